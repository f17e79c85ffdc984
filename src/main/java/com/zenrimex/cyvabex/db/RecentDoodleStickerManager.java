/*
 * Keeps a most-recently-used list of doodle emoji and stickers in the RecentDoodleSticker table.
 * Both kinds live in one table. Each add runs through RealmTask: it refreshes the timestamp of a
 * matching row or inserts a new one in a transaction, and then trims the table once it grows past
 * 200 rows. getShownRecentList reads back the newest 100 rows across both kinds.
 */
package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public abstract class RecentDoodleStickerManager {

    /**
     * Carries the arguments of addEmoji into the RealmRunnable that runs it.
     */
    public static class EmojiBean {
        public String category;

        public String emoji;

        public EmojiBean(String category, String emoji) {
            this.category = category;
            this.emoji = emoji;
        }

    }

    /**
     * Carries the arguments of addSticker into the RealmRunnable that runs it.
     */
    public static class StickerBean {

        public String category;

        public String name;

        public StickerBean(String category, String name) {
            this.category = category;
            this.name = name;
        }
    }

    public static void addEmoji(String category, String emoji) {
        EmojiBean emojiBean = new EmojiBean(category, emoji);
        RealmTask.execute(new RealmRunnable<EmojiBean>(emojiBean) {
            @Override
            public void run(Realm realm, EmojiBean emojiBean) {
                // The match uses only the emoji text, not the category. A repeat click in another
                // category therefore refreshes the existing row, and that row keeps its first
                // category.
                RecentDoodleSticker clickedEmoji = realm.where(RecentDoodleSticker.class)
                        .equalTo("emoji", emojiBean.emoji)
                        .findFirst();
                realm.beginTransaction();
                try {
                    if (clickedEmoji != null) {
                        // Refreshing the timestamp moves the item to the front of the
                        // descending-timestamp list without making a duplicate row.
                        clickedEmoji.setTimestamp(System.currentTimeMillis());
                    } else {
                        clickedEmoji = new RecentDoodleSticker()
                                .setCategory(emojiBean.category)
                                .setEmoji(emojiBean.emoji)
                                .setTimestamp(System.currentTimeMillis());
                        realm.insert(clickedEmoji);
                    }
                    realm.commitTransaction();
                } catch (Throwable e) {
                    if (realm.isInTransaction()) realm.cancelTransaction();
                }

                // 防止 RecentDoodleSticker 无限制添加删除，当超过 200 个时删除 51 个时间最久远的
                if (realm.where(RecentDoodleSticker.class).count() > 200) {
                    // The trim runs after the add has committed, in its own transaction. Example:
                    // at 201 rows the 51 oldest are deleted and 150 remain.
                    deleteOldRecent(realm);
                }
            }
        });
    }

    /**
     * The same as addEmoji, but a sticker is matched by stickerName alone.
     */
    public static void addSticker(String category, String stickerName) {
        StickerBean sticker = new StickerBean(category, stickerName);
        RealmTask.execute(new RealmRunnable<StickerBean>(sticker) {
            @Override
            public void run(Realm realm, StickerBean sticker) {
                // Like the emoji match, this ignores the category, so one stickerName maps to at
                // most one row created here.
                RecentDoodleSticker clickedSticker = realm.where(RecentDoodleSticker.class)
                        .equalTo("stickerName", sticker.name)
                        .findFirst();
                realm.beginTransaction();
                try {
                    if (clickedSticker != null) {
                        clickedSticker.setTimestamp(System.currentTimeMillis());
                    } else {
                        clickedSticker = new RecentDoodleSticker()
                                .setCategory(sticker.category)
                                .setStickerName(sticker.name)
                                .setTimestamp(System.currentTimeMillis());
                        realm.insert(clickedSticker);
                    }
                    realm.commitTransaction();
                } catch (Throwable e) {
                    if (realm.isInTransaction()) realm.cancelTransaction();
                }

                // 防止 RecentDoodleSticker 无限制添加删除，当超过 200 个时删除 51 个时间最久远的
                if (realm.where(RecentDoodleSticker.class).count() > 200) {
                    deleteOldRecent(realm);
                }
            }
        });
    }

    /**
     * Emoji and sticker rows come back mixed, newest first, and at most 100 of them.
     */
    public static RealmResults getShownRecentList(Realm realm) {
        return realm.where(RecentDoodleSticker.class).sort("timestamp", Sort.DESCENDING).limit(100).findAll();
    }

    /**
     * Sorted newest first, so each deleteLastFromRealm removes the oldest remaining row, and the
     * loop runs 51 times.
     */
    public static void deleteOldRecent(Realm realm) {
        // This opens its own transaction, so it must not be called while another transaction is
        // open on the same Realm.
        realm.beginTransaction();
        try {
            RealmResults allRecent = realm.where(RecentDoodleSticker.class).sort("timestamp", Sort.DESCENDING).findAll();
            // 删除 50+1 个
            for (int i = 0; i <= 50; i++) {
                allRecent.deleteLastFromRealm();
            }
            realm.commitTransaction();
        } catch (Throwable e) {
            // A failure rolls back all of the deletions together.
            if (realm.isInTransaction()) realm.cancelTransaction();
        }
    }

}
