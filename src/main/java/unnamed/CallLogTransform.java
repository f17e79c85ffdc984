package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

/**
 * Migration steps that need state beyond the row they change (RealmSchemaMigration): 4 gives each
 * call log its peer's uri and files it under that peer's conversation, 9 moves a friend's account
 * id and type into an AccountInfo row of its list, 10 numbers the moments from a shared counter.
 */
public final class CallLogTransform implements RealmObjectSchema.Function {
    public final int index;
    public final Object state;
    public final DynamicRealm realm;

    public CallLogTransform(int index, Set<String> conversationUris, DynamicRealm realm) {
        this.index = index;
        this.state = conversationUris;
        this.realm = realm;
    }

    public CallLogTransform(DynamicRealm realm, int index) {
        this.index = index;
        this.state = null;
        this.realm = realm;
    }

    public CallLogTransform(AtomicLong nextId, int index) {
        this.index = index;
        this.state = nextId;
        this.realm = null;
    }

    @Override
    public void apply(DynamicRealmObject record) {
        switch (index) {
            case 4: {
                String uri = AccountIds.buildUserUri(record.getString("accountType"), record.getString("accountId"));
                record.setString("peerUri", uri);
                // The first log of a peer creates its conversation; later ones move it forward.
                DynamicRealmObject conversation = ((Set<String>) state).add(uri)
                        ? realm.createObject("Conversation", uri)
                        : realm.where("Conversation").equalTo("uri", uri).findFirst();
                if (conversation.getObject("latestLog") == null
                        || conversation.getLong("latestTime") <= record.getLong("timestamp")) {
                    conversation.setObject("latestLog", record);
                    conversation.setLong("latestTime", record.getLong("timestamp"));
                    conversation.setString("name", record.getString("name"));
                }
                return;
            }
            case 9: {
                DynamicRealmObject info = realm.createObject("AccountInfo");
                info.setString("accountId", record.getString("accountId"));
                info.setString("accountType", record.getString("accountType"));
                record.getList("accountInfos").add(info);
                return;
            }
            default:
                // The counter is shared by all rows, so the moments get 100, 101, ...
                record.setLong("id", ((AtomicLong) state).incrementAndGet());
        }
    }
}
