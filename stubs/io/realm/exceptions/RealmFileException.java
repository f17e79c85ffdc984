// Stand-in for Realm Java (native-only): a Realm file could not be opened. The in-memory stand-in opens no
// file, so nothing throws it; it exists for the callers that catch it.
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public enum Kind {
        ACCESS_ERROR, BAD_HISTORY, PERMISSION_DENIED, EXISTS, NOT_FOUND, INCOMPATIBLE_LOCK_FILE, FORMAT_UPGRADE_REQUIRED
    }

    private final Kind kind;

    public RealmFileException(Kind kind, String message) {
        super(message);
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }
}
