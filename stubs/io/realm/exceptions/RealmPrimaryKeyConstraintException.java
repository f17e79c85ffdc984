// Stand-in for Realm Java (native-only): thrown when copyToRealm/insert/createObject meets an existing primary key.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
