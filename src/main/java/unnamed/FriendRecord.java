/*
 * A Realm-stored record of one friend's display and sync data, read and written through plain
 * accessors.
 */
package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;
import io.realm.RealmObject;

public class FriendRecord extends RealmObject {
    public String nickname;
    public ServerFriend friend;
    public String avatarUrl;
    public String remark;
    public long updateTime;
    public int status;

    public FriendRecord() {
        // Realm builds its generated proxy subclass for managed objects. Only that proxy gets the
        // object context injected here, and a plain `new FriendRecord()` skips it.
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setFriend(ServerFriend friend) {
        this.friend = friend;
    }

    public ServerFriend getFriend() {
        return friend;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
