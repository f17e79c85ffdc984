// Stand-in for Realm Java (native-only): case sensitivity of a string condition.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
