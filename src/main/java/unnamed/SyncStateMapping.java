/*
 * Maps each SyncState ordinal to a small case number for switch statements, and any state without
 * an entry keeps 0.
 */
package unnamed;

// Switch lookup table from SyncState ordinals to case labels.
public abstract class SyncStateMapping {
    public static final int[] $SwitchMap$unnamed$SyncState;

    static {
        int[] is = new int[SyncState.values().length];
        // Each entry is guarded, so a constant missing at runtime leaves its slot 0 instead of
        // failing class loading.
        try {
            is[SyncState.ADDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SyncState.REMOVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SyncState.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$SyncState = is;
    }
}
