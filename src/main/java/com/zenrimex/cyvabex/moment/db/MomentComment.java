/*
 * Stores one comment on a moment as a Realm object, with the sending and receiving users as
 * related JTOrg objects. Getters and setters forward to realmGet$ and realmSet$ methods that read
 * and write the plain fields, so a proxy can override them. Identity for equals and hashCode is
 * the commentUuid alone. getRealmMoment finds the owning moment through the realmMomentList
 * results.
 */
package com.zenrimex.cyvabex.moment.db;

import android.text.TextUtils;

import com.zenrimex.cyvabex.db.JTOrg;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.com_zenrimex_cyvabex_moment_db_MomentCommentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class MomentComment extends RealmObject implements com_zenrimex_cyvabex_moment_db_MomentCommentRealmProxyInterface<JTOrg, Moment> {

    /**
     * Primary key, and the only field that equals and hashCode look at.
     */
    @PrimaryKey
    public String commentUuid; //本地唯一标识
    /**
     * Stored as a plain string, separate from the realmMomentList lookup below.
     */
    public String momentId;
    public long commentId; //服务器生成的唯一id 默认空的为-1
    public String commentInfo;
    public long createTime;
    /**
     * fromUser and toUser point to JTOrg objects; toString prints them through their own toString.
     */
    public JTOrg fromUser;
    public JTOrg toUser;
    public int userStatus;
    /**
     * Query results rather than a stored list; getRealmMoment takes the first entry as the owning
     * moment.
     */
    public RealmResults<Moment> realmMomentList;

    public MomentComment() {
        // Context injection comes before the setters so a proxy's accessors are ready when the
        // defaults are written.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setCommentId(-1);
        // userStatus starts at 0 and realmMomentList starts null, so getRealmMoment can only be
        // used once that list has been set.
        setUserStatus(0);
        realmSet$realmMomentList(null);
    }

    /**
     * Returns the first moment in realmMomentList, or null when the results are empty, because
     * first(null) returns the given default instead of throwing; the list itself must not be null.
     */
    public Moment getRealmMoment() {
        return realmGet$realmMomentList().first(null);
    }

    public String getCommentUuid() {
        return realmGet$commentUuid();
    }

    public void setCommentUuid(String commentUuid) {
        realmSet$commentUuid(commentUuid);
    }

    public String getMomentId() {
        return realmGet$momentId();
    }

    public void setMomentId(String momentId) {
        realmSet$momentId(momentId);
    }

    public long getCommentId() {
        return realmGet$commentId();
    }

    public void setCommentId(long commentId) {
        realmSet$commentId(commentId);
    }

    public String getCommentInfo() {
        return realmGet$commentInfo();
    }

    public void setCommentInfo(String commentInfo) {
        realmSet$commentInfo(commentInfo);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public JTOrg getFromUser() {
        return realmGet$fromUser();
    }

    public void setFromUser(JTOrg fromUser) {
        realmSet$fromUser(fromUser);
    }

    public JTOrg getToUser() {
        return realmGet$toUser();
    }

    public void setToUser(JTOrg toUser) {
        realmSet$toUser(toUser);
    }

    public int getUserStatus() {
        return realmGet$userStatus();
    }

    public void setUserStatus(int userStatus) {
        realmSet$userStatus(userStatus);
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance short-circuits to true without reading any field.
        if (this == obj) {
            return true;
        }
        // instanceof also accepts proxy subclasses and rejects null.
        if (!(obj instanceof MomentComment)) {
            return false;
        }
        MomentComment comment = (MomentComment) obj;
        // TextUtils.equals treats two null uuids as equal, so two comments that both lack a uuid
        // compare equal.
        return TextUtils.equals(this.realmGet$commentUuid(), comment.realmGet$commentUuid());
    }

    @Override
    public int hashCode() {
        // Matches equals by using only commentUuid; it calls hashCode on that string, so the uuid
        // must be set before a comment goes into a HashSet or a HashMap key.
        return realmGet$commentUuid().hashCode();
    }

    @Override
    public String toString() {
        // Leaves out userStatus and realmMomentList.
        return "MomentComment{" +
            "commentUuid='" + realmGet$commentUuid() + '\'' +
            ", momentId='" + realmGet$momentId() + '\'' +
            ", commentId=" + realmGet$commentId() +
            ", commentInfo='" + realmGet$commentInfo() + '\'' +
            ", createTime=" + realmGet$createTime() +
            ", fromUser=" + realmGet$fromUser() +
            ", toUser=" + realmGet$toUser() +
            '}';
    }

    @Override
    public long realmGet$commentId() {
        return commentId;
    }

    @Override
    public String realmGet$commentInfo() {
        return commentInfo;
    }

    @Override
    public String realmGet$commentUuid() {
        return commentUuid;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public JTOrg realmGet$fromUser() {
        return fromUser;
    }

    @Override
    public String realmGet$momentId() {
        return momentId;
    }

    public RealmResults<Moment> realmGet$realmMomentList() {
        return realmMomentList;
    }

    @Override
    public JTOrg realmGet$toUser() {
        return toUser;
    }

    @Override
    public int realmGet$userStatus() {
        return userStatus;
    }

    @Override
    public void realmSet$commentId(long commentId) {
        this.commentId = commentId;
    }

    @Override
    public void realmSet$commentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    @Override
    public void realmSet$commentUuid(String commentUuid) {
        this.commentUuid = commentUuid;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$fromUser(JTOrg fromUser) {
        this.fromUser = fromUser;
    }

    @Override
    public void realmSet$momentId(String momentId) {
        this.momentId = momentId;
    }

    public void realmSet$realmMomentList(RealmResults<Moment> realmMomentList) {
        this.realmMomentList = realmMomentList;
    }

    @Override
    public void realmSet$toUser(JTOrg toUser) {
        this.toUser = toUser;
    }

    @Override
    public void realmSet$userStatus(int userStatus) {
        this.userStatus = userStatus;
    }

}
