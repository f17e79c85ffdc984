// Stand-in for the interface Realm's annotation processor generates for the model Moment (the processor and
// its bytecode transformer do not run here): the accessors the model implements. The linked model types are
// type parameters (T1 = MomentComment, T2 = MomentFile, T3 = MomentLike, T4 = MomentLink, T5 = ServerFriend), so that the stand-ins do not depend on the app's classes.
package io.realm;

public interface com_zenrimex_cyvabex_moment_db_MomentRealmProxyInterface<T1, T2, T3, T4, T5> {
    RealmList<T1> realmGet$commentList();

    long realmGet$createTime();

    String realmGet$description();

    RealmList<T2> realmGet$fileList();

    boolean realmGet$hasMoreComment();

    long realmGet$id();

    boolean realmGet$isLiked();

    RealmList<T3> realmGet$likeList();

    T4 realmGet$link();

    String realmGet$momentId();

    String realmGet$momentUuid();

    String realmGet$name();

    long realmGet$serverCreateTime();

    T5 realmGet$serverFriend();

    long realmGet$serverUpdateTime();

    int realmGet$status();

    String realmGet$type();

    String realmGet$uid();

    int realmGet$userStatus();

    void realmSet$commentList(RealmList<T1> commentList);

    void realmSet$createTime(long createTime);

    void realmSet$description(String description);

    void realmSet$fileList(RealmList<T2> fileList);

    void realmSet$hasMoreComment(boolean hasMoreComment);

    void realmSet$id(long id);

    void realmSet$isLiked(boolean isLiked);

    void realmSet$likeList(RealmList<T3> likeList);

    void realmSet$link(T4 link);

    void realmSet$momentId(String momentId);

    void realmSet$momentUuid(String momentUuid);

    void realmSet$name(String name);

    void realmSet$serverCreateTime(long serverCreateTime);

    void realmSet$serverFriend(T5 serverFriend);

    void realmSet$serverUpdateTime(long serverUpdateTime);

    void realmSet$status(int status);

    void realmSet$type(String type);

    void realmSet$uid(String uid);

    void realmSet$userStatus(int userStatus);
}
