package unnamed;

/**
 * Each table maps an enum ordinal to a fixed case number from 1 to 3. Slots for constants not
 * listed here stay 0.
 */
public abstract class PaintStyleSwitchMaps {
    public static final int[] $SwitchMap$unnamed$LineJoinType = new int[LineJoinType.values().length];
    public static final int[] $SwitchMap$unnamed$LineCapType;

    static {
        try {
            $SwitchMap$unnamed$LineJoinType[LineJoinType.BEVEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LineJoinType[LineJoinType.MITER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LineJoinType[LineJoinType.ROUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LineCapType = new int[LineCapType.values().length];
        try {
            $SwitchMap$unnamed$LineCapType[LineCapType.BUTT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LineCapType[LineCapType.ROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LineCapType[LineCapType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
