/*
 * Maps ValueType ordinals to case numbers 1 to 3 for switch statements, and any slot not set stays
 * 0.
 */
package unnamed;

public abstract class ValueTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ValueType = new int[ValueType.values().length];

    static {
        // Each entry sits in its own try, so a constant missing at runtime doesn't stop the
        // others.
        try {
            $SwitchMap$unnamed$ValueType[ValueType.NULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ValueType[ValueType.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ValueType[ValueType.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
