/*
 * Keeps a separate most-recently-used emoji list for each type in the RecentEmoji table. addEmoji
 * runs through RealmTask: it refreshes the timestamp of the row matching both type and emoji, or
 * inserts a new row, each in its own transaction. It then trims that type once it has more than 90
 * rows. The query helpers return a type's rows newest first, either all of them or limited to a
 * count for display.
 */
package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public abstract class RecentEmojiManager {

    /**
     * The emoji is turned into a String on the calling thread, so later changes to a mutable
     * CharSequence do not reach the queued task.
     */
    public static class RecentEmojiBean {
        public final String type;
        public final String emoji;

        public RecentEmojiBean(String type, CharSequence emoji) {
            this.type = type;
            this.emoji = emoji.toString();
        }
    }

    public static void addEmoji(String type, CharSequence e) {
        RecentEmojiBean emojiBean = new RecentEmojiBean(type, e);
        RealmTask.execute(new RealmRunnable<RecentEmojiBean>(emojiBean) {
            @Override
            public void run(Realm realm, RecentEmojiBean emojiBean) {

                // The match uses both type and emoji, so the same emoji under two types is stored
                // as two rows.
                RecentEmoji clickedEmoji = realm.where(RecentEmoji.class)
                        .equalTo("type", emojiBean.type)
                        .equalTo("emoji", emojiBean.emoji)
                        .findFirst();
                RecentEmoji newItem;

                if (clickedEmoji != null) {
                    newItem = clickedEmoji;
                    realm.beginTransaction();
                    try {
                        // Only the timestamp changes, which moves the emoji to the front of its
                        // type's list.
                        newItem.setTimestamp(System.currentTimeMillis());
                        realm.commitTransaction();
                    } catch (Throwable th) {
                        if (realm.isInTransaction()) realm.cancelTransaction();
                    }
                } else {
                    // A new row is built unmanaged and then inserted, and the transaction covers
                    // only the insert.
                    newItem = new RecentEmoji()
                            .setType(emojiBean.type)
                            .setEmoji(emojiBean.emoji)
                            .setTimestamp(System.currentTimeMillis());

                    realm.beginTransaction();
                    try {
                        realm.insert(newItem);
                        realm.commitTransaction();
                    } catch (Throwable throwable) {
                        if (realm.isInTransaction()) realm.cancelTransaction();
                    }
                }

                // 防止 recentEmoji 无限制添加删除，当超过 90 个时删除 31 个 timestamp 最低的
                if (realm.where(RecentEmoji.class).equalTo("type", emojiBean.type).count() > 90) {
                    // The cap counts only rows of this type, and only rows of this type are trimmed.
                    // Example: 91 rows of this type: its 31 oldest go, leaving 60 of it.
                    deleteOldRecentEmojiByClickCount(realm, emojiBean.type);
                }
            }
        });
    }

    /**
     * The order is newest first, and the trim relies on this order because it deletes from the
     * end.
     */
    public static RealmResults getAllRecentEmoji(Realm realm, String type) {
        return realm.where(RecentEmoji.class)
                .equalTo("type", type)
                .sort("timestamp", Sort.DESCENDING)
                .findAll();
    }

    /**
     * A count of 10 returns that type's 10 most recently clicked emoji, or fewer if the type has
     * fewer rows.
     */
    public static RealmResults<RecentEmoji> getRecentEmojiResultsToShow(Realm realm, String type, int count) {
        return realm.where(RecentEmoji.class)
                .equalTo("type", type)
                .sort("timestamp", Sort.DESCENDING)
                .limit(count)
                .findAll();
    }

    /**
     * Deletes the 31 rows of this type with the lowest timestamps, all in one transaction that is
     * rolled back as a whole on failure.
     */
    public static void deleteOldRecentEmojiByClickCount(Realm realm, String type) {
        realm.beginTransaction();
        try {
            RealmResults allRecentEmoji = getAllRecentEmoji(realm, type);
            // 删除 30+1 个
            for (int i = 0; i <= 30; i++) {
                allRecentEmoji.deleteLastFromRealm();
            }
            realm.commitTransaction();
        } catch (Throwable th) {
            if (realm.isInTransaction()) realm.cancelTransaction();
        }
    }

}
