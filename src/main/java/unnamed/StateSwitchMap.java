package unnamed;

public abstract class StateSwitchMap {
    /**
     * Case numbers 1 to 4 follow RESUMED, STARTED, CREATED and INITIALIZED. Unlisted states, and
     * constants missing at runtime, map to 0.
     */
    public static final int[] $SwitchMap$unnamed$LifecycleState = new int[LifecycleState.values().length];

    static {
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.RESUMED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.CREATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.INITIALIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
