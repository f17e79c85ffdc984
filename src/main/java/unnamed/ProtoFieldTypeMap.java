/*
 * Builds a lookup table from ProtoFieldType ordinals to case numbers, numbered from 1 for the
 * seventeen listed constants, BOOL through UINT64. A switch on a field type can then branch on a
 * fixed number read from the table instead of the enum's ordinal, which may differ at run time.
 */
package unnamed;

public abstract class ProtoFieldTypeMap {
    /**
     * Sized from values(), so every ordinal has a slot; any slot not assigned below stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ProtoFieldType.values().length];

    static {
        try {
            // Numbers follow the order listed here, so STRING maps to 15 and UINT64 to 17. Each
            // store is wrapped so that a constant missing at run time leaves its slot at 0 instead
            // of failing class initialization.
            $EnumSwitchMapping$0[ProtoFieldType.BOOL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.BYTES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.ENUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.FIXED32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.FLOAT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.INT32.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.INT64.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.SFIXED32.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.SFIXED64.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.SINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.SINT64.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.STRING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.UINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[ProtoFieldType.UINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
