// Stand-in for the interface Realm's annotation processor generates for the model MomentLike (the processor and
// its bytecode transformer do not run here): the accessors the model implements. The linked model types are
// type parameters (T1 = ServerFriend), so that the stand-ins do not depend on the app's classes.
package io.realm;

public interface com_zenrimex_cyvabex_moment_db_MomentLikeRealmProxyInterface<T1> {
    String realmGet$emoji();

    String realmGet$likeId();

    String realmGet$name();

    T1 realmGet$serverFriend();

    String realmGet$uid();

    void realmSet$emoji(String emoji);

    void realmSet$likeId(String likeId);

    void realmSet$name(String name);

    void realmSet$serverFriend(T1 serverFriend);

    void realmSet$uid(String uid);
}
