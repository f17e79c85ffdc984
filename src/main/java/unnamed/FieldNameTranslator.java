/*
 * Maps a reflected field to the name that should be used for it.
 */
package unnamed;

import java.lang.reflect.Field;

public interface FieldNameTranslator {
    String translateName(Field f);
}
