/*
 * Opens the signed-in account's Realm database and holds helpers that edit objects of that schema
 * through the dynamic API. getRealm derives a file name from the profile's user id, builds and
 * caches one configuration per file name, then opens the realm. When opening fails with a
 * permission error, it deletes the management and note files next to the realm and tries once
 * more. updateConversationLastCall links each conversation to its newest visible call log;
 * getLogTypeName maps numeric log types to names; upsertGameContent writes one parsed store entry.
 */
package com.zenrimex.cyvabex.realm;

import android.text.TextUtils;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

import io.realm.RealmConfiguration;
import io.realm.Sort;
import unnamed.RealmSchemaMigration;
import io.realm.Case;
import unnamed.Logger;
import io.realm.Realm;
import io.realm.DynamicRealm;
import unnamed.RealmMigrationStep2;
import unnamed.Registry2;
import unnamed.StoreContentsKt;
import io.realm.DynamicRealmObject;
import io.realm.RealmDictionary;
import io.realm.RealmList;

public abstract class RealmHelper {

    /**
     * Maps a realm file name to its built RealmConfiguration, so each account's configuration is
     * built once per process; every read and write of the map happens under the RealmHelper class
     * lock.
     */
    public static final HashMap instanceCache = new HashMap<>();

    /** The realm file of the account last opened; the id counters (RealmNumber) follow its rows. */
    private static String lastFileName;

