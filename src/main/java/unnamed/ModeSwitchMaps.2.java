package unnamed;

public abstract class ModeSwitchMaps {
    public static final int[] $SwitchMap$unnamed$LeaveReason;
    public static final int[] $SwitchMap$unnamed$PipSupport;
    public static final int[] $SwitchMap$unnamed$FloatAction;

    static {
        int[] leaveReasons = new int[LeaveReason.values().length];
        try {
            leaveReasons[LeaveReason.MINIMIZE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            leaveReasons[LeaveReason.PAGE_BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            leaveReasons[LeaveReason.PASSIVE_LEAVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LeaveReason = leaveReasons;
        int[] pipSupport = new int[PipSupport.values().length];
        try {
            pipSupport[PipSupport.UNSUPPORTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            pipSupport[PipSupport.SUPPORTED_ALLOWED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            pipSupport[PipSupport.SUPPORTED_DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$PipSupport = pipSupport;
        int[] floatActions = new int[FloatAction.values().length];
        try {
            floatActions[FloatAction.LEGACY_FLOAT_WINDOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            floatActions[FloatAction.SHOW_PERMISSION_GUIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            floatActions[FloatAction.ENTER_PIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            floatActions[FloatAction.UPDATE_PIP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            floatActions[FloatAction.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$FloatAction = floatActions;
    }
}
