/*
 * Lookup table from each ConstraintAnchor.Type ordinal to a fixed case number from 1 to 9, for use
 * in switch statements. Each assignment is guarded on its own, so a constant missing at runtime
 * leaves its slot at 0 and class initialization still completes.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;

public abstract class SideSwitchMap {
    /**
     * Sized to the runtime enum, so every ordinal is a valid index and any unassigned ordinal maps
     * to 0.
     */
    public static final int[] $SwitchMap$unnamed$AnchorType = new int[ConstraintAnchor.Type.values().length];

    static {
        try {
            $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.TOP.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.BASELINE.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.CENTER.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$AnchorType[ConstraintAnchor.Type.NONE.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
    }
}
