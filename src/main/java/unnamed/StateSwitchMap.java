/*
 * Maps each Lifecycle.State ordinal to a switch case number: RESUMED 1, STARTED 2, CREATED 3,
 * INITIALIZED 4, and 0 for any other state.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class StateSwitchMap {
    /**
     * Sized from the enum at run time so every ordinal fits; entries not set stay 0.
     */
    public static final int[] $SwitchMap$unnamed$LifecycleState = new int[Lifecycle.State.values().length];

    static {
        // NoSuchFieldError is caught so a constant missing at run time leaves its entry 0 instead
        // of failing class load.
        try {
            $SwitchMap$unnamed$LifecycleState[Lifecycle.State.RESUMED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$LifecycleState[Lifecycle.State.STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$LifecycleState[Lifecycle.State.CREATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$LifecycleState[Lifecycle.State.INITIALIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
