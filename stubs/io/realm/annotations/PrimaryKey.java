// Stand-in for Realm Java annotations (realm-annotations): the field that identifies an object;
// copyToRealmOrUpdate and insertOrUpdate replace by it. Kept at run time, the stand-in reads it by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
