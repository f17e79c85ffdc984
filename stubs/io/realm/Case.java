// Stand-in for Realm Java (native-only): case sensitivity of a string condition.
package io.realm;

public enum Case {
    SENSITIVE(true), INSENSITIVE(false);

    private final boolean sensitive;

    Case(boolean sensitive) {
        this.sensitive = sensitive;
    }

    public boolean getValue() {
        return sensitive;
    }
}
