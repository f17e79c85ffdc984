package unnamed;

/**
 * A friend's profile values taken out of Realm, as ChatMessageSender reads them from a stored
 * ServerFriend and ServerFriend.copyFrom writes them back.
 */
public class FriendSnapshot {
    public String uid;
    public String avatarUrl;
    public String nickName;
    public long createTime;
    public String pinyin;
    public String version;
    public String loginCountry;
    public String cyvabexId;
    public String remark;
    public long serverTime;
    public String packageName;
    public String remarkPinyin;
    public String alias;
    public String signature;
    public long serverUpdateTime;
    public long blockTime;
    public long lastLoginTime;
    public long lastContactTime;
    public long lastCallTime;
    public long addTime;
    public long inviteTime;
    public int extraFlag;
}
