/*
 * Translates EntryType ordinals into switch case numbers 1 to 7 for switch statements, for example
 * ordinal 3 becomes 1 and ordinal 0 becomes 6. Indexes 0 to 6 are set, and any further ordinals
 * stay 0.
 */
package unnamed;

public abstract class TypeSwitchMap {
    public static final int[] MAPPING = new int[EntryType.values().length];

    static {
        try {
            MAPPING[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
