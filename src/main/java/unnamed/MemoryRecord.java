package unnamed;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The recollections of one chat, keyed by its uri, with the newest one linked on its own.
 */
public class MemoryRecord extends RealmObject {

    @PrimaryKey
    public String uri;
    public long latestDate;
    public String name;
    public RealmList<MemoryItem> items = new RealmList<>();
    public MemoryItem latestItem;

    public RealmList<MemoryItem> realmGet$items() {
        return items;
    }

    public MemoryItem getLatestItem() {
        return latestItem;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }
}
