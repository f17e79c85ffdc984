/*
 * Static int table sized to EnumValues.all(), with seven fixed slots set to 1 through 7 and any
 * other slot left 0.
 */
package unnamed;

public abstract class ResultCodeMap {
    public static final int[] ordinalMap;

    static {
        // The writes use fixed indices 0 to 6, so the table needs at least seven entries. Example:
        // slot 3 holds 1 and slot 0 holds 6.
        int[] table = new int[EnumValues.all().length];
        ordinalMap = table;

        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
