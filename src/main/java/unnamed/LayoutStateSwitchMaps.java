/*
 * Lookup tables that turn an enum ordinal into a switch label. Measuring and InMeasureBlock map to
 * 1, LayingOut and InLayoutBlock map to 2, and every other constant stays 0, the default case.
 */
package unnamed;

public abstract class LayoutStateSwitchMaps {
    public static final int[] $SwitchMap$unnamed$LayoutPhase;
    public static final int[] $SwitchMap$unnamed$MeasureUsage;

    static {
        int[] phaseMap = new int[LayoutPhase.values().length];
        try {
            // Each store catches NoSuchFieldError, so a missing constant leaves its slot at 0
            // instead of failing class initialization.
            phaseMap[LayoutPhase.Measuring.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            phaseMap[LayoutPhase.LayingOut.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LayoutPhase = phaseMap;
        int[] usageMap = new int[MeasureUsage.values().length];
        try {
            usageMap[MeasureUsage.InMeasureBlock.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            usageMap[MeasureUsage.InLayoutBlock.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$MeasureUsage = usageMap;
    }
}
