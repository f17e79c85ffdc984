/*
 * A Realm model for one recently clicked emoji, holding its type, its text and its last-click
 * timestamp. The setters return this, so a new row can be built in one chained expression before
 * it is inserted. Each accessor goes through realmGet$/realmSet$, so a Realm-managed proxy can
 * read and write the database instead of the plain fields.
 */
package com.zenrimex.cyvabex.db;

import io.realm.RealmObject;
import io.realm.com_zenrimex_cyvabex_db_RecentEmojiRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RecentEmoji extends RealmObject implements com_zenrimex_cyvabex_db_RecentEmojiRealmProxyInterface {

    public String emoji;
    public String type;

    // 上次被点击的时间戳，可用于排序
    public long timestamp;

    /**
     * Realm builds its proxy subclasses through this no-argument constructor, and the instanceof
     * check injects their context.
     */
    public RecentEmoji() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RecentEmoji setType(String type) {
        realmSet$type(type);
        return this;
    }

    public String getEmoji() {
        return realmGet$emoji();
    }

    public RecentEmoji setEmoji(String emoji) {
        realmSet$emoji(emoji);
        return this;
    }

    public RecentEmoji setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
        return this;
    }

    /**
     * Reads through the accessors, so a managed instance shows its stored values.
     */
    @Override
    public String toString() {
        return "RecentEmoji{" +
                "type='" + realmGet$type() + '\'' +
                ", emoji='" + realmGet$emoji() + '\'' +
                ", timestamp=" + realmGet$timestamp() +
                '}';
    }

    @Override
    public String realmGet$emoji() {
        return emoji;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$emoji(String emoji) {
        this.emoji = emoji;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