    /**
     * The returned instance belongs to the caller, who must close it, as with any
     * Realm.getInstance result.
     */
    public static Realm getRealm() {
        String fileName = Registry2.join(JTProfileManager.getInstance().getUeUid(), ".realm", new StringBuilder());
        // Another account's store: the id counters seeded from the last one are cleared, so they
        // are seeded again from this store's rows.
        if (!fileName.equals(lastFileName)) {
            synchronized (RealmHelper.class) {
                lastFileName = fileName;
                RealmNumberKt.resetRealmUniqueLong();
            }
        }
        HashMap cache = instanceCache;
        RealmConfiguration configuration;
        synchronized (RealmHelper.class) {
            configuration = (RealmConfiguration) cache.get(fileName);
        }
        // Double-checked lookup: the first read skips building in the common case, and the second
        // read under the lock stops two threads that both saw null from building and caching two
        // configurations for one file.
        if (configuration == null) {
            synchronized (RealmHelper.class) {
                configuration = (RealmConfiguration) cache.get(fileName);
                if (configuration == null) {
                    RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
                    if (fileName.isEmpty()) {
                        throw new IllegalArgumentException("A non-empty filename must be provided");
                    }
                    builder.fileName = fileName;
                    // Realm runs the migration on files written with a lower schema version, so
                    // this number has to rise whenever a class in ROUserModule changes shape.
                    builder.schemaVersion = 276L;
                    ROUserModule module = new ROUserModule();
                    // The builder starts with Realm's default module, which covers every model
                    // class; clearing it limits this realm to ROUserModule's classes.
                    builder.modules.clear();
                    builder.addModule(module);
                    builder.migration = new RealmSchemaMigration();
                    builder.factory = new RealmMigrationStep2(12);
                    builder.optionEnabled = true;
                    configuration = builder.build();
                    cache.put(fileName, configuration);
                }
            }
        }
        try {
            return Realm.getInstance(configuration);
        } catch (Throwable throwable) {
            Logger.error("RealmHelper", "Realm.getInstance fail", throwable);
            // On a permission failure, clear the lock/management files and open again
            if ((throwable instanceof RealmFileException
                    && ((RealmFileException) throwable).getKind() == RealmFileException.Kind.PERMISSION_DENIED)
                    || (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("Permission denied"))) {
                // listFiles returns null when the management directory does not exist, so the loop
                // runs only when there is something to delete.
                File[] listFiles = new File(Registry2.join(configuration.getPath(), ".management", new StringBuilder())).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        file.delete();
                    }
                }
                new File(Registry2.join(configuration.getPath(), ".note", new StringBuilder())).delete();
                // If this second attempt also fails, its exception goes to the caller without
                // another retry.
                return Realm.getInstance(configuration);
            }
            throw throwable;
        }
    }

    /**
     * The realm of the current profile, under the name most callers use.
     */
    public static Realm getInstance() {
        return getRealm();
    }

    /**
     * Must run inside a write transaction on the given realm, because it changes Conversation
     * objects. Each element is cast to String, and uids that have no Conversation are skipped.
     */
    public static void updateConversationLastCall(DynamicRealm realm, Collection collection) {
        for (String uid : (Collection<String>) collection) {
            DynamicRealmObject conversation = (DynamicRealmObject) realm.where("Conversation").equalTo("uid", uid, Case.SENSITIVE).findFirst();
            if (conversation == null) {
                continue;
            } else {
                RealmQuery query = realm.where("CallLog");
                query.equalTo("uid", uid, Case.SENSITIVE);
                // Each not() negates only the in() right after it, so logs in state 113 or 114, or
                // of type FriendRequestV2, JtSms or React, are left out.
                query.not();
                query.in("state", new Integer[]{113, 114});
                query.not();
                query.in("type", new String[]{"FriendRequestV2", "JtSms", "React"});
                Sort sortOrder = Sort.DESCENDING;
                // Sorting by timestamp and then logId, both descending, makes findFirst return the
                // newest log; for two logs with the same timestamp and logIds 7 and 9, the log
                // with 9 wins.
                query.sort(new String[]{"timestamp", "logId"}, new Sort[]{sortOrder, sortOrder});
                DynamicRealmObject lastCallLog = (DynamicRealmObject) query.findFirst();
                // With no visible log left, the link, type and content are cleared, but the
                // conversation keeps its old timestamp.
                if (lastCallLog == null) {
                    conversation.setObject("callLog", null);
                    conversation.setString("type", "");
                    conversation.setString("content", "");
                } else {
                    DynamicRealmObject currentCallLog = conversation.getObject("callLog");
                    // The conversation is rewritten only when its link is empty or points to a
                    // different logId; an up-to-date conversation is left as is. The content field
                    // is not set on this path.
                    if (!(currentCallLog != null && (int) currentCallLog.getLong("logId") == (int) lastCallLog.getLong("logId"))) {
                        conversation.setObject("callLog", lastCallLog);
                        conversation.setString("type", lastCallLog.getString("type"));
                        conversation.setLong("timestamp", lastCallLog.getLong("timestamp"));
                    }
                }
            }
        }
    }

    /**
     * Codes without a case, such as 2, 3, 14, 21, 24 or any negative value, map to "Text"; for
     * example 25 maps to "FriendRequestV2", one of the types updateConversationLastCall leaves
     * out.
     */
    public static String getLogTypeName(int type) {
        switch (type) {
            case 0:
                return "AudioCall";
            case 1:
                return "VideoCall";
            case 4:
                return "Info";
            case 5:
                return "NameCard";
            case 6:
                return "Photo";
            case 7:
                return "FriendRequest";
            case 8:
                return "Movie";
            case 9:
                return "NewGroup";
            case 10:
                return "InviteFriend";
            case 11:
                return "Registered";
            case 12:
                return "Link";
            case 13:
                return "GuideFixed";
            case 15:
                return "Conf";
            case 16:
                return "Recall";
            case 17:
                return "Voice";
            case 18:
                return "Location";
            case 19:
                return "AddFriendBlacklist";
            case 20:
                return "RemoveFriendBlacklist";
            case 22:
                return "Gif";
            case 23:
                return "OrgInvite";
            case 25:
                return "FriendRequestV2";
            case 26:
                return "FriendGreeting";
            case 27:
                return "FriendStartChatting";
            case 28:
                return "FriendRequestAccepted";
            case 29:
                return "ConfSchedule";
            case 30:
                return "RiskWarning";
            case 31:
                return "Doodle";
            case 32:
                return "Sticker";
            case 33:
                return "ImStrangerForbid";
            case 34:
                return "ImBlacklist";
            case 100:
                return "MinCall";
            default:
                return "Text";
        }
    }

    /**
     * Must run in a write transaction. createObject inserts a new object under the key built from
     * "games" and the content id; Realm's createObject throws if that primary key already exists,
     * so the caller has to remove or skip existing entries first.
     */
    public static void upsertGameContent(DynamicRealm realm, JSONObject json, long sortOrder) {
        JTROStoreContent content = JTROStoreContent.fromJson(json);
        String contentId = content.getContentId();
        DynamicRealmObject record = realm.createObject("JTROStoreContent", StoreContentsKt.contentKey("games", contentId));
        record.setString("type", "games");
        record.setString("contentId", contentId);
        RealmDictionary<String> names = record.getDictionary("names", String.class);
        names.putAll(content.getNames());
        record.setString("coverUrl", content.getCoverUrl());
        record.setString("contentUrl", content.getContentUrl());
        RealmList<String> tags = record.getList("tags", String.class);
        tags.addAll(content.getTags());
        record.setBoolean("legacy", content.isLegacy());
        record.setLong("sortOrder", sortOrder);
    }
}
