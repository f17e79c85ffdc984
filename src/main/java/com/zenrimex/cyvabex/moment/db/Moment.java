/*
 * Stores one moment post as a Realm object and tells a multi-type list adapter which layout to use
 * for it. Every public getter and setter forwards to a matching realmGet$ or realmSet$ method, and
 * in this class those read and write the plain fields. A Realm proxy subclass overrides those
 * methods, so the same getters work on both unmanaged copies and database-backed objects.
 * getItemType turns the type string into a view type number. Files, likes and comments hang off
 * the moment as RealmLists, while link and serverFriend are single related objects.
 */
package com.zenrimex.cyvabex.moment.db;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_zenrimex_cyvabex_moment_db_MomentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements MultiItemEntity so a moment can sit directly in an adapter's data list; equals is not
 * overridden, so two Moment instances compare by identity.
 */
public class Moment extends RealmObject implements MultiItemEntity,
        com_zenrimex_cyvabex_moment_db_MomentRealmProxyInterface<MomentComment, MomentFile, MomentLike, MomentLink, ServerFriend> {

    /**
     * Holds three of the four type strings that getItemType recognizes; "Moment.Link" maps to view
     * type 4 there but is not in this list. The list is a mutable ArrayList shared through a
     * static field, so adding to it changes it for every user.
     */
    public static final List<String> TYPE_LIST = new ArrayList<>(
        Arrays.asList(
            "Moment.Photo",
            "Moment.Movie",
            "Moment.Text")
    );

    /**
     * Realm primary key, so each stored moment needs a distinct momentUuid; momentId below is a
     * separate value and not the key.
     */
    @PrimaryKey
    public String momentUuid; //本地唯一标识
    public String momentId; //服务器唯一标识
    public String uid;
    public String name;
    /**
     * serverFriend is a related object for the poster, kept beside the plain uid and name strings;
     * the three are set separately and nothing here keeps them in step.
     */
    public ServerFriend serverFriend;
    /**
     * Has a setter but no public getter; read it through realmGet$id.
     */
    public long id;
    public long createTime;
    public long serverCreateTime; //服务器创建时间
    public long serverUpdateTime; //服务器更新时间
    public String description;
    /**
     * Decides getItemType; anything other than the four known "Moment.*" strings falls into view
     * type 100.
     */
    public String type;
    public int status;
    public int userStatus;
    /**
     * The three lists have getters only; replacing a whole list goes through realmSet$fileList,
     * realmSet$likeList or realmSet$commentList.
     */
    public RealmList<MomentFile> fileList;
    public RealmList<MomentLike> likeList;
    public RealmList<MomentComment> commentList;
    public MomentLink link;
    public boolean isLiked;
    /**
     * A flag stored beside commentList; nothing here derives it from the size of that list.
     */
    public boolean hasMoreComment;

    public Moment() {
        // Injects the Realm object context first when this instance is a proxy, so the setter
        // calls below go through the proxy's accessors with a valid context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts status and userStatus at 0 through the setters, which on a proxy write to the
        // stored object and not only to the Java field.
        setStatus(0);
        setUserStatus(0);
    }

    public String getMomentUuid() {
        return realmGet$momentUuid();
    }

    public void setMomentUuid(String momentUuid) {
        realmSet$momentUuid(momentUuid);
    }

    public String getMomentId() {
        return realmGet$momentId();
    }

    public void setMomentId(String momentId) {
        realmSet$momentId(momentId);
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public ServerFriend getServerFriend() {
        return realmGet$serverFriend();
    }

    public void setServerFriend(ServerFriend serverFriend) {
        realmSet$serverFriend(serverFriend);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public long getServerCreateTime() {
        return realmGet$serverCreateTime();
    }

    public void setServerCreateTime(long serverCreateTime) {
        realmSet$serverCreateTime(serverCreateTime);
    }

    public long getServerUpdateTime() {
        return realmGet$serverUpdateTime();
    }

    public void setServerUpdateTime(long serverUpdateTime) {
        realmSet$serverUpdateTime(serverUpdateTime);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getUserStatus() {
        return realmGet$userStatus();
    }

    public void setUserStatus(int userStatus) {
        realmSet$userStatus(userStatus);
    }

    public RealmList<MomentFile> getFileList() {
        return realmGet$fileList();
    }

    public RealmList<MomentLike> getLikeList() {
        return realmGet$likeList();
    }

    public RealmList<MomentComment> getCommentList() {
        return realmGet$commentList();
    }

    public MomentLink getLink() {
        return realmGet$link();
    }

    public void setLink(MomentLink link) {
        realmSet$link(link);
    }

    public void setLiked(boolean like) {
        realmSet$isLiked(like);
    }

    public boolean isLiked() {
        return realmGet$isLiked();
    }

    public boolean isHasMoreComment() {
        return realmGet$hasMoreComment();
    }

    public void setHasMoreComment(boolean hasMoreComment) {
        realmSet$hasMoreComment(hasMoreComment);
    }

    /**
     * Maps the type string to a view type: "Moment.Photo" gives 1, "Moment.Movie" 2, "Moment.Text"
     * 3, "Moment.Link" 4, and any other string, for example "Moment.Audio", gives 100. It reads
     * through realmGet$type so a proxy returns the stored value, and a switch on a String needs
     * type to be non-null.
     */
    @Override
    public int getItemType() {
        switch (realmGet$type()) {
            case "Moment.Photo":
                return 1;
            case "Moment.Movie":
                return 2;
            case "Moment.Text":
                return 3;
            case "Moment.Link":
                return 4;
            default:
                return 100;
        }
    }

    /**
     * From here on, each realmGet$ and realmSet$ method just reads or writes its field; these are
     * the hooks the getters and setters above call and a proxy overrides.
     */
    @Override
    public RealmList<MomentComment> realmGet$commentList() {
        return commentList;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public RealmList<MomentFile> realmGet$fileList() {
        return fileList;
    }

    @Override
    public boolean realmGet$hasMoreComment() {
        return hasMoreComment;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isLiked() {
        return isLiked;
    }

    @Override
    public RealmList<MomentLike> realmGet$likeList() {
        return likeList;
    }

    @Override
    public MomentLink realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$momentId() {
        return momentId;
    }

    @Override
    public String realmGet$momentUuid() {
        return momentUuid;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$serverCreateTime() {
        return serverCreateTime;
    }

    @Override
    public ServerFriend realmGet$serverFriend() {
        return serverFriend;
    }

    @Override
    public long realmGet$serverUpdateTime() {
        return serverUpdateTime;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public int realmGet$userStatus() {
        return userStatus;
    }

    /**
     * Replaces the whole list reference; on an unmanaged moment the old list is neither copied nor
     * merged.
     */
    @Override
    public void realmSet$commentList(RealmList<MomentComment> commentList) {
        this.commentList = commentList;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$fileList(RealmList<MomentFile> fileList) {
        this.fileList = fileList;
    }

    @Override
    public void realmSet$hasMoreComment(boolean hasMoreComment) {
        this.hasMoreComment = hasMoreComment;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public void realmSet$likeList(RealmList<MomentLike> likeList) {
        this.likeList = likeList;
    }

    @Override
    public void realmSet$link(MomentLink link) {
        this.link = link;
    }

    @Override
    public void realmSet$momentId(String momentId) {
        this.momentId = momentId;
    }

    @Override
    public void realmSet$momentUuid(String momentUuid) {
        this.momentUuid = momentUuid;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$serverCreateTime(long serverCreateTime) {
        this.serverCreateTime = serverCreateTime;
    }

    @Override
    public void realmSet$serverFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    @Override
    public void realmSet$serverUpdateTime(long serverUpdateTime) {
        this.serverUpdateTime = serverUpdateTime;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    /**
     * Changing type here changes what getItemType returns, and so the layout an adapter picks for
     * this moment.
     */
    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$userStatus(int userStatus) {
        this.userStatus = userStatus;
    }

}
