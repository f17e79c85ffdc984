package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Relation types kept per uid outside Realm; a stored friend's entry is dropped when its relation
 * changes (ServerFriend.changeRelation).
 */
public final class RelationCache {
    private static final ConcurrentHashMap<String, Integer> RELATIONS = new ConcurrentHashMap<>();

    private RelationCache() {
    }

    public static void evict(String uid) {
        if (uid != null) {
            RELATIONS.remove(uid);
        }
    }
}
