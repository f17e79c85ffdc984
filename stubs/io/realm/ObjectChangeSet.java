// Stand-in for Realm Java (native-only): what a commit changed in one object.
package io.realm;

public interface ObjectChangeSet {
    boolean isDeleted();

    boolean isFieldChanged(String fieldName);

    String[] getChangedFields();
}
