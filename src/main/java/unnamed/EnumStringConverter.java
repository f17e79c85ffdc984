/*
 * Parses strings into constants of a given enum class by matching constant names without regard to
 * case, and reports the class name as the type name.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class EnumStringConverter extends StringConverter {

    public final Class enumClass;

    public EnumStringConverter(Class enumClass) {
        super(enumClass, 0);
        if (!enumClass.isEnum()) {
            GroupSyncTask.failWith(enumClass, " is not an Enum type.");
            throw null;
        }
        // The enum check runs before this field is set, so any other class is rejected at
        // construction.
        this.enumClass = enumClass;
    }

    @Override
    public final String getTypeName() {
        return enumClass.getName();
    }

    @Override
    public final Enum parseValue(String value) {
        // getClass() acts as a null check, so a null value throws NullPointerException.
        value.getClass();
        Class enumClass = this.enumClass;
        Object[] enumConstants = enumClass.getEnumConstants();
        enumConstants.getClass();

        // Case-insensitive lookup by constant name
        Enum enumValue = null;
        // The first match in declaration order wins; "red" and "Red" both match a constant named
        // RED.
        for (Object constant : enumConstants) {
            if (StringsKt.equals(((Enum) constant).name(), value, true)) {
                enumValue = (Enum) constant;
                break;
            }
        }
        if (enumValue == null) {
            // If no constant matches, an IllegalArgumentException names the value and the enum
            // type.
            throw new IllegalArgumentException(StringKt.messageBuilder("Enum value ", value, " not found for type ").append(enumClass.getName()).append('.').toString());
        } else {
            return enumValue;
        }
    }
}
