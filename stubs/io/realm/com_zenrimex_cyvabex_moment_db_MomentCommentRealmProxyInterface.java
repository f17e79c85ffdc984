// Stand-in for the interface Realm's annotation processor generates for the model MomentComment (the processor and
// its bytecode transformer do not run here): the accessors the model implements. The linked model types are
// type parameters (T1 = JTOrg, T2 = Moment), so that the stand-ins do not depend on the app's classes.
package io.realm;

public interface com_zenrimex_cyvabex_moment_db_MomentCommentRealmProxyInterface<T1, T2> {
    long realmGet$commentId();

    String realmGet$commentInfo();

    String realmGet$commentUuid();

    long realmGet$createTime();

    T1 realmGet$fromUser();

    String realmGet$momentId();

    RealmResults<T2> realmGet$realmMomentList();

    T1 realmGet$toUser();

    int realmGet$userStatus();

    void realmSet$commentId(long commentId);

    void realmSet$commentInfo(String commentInfo);

    void realmSet$commentUuid(String commentUuid);

    void realmSet$createTime(long createTime);

    void realmSet$fromUser(T1 fromUser);

    void realmSet$momentId(String momentId);

    void realmSet$realmMomentList(RealmResults<T2> realmMomentList);

    void realmSet$toUser(T1 toUser);

    void realmSet$userStatus(int userStatus);
}
