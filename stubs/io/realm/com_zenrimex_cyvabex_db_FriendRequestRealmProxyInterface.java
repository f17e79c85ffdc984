// Stand-in for the interface Realm's annotation processor generates for the model FriendRequest (the processor and
// its bytecode transformer do not run here): the accessors the model implements. The linked model types are
// type parameters (T1 = ServerFriend), so that the stand-ins do not depend on the app's classes.
package io.realm;

public interface com_zenrimex_cyvabex_db_FriendRequestRealmProxyInterface<T1> {
    String realmGet$content();

    boolean realmGet$expired();

    String realmGet$message();

    boolean realmGet$read();

    T1 realmGet$serverFriend();

    long realmGet$timestamp();

    void realmSet$content(String content);

    void realmSet$expired(boolean expired);

    void realmSet$message(String message);

    void realmSet$read(boolean read);

    void realmSet$serverFriend(T1 serverFriend);

    void realmSet$timestamp(long timestamp);
}
