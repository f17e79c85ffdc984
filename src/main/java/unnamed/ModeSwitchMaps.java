/*
 * Fills five int arrays at class initialization, one per enum. Each array is sized to that enum's
 * values().length and maps a constant's ordinal to its 1-based position in the list set here. The
 * two static blocks run in textual order, and entries that are not set stay 0, which matches none
 * of the numbers 1 to n.
 */
package unnamed;

// Ordinal-to-case tables used by switch statements over CameraRole and CameraStateType.
public abstract class ModeSwitchMaps {

    public static final int[] $SwitchMap$unnamed$CameraRole;
    public static final int[] $SwitchMap$unnamed$CameraStateType;
    public static final int[] $SwitchMap$unnamed$LeaveReason;
    public static final int[] $SwitchMap$unnamed$PipSupport;
    public static final int[] $SwitchMap$unnamed$FloatAction;

    static {
        int[] arr = new int[CameraRole.values().length];
        // Each store has its own NoSuchFieldError guard, so a constant missing at run time leaves
        // only its slot at 0 and the other stores still happen.
        try {
            arr[CameraRole.SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            arr[CameraRole.DUAL_PRIMARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            arr[CameraRole.DUAL_SECONDARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$CameraRole = arr;

        // Despite the field name, this table is keyed by CameraX's CameraState.Type ordinals:
        // PENDING_OPEN 1, OPENING 2, OPEN 3, CLOSING 4, CLOSED 5.
        int[] arr1 = new int[androidx.camera.core.CameraState.Type.values().length];
        try {
            arr1[androidx.camera.core.CameraState.Type.PENDING_OPEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            arr1[androidx.camera.core.CameraState.Type.OPENING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            arr1[androidx.camera.core.CameraState.Type.OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            arr1[androidx.camera.core.CameraState.Type.CLOSING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            arr1[androidx.camera.core.CameraState.Type.CLOSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$CameraStateType = arr1;
    }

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
        // For example, the slot at PipSupport.SUPPORTED_DENIED.ordinal() gets the value 3,
        // whatever that ordinal is.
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
        // The array is sized by FloatAction.values().length, so any constants beyond the five
        // listed here keep 0.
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
