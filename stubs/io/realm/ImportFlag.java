// Stand-in for Realm Java (native-only): flags of copyToRealm / insert.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
