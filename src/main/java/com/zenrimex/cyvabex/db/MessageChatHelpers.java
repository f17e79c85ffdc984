package com.zenrimex.cyvabex.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.utils.FileUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import unnamed.MessageChat;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public abstract class MessageChatHelpers {

    /**
     * Returns every MessageChat row for the uid, without sorting.
     */
    public static RealmResults query(Realm realm, String uid) {
        return realm.where(MessageChat.class)
                .equalTo("uid", uid)
                .findAll();
    }

    public static void addOrUpdateBackground(final Context context, final String uid, final String background) {
        MessageChat messageChat = new MessageChat();
        messageChat.setUid(uid);
        messageChat.setBackground(background);
        RealmTask.execute(new RealmRunnable<MessageChat>(messageChat) {
            @Override
            public void run(Realm realm, MessageChat messageChat) {
                String imBackgroundPath = messageChat.getBackground();
                // The destination path is derived from the source path, so the same source always
                // maps to the same copy, and an existing copy is reused rather than copied again.
                if (imBackgroundPath.startsWith("file://")) {
                    File dstImBackgroundFile = new File(
                            MediaUtils.getImBackgroundImagePath(context, Uri.parse(imBackgroundPath).getPath()));
                    imBackgroundPath = Uri.fromFile(dstImBackgroundFile).toString();
                    try {
                        if (!dstImBackgroundFile.exists()) {
                            dstImBackgroundFile.createNewFile();
                            File originImBackgroundFile = new File(Uri.parse(messageChat.getBackground()).getPath());
                            FileUtils.copy(originImBackgroundFile, dstImBackgroundFile);
                        }
                        messageChat.setBackground(imBackgroundPath);
                    } catch (IOException ignore) {
                        // If the copy fails, the partial file is removed and the stored background
                        // stays as the original URI.
                        dstImBackgroundFile.delete();
                    }
                } else if (imBackgroundPath.startsWith("content://")) {
                    File dstImBackgroundFile = new File(
                            MediaUtils.getImBackgroundImagePath(context, Uri.parse(imBackgroundPath)));
                    imBackgroundPath = Uri.fromFile(dstImBackgroundFile).toString();
                    try {
                        if (!dstImBackgroundFile.exists()) {
                            dstImBackgroundFile.createNewFile();
                            FileUtils.copy(Uri.parse(messageChat.getBackground()), dstImBackgroundFile);
                        }
                        messageChat.setBackground(imBackgroundPath);
                    } catch (IOException ignore) {
                        dstImBackgroundFile.delete();
                    }
                }

                MessageChat originMessageChat = realm.where(MessageChat.class)
                        .equalTo("uid", messageChat.getUid())
                        .findFirst();

                // An unchanged background needs no write, and returning here also keeps the shared
                // image file from being deleted.
                if (originMessageChat != null && TextUtils.equals(originMessageChat.getBackground(), messageChat.getBackground())) return;
                // Clearing a background for a chat that has no row has nothing to delete.
                if (originMessageChat == null && TextUtils.isEmpty(messageChat.getBackground())) return;

                File staleBackgroundFile = null;
                // 删除之前背景图
                if (originMessageChat != null &&
                        (originMessageChat.getBackground().startsWith("file://")
                                || originMessageChat.getBackground().startsWith("content://"))) {
                    String originBgPath = Uri.parse(originMessageChat.getBackground()).getPath();
                    Objects.requireNonNull(originBgPath);
                    // Only copies inside the app's background directory are candidates for
                    // deletion, so files owned by the user are never removed.
                    if (originBgPath.startsWith(MediaUtils.getImBackgroundDir(context).getAbsolutePath())) {
                        // Other chats may point at the same copied file. Example: if two chats
                        // share one copy and one of them changes, the count is 1 and the file is
                        // kept.
                        long count = realm.where(MessageChat.class)
                                .notEqualTo("uid", messageChat.getUid())
                                .equalTo("background", originMessageChat.getBackground())
                                .count();
                        if (count == 0) {
                            // The file is only remembered here and deleted after the commit, so a
                            // failed transaction leaves the file the old row still points to.
                            staleBackgroundFile = new File(Uri.parse(originMessageChat.getBackground()).getPath());
                        }
                    }
                }

                realm.beginTransaction();
                try {
                    if (TextUtils.isEmpty(messageChat.getBackground())) {
                        // An empty background means clear it, and originMessageChat is non-null
                        // here because of the return on the empty-and-missing case above.
                        originMessageChat.deleteFromRealm();
                    } else {
                        realm.copyToRealmOrUpdate(messageChat);
                    }
                    realm.commitTransaction();
                    if (staleBackgroundFile != null) staleBackgroundFile.delete();
                } catch (Throwable e) {
                    // Any failure rolls the write back and is swallowed, and the stale file is
                    // kept.
                    if (realm.isInTransaction()) realm.cancelTransaction();
                }
            }
        });
    }
}
