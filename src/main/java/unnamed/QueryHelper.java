package unnamed;

import io.realm.Case;
import io.realm.RealmQuery;

/**
 * The first object of a query whose field equals the value, or null.
 */
public final class QueryHelper {

    private QueryHelper() {
    }

    public static Object findFirstEqualTo(RealmQuery query, String field, String value, Case casing) {
        return query.equalTo(field, value, casing).findFirst();
    }

    public static Object findFirst(RealmQuery query, String field, String value, Case casing) {
        return findFirstEqualTo(query, field, value, casing);
    }
}
