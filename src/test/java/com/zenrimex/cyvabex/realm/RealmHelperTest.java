package com.zenrimex.cyvabex.realm;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.sticker.ROSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import io.realm.DynamicRealm;
import io.realm.Realm;
import unnamed.RealmSchemaMigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The per-user Realm as the app opens it through RealmHelper (the in-memory Realm stand-in): one
 * Realm for each logged-in user, and the migration helper that repoints a conversation at its last log.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    // Realm files stay open across tests in this process, so each test logs in as its own user.
    // MMKV and Realm start as the app's AppInitializer starts them: Robolectric does not install
    // the manifest's androidx.startup provider when the application starts.
    private static void logIn(String uid) {
        MMKVUtils.initialize(RuntimeEnvironment.getApplication());
        Realm.init(RuntimeEnvironment.getApplication());
        MMKVUtils.setLoggedUser(uid + "@example.com", uid);
    }

    private static ROSticker sticker(String md5, long modifiedAt) {
        ROSticker sticker = new ROSticker();
        sticker.setMd5(md5);
        sticker.setModifiedAt(modifiedAt);
        return sticker;
    }

    @Test
    public void eachUserHasOwnRealmAndOneConfiguration() {
        logIn("u2");
        Realm first = RealmHelper.getRealm();
        assertEquals("u2.realm", first.getConfiguration().getRealmFileName());
        first.executeTransaction(r -> r.insert(sticker("a", 1)));
        assertSame(first.getConfiguration(), RealmHelper.getRealm().getConfiguration());

        logIn("u3");
        Realm second = RealmHelper.getRealm();
        assertNotSame(first.getConfiguration(), second.getConfiguration());
        assertEquals(0, second.where(ROSticker.class).count());
        assertEquals(1, first.where(ROSticker.class).count());
    }

    private static CallLog log(int logId, String uid, String type, int state, long timestamp) {
        CallLog log = new CallLog();
        log.setLogId(logId);
        log.setUid(uid);
        log.setType(type);
        log.state = state;
        log.setTimestamp(timestamp);
        return log;
    }

    @Test
    public void conversationPointsAtItsNewestShownLog() {
        logIn("u4");
        Realm realm = RealmHelper.getRealm();
        realm.executeTransaction(r -> {
            Conversation conversation = new Conversation();
            conversation.setUid("f1");
            conversation.setTimestamp(5);
            r.insert(conversation);
            r.insert(log(1, "f1", "Text", 0, 100));
            // Newer, but each one is left out: a friend request, a withdrawn state, another chat.
            r.insert(log(2, "f1", "FriendRequestV2", 0, 300));
            r.insert(log(3, "f1", "Text", 113, 300));
            r.insert(log(4, "f2", "Text", 0, 300));
            // Same time as log 5: the higher logId wins.
            r.insert(log(5, "f1", "Photo", 0, 200));
            r.insert(log(6, "f1", "Voice", 0, 200));
        });

        DynamicRealm dynamic = DynamicRealm.getInstance(realm.getConfiguration());
        realm.executeTransaction(r -> RealmHelper.updateConversationLastCall(dynamic, Arrays.asList("f1", "nobody")));
        Conversation conversation = realm.where(Conversation.class).equalTo("uid", "f1").findFirst();
        assertEquals(6, conversation.getCallLog().logId);
        assertEquals("Voice", conversation.getType());
        assertEquals(200, conversation.timestamp);

        // With no log left, the link goes and type and content are emptied; the time stays.
        realm.executeTransaction(r -> r.where(CallLog.class).equalTo("uid", "f1").findAll().deleteAllFromRealm());
        realm.executeTransaction(r -> RealmHelper.updateConversationLastCall(dynamic, Collections.singletonList("f1")));
        conversation = realm.where(Conversation.class).equalTo("uid", "f1").findFirst();
        assertNull(conversation.getCallLog());
        assertEquals("", conversation.getType());
        assertEquals("", conversation.getContent());
        assertEquals(200, conversation.timestamp);
    }

    @Test
    public void linksOutliveTheVipIconMigration() {
        logIn("u5");
        Realm realm = RealmHelper.getRealm();
        ROLink link = new ROLink();
        link.setTitle("Books");
        realm.executeTransaction(r -> r.insert(link));

        // Step 260 copies the temporary vip icon columns only where the row has them.
        DynamicRealm dynamic = DynamicRealm.getInstance(realm.getConfiguration());
        realm.executeTransaction(r -> new RealmSchemaMigration().migrate(dynamic, 259, 260));
        assertEquals("Books", realm.where(ROLink.class).findFirst().getTitle());
    }
}
