// Stand-in for Realm Java (native-only): sort order of a query.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
