/*
 * Realm-persisted record of one call conversation. It holds a ServerFriend or ServerGroup
 * reference, start time, duration, status, count, display texts, a mute flag, an ordering index,
 * and links to a ConfScheduledLog and a JTDiscoverConfLog record. Most fields use plain getters
 * and setters, but duration and type are reached only through realmGet$/realmSet$ accessors. The
 * constructor prepares the Realm proxy context, then seeds name and type with empty strings.
 */
package unnamed;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CallConversation extends RealmObject {
    /**
     * Either reference may be null. toString prints the friend through its own toString, or as
     * null when unset.
     */
    public ServerFriend serverFriend;
    public ServerGroup group;
    public long startTime;

    public ServerGroup getGroup() {
        return this.group;
    }

    public long duration;

    public ServerFriend getServerFriend() {
        return this.serverFriend;
    }

    public int getStatus() {
        return this.status;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int status;

    public String getUid() {
        return this.uid;
    }

    public int getCount() {
        return this.count;
    }

    public String uid;

    public String getTitle() {
        return this.title;
    }

    public int count;
    public String title;

    public String type;
    public String name;
    public String remark;
    public String memo;
    public String description;
    public ConfScheduledLog scheduledLog;

    public JTDiscoverConfLog recurrence;

    public String getDescription() {
        return this.description;
    }

    public ConfScheduledLog getScheduledLog() {
        return this.scheduledLog;
    }

    public String getMemo() {
        return this.memo;
    }

    public JTDiscoverConfLog getRecurrence() {
        return this.recurrence;
    }

    public boolean muted;
    public boolean isMuted() {
        return this.muted;
    }

    public int index;

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }

    public String getRemark() {
        return this.remark;
    }

    public CallConversation() {
        // On a proxy subclass, the object context is injected before any setter runs, so the
        // setName and realmSet$type calls below act on a prepared proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Only name and type get an empty-string default. uid, title, remark, memo and description
        // start null.
        setName("");
        realmSet$type("");
    }

    /**
     * Code reading duration or type must use realmGet$duration and realmGet$type, because these
     * fields have no plain getter.
     */
    public long realmGet$duration() {
        return this.duration;
    }

    public String realmGet$type() {
        return this.type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setScheduledLog(ConfScheduledLog scheduledLog) {
        this.scheduledLog = scheduledLog;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setRecurrence(JTDiscoverConfLog recurrence) {
        this.recurrence = recurrence;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public void setGroup(ServerGroup group) {
        this.group = group;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        // Only uid, name, type and serverFriend are printed, and null strings appear as null
        // inside the quotes. For example, a fresh object gives CallConversation{uid='null',
        // name='', type='', serverFriend=null}.
        StringBuilder stringBuilder = new StringBuilder("CallConversation{uid='");
        stringBuilder.append(getUid());
        stringBuilder.append("', name='");
        stringBuilder.append(getName());
        stringBuilder.append("', type='");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("', serverFriend=");
        stringBuilder.append(getServerFriend());
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
