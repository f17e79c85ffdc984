/*
 * Maps TextDirection ordinals to switch case numbers, Ltr to 1 and Rtl to 2, leaving others 0.
 */
package unnamed;

public abstract class TextDirectionSwitchMap {
    public static final int[] $SwitchMap$unnamed$TextDirection;

    static {
        int[] var0 = new int[TextDirection.values().length];

        try {
            var0[TextDirection.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            var0[TextDirection.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        // Published only after both entries are filled.
        $SwitchMap$unnamed$TextDirection = var0;
    }
}
