// Stand-in for the interface Realm's annotation processor generates for the model RecentEmoji (the
// processor and its bytecode transformer do not run here): the accessors the model implements.
package io.realm;

public interface com_zenrimex_cyvabex_db_RecentEmojiRealmProxyInterface {
    String realmGet$emoji();

    long realmGet$timestamp();

    String realmGet$type();

    void realmSet$emoji(String emoji);

    void realmSet$timestamp(long timestamp);

    void realmSet$type(String type);
}
