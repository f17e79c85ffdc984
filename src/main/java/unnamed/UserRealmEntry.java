package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A parent's answer to a kid's friend request (ROKidsFriendControl): the request message, the
 * friend, where it came from and whether it was allowed.
 */
public class UserRealmEntry extends RealmObject {

    @PrimaryKey
    public String imdnId;
    public ServerFriend serverFriend;
    public String from;
    public String groupName;
    public String allowed;
    public boolean isObfuscated;
    /** How long the answer holds, in ms (the chat list's summary shows it). */
    public long duration;

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public String getSourceType() {
        return from;
    }

    public String getSourceValue() {
        return groupName;
    }

    public String getResult() {
        return allowed;
    }

    public long getDuration() {
        return duration;
    }
}
