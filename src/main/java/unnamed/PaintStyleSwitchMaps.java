/*
 * Lookup tables that turn the ordinals of Lottie's ShapeStroke line join and line cap enums into
 * case numbers starting at 1, so a switch can branch on a plain int. A constant that no longer
 * exists raises NoSuchFieldError, which is caught, so that slot stays 0 and matches no case.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeStroke;

public abstract class PaintStyleSwitchMaps {
    public static final int[] $SwitchMap$unnamed$LineJoinType = new int[ShapeStroke.LineJoinType.values().length];
    public static final int[] $SwitchMap$unnamed$LineCapType;

    static {
        try {
            $SwitchMap$unnamed$LineJoinType[ShapeStroke.LineJoinType.BEVEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LineJoinType[ShapeStroke.LineJoinType.MITER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LineJoinType[ShapeStroke.LineJoinType.ROUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized from values().length so that every ordinal has a slot, including constants given
        // no case number.
        $SwitchMap$unnamed$LineCapType = new int[ShapeStroke.LineCapType.values().length];
        try {
            $SwitchMap$unnamed$LineCapType[ShapeStroke.LineCapType.BUTT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LineCapType[ShapeStroke.LineCapType.ROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LineCapType[ShapeStroke.LineCapType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
