/*
 * Builds a table from each ChangeType ordinal to a switch case number: NO_OP 1, ADD 2, REMOVE 3. A
 * constant absent at run time raises NoSuchFieldError, is skipped, and its slot stays 0.
 */
package unnamed;

public abstract class ChangeTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ChangeType;

    static {
        int[] is = new int[ChangeType.values().length];
        try {
            is[ChangeType.NO_OP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[ChangeType.ADD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[ChangeType.REMOVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ChangeType = is;
    }
}
