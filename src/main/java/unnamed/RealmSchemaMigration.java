/*
 * Upgrades a Realm database from the schema version stored in the file to the version the app now
 * expects, one numbered step at a time. Realm calls migrate inside a write transaction with a
 * DynamicRealm, so every class is reached by its string name rather than through model classes.
 * Each step changes the schema by creating, renaming or dropping classes and fields, and may
 * rewrite or delete rows through queries or per-object transform functions. Every step assumes the
 * classes and field names left by all lower-numbered steps, so changing an early case changes what
 * every later case receives. Several steps behave differently depending on ChannelHelper.isKids().
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.ChannelHelper;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.RealmMigration;

/**
 * Holds no fields, so one instance can run any number of migrations, and equals treats every
 * instance as the same migration.
 */
public final class RealmSchemaMigration implements RealmMigration {

    /**
     * Runs the steps from oldVersion + 1 through newVersion in ascending order, all against the
     * same realm and schema, and returns nothing. A version number with no case reaches default
     * and changes nothing, for example 7 to 11 or 34. Any exception thrown by a step leaves
     * migrate at once, and the later steps do not run.
     */
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // The schema object is fetched once and mutated in place, so schema.get in a later case
        // sees the classes and fields created or renamed by earlier cases in the same call.
        RealmSchema schema = realm.getSchema();
        // The lower bound is the stored version cast to int plus one, so the stored step itself
        // never runs again. Example: a file at version 13 opened with target 16 runs cases 14, 15
        // and 16 in that order. When both versions are equal, the loop body never runs.
        for (int v = (int) oldVersion + 1; v <= newVersion; v++) {
            switch (v) {
                case 3: {
                    // uid is the primary key, so at most one friend row exists per uid. status is
                    // REQUIRED, so unlike the other String fields it can never hold null.
                    // accountId and accountType are moved into a list by case 4.
                    schema.create("ServerFriend").addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("name", String.class).addField("category", String.class)
                            .addField("label", String.class).addField("favorite", boolean.class)
                            .addField("sortKey", String.class).addField("status", String.class, FieldAttribute.REQUIRED)
                            .addField("accountType", String.class).addField("accountId", String.class);
                    // A companion class keyed by the same uid value. It has no link to
                    // ServerFriend, and case 142 removes it again.
                    schema.create("ServerFriendInfo").addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("imported", boolean.class).addField("updateTime", long.class);
                    break;
                }
                case 4: {
                    // AccountInfo has no primary key, so several rows may carry the same accountId
                    // and accountType.
                    RealmObjectSchema accountInfoSchema = schema.create("AccountInfo");
                    accountInfoSchema.addField("accountId", String.class);
                    accountInfoSchema.addField("accountType", String.class);
                    RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // The transform runs while accountId and accountType still exist on
                    // ServerFriend, so it can read them for each friend before the two removeField
                    // calls drop the columns. Moving the removes ahead of transform would leave
                    // the transform nothing to read.
                    serverFriendSchema.addRealmListField("accountInfos", accountInfoSchema)
                            .transform(new CallLogTransform(realm, 9))
                            .removeField("accountId").removeField("accountType");
                    break;
                }
                case 5: {
                    RealmObjectSchema callLogSchema = schema.create("CallLog");
                    // CallLog is keyed by the int field id, which case 14 renames to logId. Later
                    // steps delete or look up logs by that key.
                    callLogSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                            .addField("callId", String.class).addField("timestamp", long.class)
                            .addField("startTime", long.class).addField("endTime", long.class)
                            .addField("accountType", String.class).addField("accountId", String.class)
                            .addField("incoming", boolean.class).addField("state", int.class)
                            .addField("type", int.class).addField("reason", int.class)
                            .addField("name", String.class).addField("read", boolean.class);
                    break;
                }
                case 6: {
                    RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // groupId is indexed for lookups. Case 14 removes it without copying its
                    // values anywhere.
                    callLogSchema.addField("groupId", int.class, FieldAttribute.INDEXED);
                    break;
                }
                case 12: {
                    RealmObjectSchema recollectionItemSchema = schema.create("RecollectionItem");
                    // date is indexed, and fileKey, type and uri are REQUIRED and can never be
                    // null. Case 126 turns date into a long, and case 211 renames fileKey.
                    recollectionItemSchema.addField("date", Date.class, FieldAttribute.INDEXED)
                            .addField("fileKey", String.class, FieldAttribute.REQUIRED)
                            .addField("type", String.class, FieldAttribute.REQUIRED)
                            .addField("uri", String.class, FieldAttribute.REQUIRED);
                    RealmObjectSchema recollectionGroupSchema = schema.create("RecollectionGroup");
                    // A group is keyed by uri and holds both a list of items and a single
                    // latestItem link into the same RecollectionItem class. latestDate is
                    // REQUIRED.
                    recollectionGroupSchema.addField("uri", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("latestDate", Date.class, FieldAttribute.REQUIRED)
                            .addField("name", String.class)
                            .addRealmListField("items", recollectionItemSchema)
                            .addRealmObjectField("latestItem", recollectionItemSchema);
                    break;
                }
                case 13: {
                    RealmObjectSchema conversationSchema = schema.create("Conversation");
                    // Conversation is keyed by uri, and latestLog links to CallLog. This needs the
                    // CallLog class from case 5, so on a file migrating from below 5 the two steps
                    // must run in that order.
                    conversationSchema.addField("uri", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("uid", String.class)
                            .addRealmObjectField("latestLog", schema.get("CallLog"))
                            .addField("latestTime", long.class)
                            .addField("blocked", boolean.class)
                            .addField("name", String.class);
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // A single HashSet is created for the whole pass and handed to the transform,
                    // so whatever the transform keeps in it carries from one CallLog to the next.
                    // The transform runs after the renames and new fields exist and before
                    // accountType, accountId and name are removed, so it can still read those
                    // three.
                    callLogSchema.renameField("callId", "logId")
                            .addField("peerUri", String.class).addField("peerUid", String.class)
                            .addField("messageId", String.class).addField("content", String.class)
                            .transform(new CallLogTransform(4, new HashSet<>(), realm))
                            .removeField("accountType").removeField("accountId").removeField("name");
                    break;
                }
                case 14: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // The order of the renames matters. logId is first renamed back to callId,
                    // which frees the name logId, and only at the end of the chain is id renamed
                    // to logId. Example: with the rename of id first, two fields would briefly
                    // share the name logId.
                    callLogSchema.renameField("logId", "callId").renameField("peerUri", "uri").renameField("peerUid", "uid")
                            .removeField("groupId").addField("senderUid", String.class).renameField("id", "logId");
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    // Renames only. The stored values and the link target stay the same, so
                    // existing conversations keep their time and last log under the new names.
                    conversationSchema.renameField("latestTime", "lastContactTime").renameField("latestLog", "lastCallLog");
                    break;
                }
                case 15: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    conversationSchema.addField("unreadCount", int.class);
                    break;
                }
                case 16: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    // blocked is dropped with no transform, so its values are discarded.
                    conversationSchema.removeField("blocked");
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // CallLog gets a name field again after case 13 removed it. Existing rows
                    // start with null here.
                    callLogSchema.addField("name", String.class);

                    RealmObjectSchema callConversationSchema = schema.create("CallConversation");
                    // CallConversation is a per-uri summary row copying the call columns of
                    // CallLog. Its uri primary key is removed again in case 18.
                    callConversationSchema.addField("uri", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("uid", String.class).addField("name", String.class)
                            .addField("unreadCount", int.class)
                            .addField("callId", String.class).addField("timestamp", long.class)
                            .addField("incoming", boolean.class).addField("state", int.class)
                            .addField("type", int.class).addField("read", boolean.class)
                            .addField("startTime", long.class).addField("endTime", long.class)
                            .addField("reason", int.class).addField("content", String.class);
                    break;
                }
                case 17: {
                    // The whole step is one transform over every existing ServerFriend, with no
                    // schema change.
                    schema.get("ServerFriend").transform(new MessageSchemaMigration(17));
                    break;
                }
                case 18: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    // The new call columns are added and the uri primary key is dropped before the
                    // transform runs. lastContactTime and lastCallLog are still present while the
                    // transform runs and are removed only afterwards. Without the key, several
                    // Conversation rows may share a uri from here on.
                    conversationSchema.addField("callId", String.class).addField("timestamp", long.class)
                            .addField("incoming", boolean.class).addField("state", int.class)
                            .addField("type", int.class).addField("read", boolean.class)
                            .addField("startTime", long.class).addField("endTime", long.class)
                            .addField("reason", int.class).addField("content", String.class)
                            .removePrimaryKey().transform(new MessageSchemaMigration(29))
                            .removeField("lastContactTime").removeField("lastCallLog");
                    // CallConversation loses its uri key in the same step, matching Conversation.
                    schema.get("CallConversation").removePrimaryKey();
                    break;
                }
                case 19: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // phones, relationType and one more String id field are added, and the
                    // transform runs while accountInfos still exists, so it can read the list
                    // before it is removed.
                    serverFriendSchema.addField("phones", String.class).addField("relationType", int.class)
                            .addField("cyvabexId", String.class).transform(new MessageRecordMigration(11))
                            .removeField("accountInfos");
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.addField("imdnId", String.class);
                    // AccountInfo is removed only after ServerFriend no longer has the
                    // accountInfos list that pointed to it.
                    schema.remove("AccountInfo");
                    break;
                }
                case 20: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // addField returns the same ServerFriend schema, so linkedSchema is
                    // ServerFriend itself, now with the two URL fields. Both conversation classes
                    // gain a serverFriend link to that class.
                    RealmObjectSchema linkedSchema =
                            serverFriendSchema.addField("thumbnailUrl", String.class).addField("avatarUrl", String.class);
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    conversationSchema.addRealmObjectField("serverFriend", linkedSchema);
                    final RealmObjectSchema callConversationSchema = schema.get("CallConversation");
                    callConversationSchema.addRealmObjectField("serverFriend", linkedSchema);
                    break;
                }
                case 22: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    conversationSchema.addField("draft", String.class);
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // Conversation only gains a draft column. CallLog rows are rewritten by the
                    // transform with no schema change of their own.
                    callLogSchema.transform(new MessageRecordMigration(23));
                    break;
                }
                case 23: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.addField("senderName", String.class);

                    final RealmObjectSchema serverGroupOperatorSchema = schema.create("ServerGroupOperator");
                    // ServerGroupOperator holds only a uid key and an update time. Case 132
                    // removes it.
                    serverGroupOperatorSchema.addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("updateTime", long.class);
                    final RealmObjectSchema serverMember = schema.create("ServerMember");
                    // ServerMember is keyed by a String id and links to ServerFriend, so a member
                    // row can point at a friend row.
                    serverMember.addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("name", String.class).addField("uid", String.class)
                            .addField("relationType", int.class)
                            .addRealmObjectField("serverFriend", schema.get("ServerFriend"));
                    final RealmObjectSchema serverGroup = schema.create("ServerGroup");
                    // The ServerGroup members list links into ServerMember, created just above, so
                    // ServerMember has to exist before this line. Case 72 inverts this relation.
                    serverGroup.addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("name", String.class).addField("sortKey", String.class)
                            .addField("relationType", int.class).addRealmListField("members", schema.get("ServerMember"))
                            .addField("updateTime", long.class);
                    break;
                }
                case 24: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    conversationSchema.addField("senderName", String.class);
                    final RealmObjectSchema callConversationSchema = schema.get("CallConversation");
                    callConversationSchema.addField("senderName", String.class);
                    break;
                }
                case 25: {
                    final RealmObjectSchema serverGroupSchema = schema.get("ServerGroup");
                    // forceUpdateFlag starts at 0 for every existing group. Case 60 removes it.
                    serverGroupSchema.addField("forceUpdateFlag", long.class);
                    break;
                }
                case 26: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // progress is a plain int that starts at 0 for existing logs. Case 168 removes
                    // it.
                    callLogSchema.addField("progress", int.class);
                    break;
                }
                case 27: {
                    final RealmObjectSchema serverMemberSchema = schema.get("ServerMember");
                    // The sortKey column is added before the transform, so the transform can fill
                    // it for each existing member.
                    serverMemberSchema.addField("sortKey", String.class).transform(new RealmMigrationStep2(4));
                    break;
                }
                case 28: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // status is removed before the transform runs, so this transform cannot read
                    // it. serverRelationType starts at 0 for every row until the transform writes
                    // it.
                    serverFriendSchema.removeField("status").addField("serverRelationType", int.class)
                            .transform(new RealmMigrationStep2(16));
                    break;
                }
                case 29: {
                    RealmObjectSchema outConversationSchema = schema.create("OutConversation");
                    // OutConversation has no primary key and mirrors the conversation columns plus
                    // a serverFriend link. Cases 100, 122 and 125 alter it, and case 147 removes
                    // it.
                    outConversationSchema.addField("uri", String.class).addField("uid", String.class)
                            .addField("name", String.class).addField("unreadCount", int.class)
                            .addField("callId", String.class).addField("timestamp", long.class)
                            .addField("incoming", boolean.class).addField("state", int.class)
                            .addField("type", int.class).addField("read", boolean.class)
                            .addField("startTime", long.class).addField("endTime", long.class)
                            .addField("reason", int.class).addField("content", String.class)
                            .addRealmObjectField("serverFriend", schema.get("ServerFriend")).addField("senderName", String.class);
                    break;
                }
                case 30: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.addField("nickName", String.class);
                    break;
                }
                case 31: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.addField("serverName", String.class)
                            .transform(new RealmMigrationStep2(28));
                    break;
                }
                case 32: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.addField("processing", boolean.class);
                    break;
                }
                case 33: {
                    final RealmObjectSchema contactSchema = schema.create("Contact");
                    // Contact is keyed by value, so at most one contact row exists per value. It
                    // links to ServerFriend.
                    contactSchema.addField("value", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("androidContactId", long.class).addField("type", int.class)
                            .addField("name", String.class).addField("valueLength", int.class)
                            .addField("nameLength", int.class).addField("nameSortKey", String.class)
                            .addField("uid", String.class)
                            .addRealmObjectField("serverFriend", schema.get("ServerFriend"));
                    break;
                }
                case 35: {
                    final RealmObjectSchema contactSchema = schema.get("Contact");
                    // isUploaded starts false for every existing contact until the transform sets
                    // it.
                    contactSchema.addField("isUploaded", boolean.class)
                            .transform(new RealmMigrationStep2(24));
                    break;
                }
                case 36: {
                    // avatarUrl is dropped with its values here. Case 65 adds a new empty
                    // avatarUrl and fills it through a transform.
                    schema.get("ServerFriend").removeField("avatarUrl");
                    break;
                }
                case 45: {
                    // Deletes every ServerFriend whose relationType is 0, unless its uid starts
                    // with "9999_". like treats * as a wildcard and is case-sensitive here.
                    // Example: with relationType 0, uid "9999_12" is kept and uid "123" is
                    // deleted. Rows with any other relationType are untouched.
                    realm.where("ServerFriend")
                            .equalTo("relationType", 0)
                            .beginGroup().not().like("uid", "9999_*", Case.SENSITIVE).endGroup().findAll().deleteAllFromRealm();
                    break;
                }
                case 46: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.transform(new RealmMigrationStep2(25));
                    break;
                }
                case 48: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // phone is added and filled by the transform while phones still exists, and
                    // phones is removed only afterwards.
                    serverFriendSchema.addField("phone", String.class).transform(new RealmMigrationStep2(27))
                            .removeField("phones");
                    break;
                }
                case 50: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // The three fields are dropped with no transform, so their values are lost.
                    serverFriendSchema.removeField("favorite").removeField("category").removeField("label");
                    break;
                }
                case 51: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // Both fields start at 0 for existing friends. Case 152 removes
                    // onlineStateTime again.
                    serverFriendSchema.addField("onlineState", int.class).addField("onlineStateTime", long.class);
                    break;
                }
                case 52: {
                    final RealmObjectSchema recommendContactInfoSchema = schema.create("RecommendContactInfo");
                    // Keyed by the int type, so there is at most one row per type value. Case 186
                    // removes the class.
                    recommendContactInfoSchema.addField("type", int.class, FieldAttribute.PRIMARY_KEY)
                            .addField("updateTime", long.class);
                    break;
                }
                case 53: {
                    final RealmObjectSchema recommendContactInfoSchema = schema.create("ServerFriendNewHistory");
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // ServerFriendNewHistory has no primary key until case 233 adds one on uid.
                    // Each row links to one ServerFriend and carries a timestamp.
                    recommendContactInfoSchema.addRealmObjectField("serverFriend", serverFriendSchema)
                            .addField("timestamp", long.class);
                    break;
                }
                case 54: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    conversationSchema.addField("viewed", boolean.class);
                    break;
                }
                case 56: {
                    // not() negates the whole group, so this selects friends whose uid is neither
                    // exactly "0_1" nor starting with "9999_".
                    final RealmResults<DynamicRealmObject> result = realm.where("ServerFriend")
                            .not().beginGroup().equalTo("uid", "0_1").or().like("uid", "9999_*", Case.SENSITIVE)
                            .endGroup().findAll();
                    final ArrayList<String> blackListUid = new ArrayList<>();
                    for (final DynamicRealmObject bean : result) {
                        final String uid = bean.getString("uid");
                        // Looks for a different friend row, since notEqualTo excludes the
                        // candidate itself, whose phone equals the candidate's uid. Example: if
                        // row A has uid "555" and row B has phone "555", A's uid is queued for
                        // deletion.
                        final DynamicRealmObject bean1 = realm.where("ServerFriend")
                                .notEqualTo("uid", uid, Case.SENSITIVE).equalTo("phone", uid)
                                .findFirst();
                        if (bean1 != null) {
                            blackListUid.add(uid);
                        }
                    }
                    // The queued uids are deleted in one in() query after the loop finishes, so
                    // the results being iterated are not shrunk while the loop runs. The isEmpty
                    // check skips the query when nothing was queued.
                    if (!blackListUid.isEmpty()) {
                        realm.where("ServerFriend")
                                .in("uid", blackListUid.toArray(new String[0]))
                                .findAll().deleteAllFromRealm();
                    }
                    break;
                }
                case 58: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    conversationSchema.removeField("viewed");
                    break;
                }
                case 59: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    // A transform only, with no field change. It reuses the same argument value as
                    // case 31, but on Conversation instead of ServerFriend.
                    conversationSchema.transform(new RealmMigrationStep2(28));
                    break;
                }
                case 60: {
                    final RealmObjectSchema serverGroupSchema = schema.get("ServerGroup");
                    serverGroupSchema.removeField("forceUpdateFlag");
                    break;
                }
                case 63: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.addField("lastOnlineTime", long.class);
                    break;
                }
                case 65: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.addField("avatarUrl", String.class)
                            .transform(new RealmMigrationStep2(29));
                    break;
                }
                case 66: {
                    final RealmResults<DynamicRealmObject> result =
                            realm.where("CallLog").equalTo("type", 6).findAll();
                    final ArrayList<Integer> removeIdList = new ArrayList<>();
                    for (final DynamicRealmObject bean : result) {
                        String content = "";
                        try {
                            content = bean.getString("content");
                            final JSONObject jsonObject = new JSONObject(content);
                            final String localPath = jsonObject.optString("thumbnailLocalPath");
                            // A log is queued when thumbnailLocalPath is absent or empty
                            // (optString yields "" for a missing key) or names a file whose length
                            // is 0 or less. File.length returns 0 for a path that doesn't exist,
                            // so a missing file also gets the log queued.
                            if (TextUtils.isEmpty(localPath) || new File(localPath).length() <= 0) {
                                removeIdList.add(bean.getInt("logId"));
                            }
                        } catch (JSONException e) {
                            // content that does not parse as a JSON object is handled like a
                            // missing thumbnail, and its log is queued too.
                            removeIdList.add(bean.getInt("logId"));
                        }
                    }
                    if (!removeIdList.isEmpty()) {
                        // The queued logs are deleted in one query after the loop, keyed by logId,
                        // the primary key since case 14.
                        realm.where("CallLog")
                                .in("logId", removeIdList.toArray(new Integer[0]))
                                .findAll().deleteAllFromRealm();
                    }
                    // The absolute path of the app's files directory is passed to the transform
                    // together with 26. The transform over CallLog runs only when that path is
                    // non-empty.
                    final String filePath = AppContext2.getContext().getFilesDir().getAbsolutePath();
                    if (!TextUtils.isEmpty(filePath)) {
                        final RealmObjectSchema logBeanSchema = schema.get("CallLog");
                        logBeanSchema.transform(new TaskDispatcher2(filePath, 26));
                    }
                    break;
                }
                case 70: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.transform(new MessageSchemaMigration(0));
                    break;
                }
                case 71: {

                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.addField("tag", String.class);
                    break;
                }
                case 72: {
                    // The variable named serverFriendSchema holds the ServerMember schema here.
                    // Each member gains a serverGroup link back to its group.
                    RealmObjectSchema serverFriendSchema = schema.get("ServerMember");
                    serverFriendSchema.addRealmObjectField("serverGroup", schema.get("ServerGroup"));

                    final RealmResults<DynamicRealmObject> groupList = realm.where("ServerGroup").findAll();
                    // Copies membership from every group's members list onto each member's new
                    // serverGroup link. A member listed in two groups ends up pointing at
                    // whichever group is visited last, because each setObject overwrites the one
                    // before.
                    for (final DynamicRealmObject group : groupList) {
                        for (final DynamicRealmObject member : group.getList("members")) {
                            member.setObject("serverGroup", group);
                        }
                    }
                    // Members that no group lists still have a null serverGroup and are deleted
                    // now, before members is dropped. After this step every remaining member row
                    // links to a group.
                    realm.where("ServerMember").isNull("serverGroup").findAll().deleteAllFromRealm();

                    RealmObjectSchema serverGroupSchema = schema.get("ServerGroup");
                    // With the back-links in place the list is dropped. Case 169 brings a list
                    // back as serverMembers.
                    serverGroupSchema.removeField("members");
                    break;
                }
                case 73: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // version starts at 0 for every friend. Case 77 replaces it with a String
                    // column.
                    serverFriendSchema.addField("version", long.class);
                    break;
                }
                case 74: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.transform(new MessageSchemaMigration(1));
                    break;
                }
                case 75: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    conversationSchema.addField("senderUid", String.class);
                    break;
                }
                case 77: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // The long column is removed and a String column of the same name is added,
                    // with no transform between them, so every stored version value is discarded
                    // and the new column starts null.
                    serverFriendSchema.removeField("version")
                            .addField("version", String.class);
                    break;
                }
                case 78: {

                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // All four int fields start at 0 for existing friends.
                    serverFriendSchema.addField("mute", int.class)
                            .addField("serverMute", int.class)
                            .addField("sticky", int.class)
                            .addField("serverSticky", int.class);

                    final RealmObjectSchema serverGroupSchema = schema.get("ServerGroup");
                    serverGroupSchema.addField("tag", String.class)
                            .addField("mute", int.class)
                            .addField("sticky", int.class);

                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    // Conversation gets mute, sticky and a serverGroup link. Case 79 fills that
                    // link for group uids.
                    conversationSchema.addField("mute", int.class)
                            .addField("sticky", int.class)
                            .addRealmObjectField("serverGroup", schema.get("ServerGroup"));
                    break;
                }
                case 79: {
                    // Each conversation is linked to a ServerGroup when
                    // AccountIds.isServiceAccount accepts its uid, and to a ServerFriend
                    // otherwise. When no row matches, the lookup yields null and the link is set
                    // to null.
                    final RealmResults<DynamicRealmObject> conversationList = realm.where("Conversation").findAll();
                    for (final DynamicRealmObject bean : conversationList) {
                        final String uid = bean.getString("uid");
                        // Both lookups use findFirst, so when several rows share the id or uid
                        // only the first match is linked. Only one of the two link fields is
                        // written for each conversation.
                        if (AccountIds.isServiceAccount(uid)) {
                            final DynamicRealmObject relatedServerGroup = realm.where("ServerGroup")
                                    .equalTo("id", uid).findFirst();
                            bean.setObject("serverGroup", relatedServerGroup);
                        } else {
                            final DynamicRealmObject relatedServerFriend = realm.where("ServerFriend")
                                    .equalTo("uid", uid).findFirst();
                            bean.setObject("serverFriend", relatedServerFriend);
                        }
                    }
                    break;
                }
                case 80: {
                    final RealmObjectSchema messageChatSchema = schema.create("MessageChat");
                    // MessageChat holds one background string per uid, since uid is its primary
                    // key.
                    messageChatSchema.addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("background", String.class);
                    break;
                }
                case 81: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.addField("pid", String.class);
                    break;
                }
                case 82: {
                    // Selects conversations already marked read that still report a positive
                    // unreadCount, and collects their uids. A uid may be added more than once.
                    final RealmResults<DynamicRealmObject> conversionLogBeans =
                            realm.where("Conversation").equalTo("read", true).greaterThan("unreadCount", 0).findAll();
                    final ArrayList<String> uids = new ArrayList<>();
                    for (final DynamicRealmObject bean : conversionLogBeans) {
                        uids.add(bean.getString("uid"));
                    }
                    // When nothing was collected, the CallLog query is skipped.
                    if (!uids.isEmpty()) {
                        final RealmResults<DynamicRealmObject> callChatBeans =
                                realm.where("CallLog").equalTo("read", false).in("uid", uids.toArray(new String[0])).findAll();
                        for (final DynamicRealmObject bean : callChatBeans) {
                            bean.setBoolean("read", true);
                        }
                    }
                    break;
                }
                case 83: {
                    final RealmResults<DynamicRealmObject> conversionLogBeans =
                            realm.where("Conversation").equalTo("incoming", false).equalTo("state", 104).findAll();
                    for (final DynamicRealmObject bean : conversionLogBeans) {
                        // A conversation is moved to state 105 only when a CallLog with the same
                        // uid, the same timestamp and state 105 exists. Example: a conversation
                        // with timestamp 1000 is changed when a log for that uid at 1000 has state
                        // 105, and not when that log has any other state.
                        final DynamicRealmObject callChatBean = realm.where("CallLog")
                                .equalTo("uid", bean.getString("uid")).equalTo("timestamp", bean.getLong("timestamp"))
                                .equalTo("state", 105).findFirst();
                        if (callChatBean != null) {
                            bean.setInt("state", 105);
                        }
                    }
                    break;
                }
                case 85: {
                    final RealmObjectSchema messageChatSchema = schema.get("CallLog");
                    // msgId is added and filled by the transform while messageId still exists, and
                    // messageId is removed afterwards.
                    messageChatSchema.addField("msgId", int.class).transform(new MessageSchemaMigration(2))
                            .removeField("messageId");
                    break;
                }
                case 86: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // Both date fields start at 0. Case 209 removes them.
                    serverFriendSchema.addField("premiumDate", long.class).addField("plusDate", long.class);
                    break;
                }
                case 87: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.transform(new MessageSchemaMigration(4));
                    break;
                }
                case 88: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.transform(new MessageSchemaMigration(5));
                    break;
                }
                case 89: {
                    final RealmObjectSchema recentEmoji = schema.create("RecentEmoji");
                    // RecentEmoji has no primary key, so the same emoji string can occur in
                    // several rows.
                    recentEmoji.addField("emoji", String.class).addField("timestamp", long.class);
                    break;
                }
                case 90: {
                    final RealmObjectSchema recentEmoji = schema.get("RecentEmoji");
                    // clickCount is filled by the transform right after it is added. Case 111
                    // removes it.
                    recentEmoji.addField("clickCount", long.class).transform(new MessageSchemaMigration(6));
                    break;
                }
                case 91: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.transform(new MessageSchemaMigration(7));
                    break;
                }
                case 92: {
                    final RealmObjectSchema conversationSchema = schema.get("ServerFriendNewHistory");
                    // The variable named conversationSchema holds ServerFriendNewHistory. It gains
                    // a uid and a Conversation link, both filled by the transform. Case 156
                    // removes both again.
                    conversationSchema.addField("uid", String.class)
                            .addRealmObjectField("conversation", schema.get("Conversation"))
                            .transform(new MessageSchemaMigration(8));
                    break;
                }
                case 93: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.transform(new MessageSchemaMigration(9));
                    break;
                }
                case 94: {
                    // or() joins the two conditions, so a history row is deleted when its uid is
                    // an empty string or when its serverFriend link is null, and either one is
                    // enough.
                    realm.where("ServerFriendNewHistory")
                            .isEmpty("uid").or().isNull("serverFriend").findAll().deleteAllFromRealm();
                    break;
                }
                case 95: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.transform(new MessageSchemaMigration(10));
                    break;
                }
                case 96: {
                    final RealmObjectSchema serverFriendSchema = schema.create("ThirdPartServerFriend");
                    // ThirdPartServerFriend is keyed by uri and only links a uri to a ServerFriend
                    // row.
                    serverFriendSchema.addField("uri", String.class, FieldAttribute.PRIMARY_KEY)
                            .addRealmObjectField("serverFriend", schema.get("ServerFriend"));
                    break;
                }
                case 97: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.addField("userData", String.class);
                    break;
                }
                case 98: {
                    final RealmObjectSchema callLogSchema = schema.get("RecollectionItem");
                    // The variable named callLogSchema holds RecollectionItem here. Case 211
                    // renames fileSelfKey.
                    callLogSchema.addField("fileSelfKey", String.class);
                    break;
                }
                case 100: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // Each of the four classes that has a callId column gets its own rename. The
                    // stored values stay the same under the name serverCallId.
                    callLogSchema.renameField("callId", "serverCallId");

                    final RealmObjectSchema callConversationSchema = schema.get("CallConversation");
                    callConversationSchema.renameField("callId", "serverCallId");

                    RealmObjectSchema outConversationSchema = schema.get("OutConversation");
                    outConversationSchema.renameField("callId", "serverCallId");

                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    conversationSchema.renameField("callId", "serverCallId");
                    break;
                }
                case 101: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.transform(new MessageSchemaMigration(11));
                    break;
                }
                case 102: {
                    final RealmObjectSchema serverFamilySchema = schema.create("ServerFamily");
                    // ServerFamily is keyed by the int orgId. Case 206 removes it.
                    serverFamilySchema.addField("orgId", int.class, FieldAttribute.PRIMARY_KEY)
                            .addField("orgName", String.class).addField("orgClass", String.class)
                            .addField("maxMemberNum", int.class).addField("expireTime", long.class)
                            .addField("isActive", boolean.class);
                    final RealmObjectSchema serverPeopleSchema = schema.create("ServerPeople");
                    // ServerPeople is keyed by a String id and links to both a ServerFriend and a
                    // ServerFamily. It is removed in case 206 before ServerFamily.
                    serverPeopleSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("uid", String.class).addField("memberStatus", int.class)
                            .addField("memberName", String.class)
                            .addRealmObjectField("serverFriend", schema.get("ServerFriend"))
                            .addRealmObjectField("serverFamily", schema.get("ServerFamily"));
                    break;
                }
                case 103: {
                    final RealmObjectSchema serverPeopleSchema = schema.get("ServerPeople");
                    serverPeopleSchema.addField("joinTime", long.class);
                    break;
                }
                case 104: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.addField("familyDate", long.class);
                    break;
                }
                case 105: {
                    final RealmResults<DynamicRealmObject> callLogBeans =
                            realm.where("CallLog").isNull("uid").equalTo("incoming", true)
                                    .in("type", new Integer[]{1, 0}).findAll();
                    for (final DynamicRealmObject bean : callLogBeans) {
                        bean.setString("uid", "");
                    }
                    break;
                }
                case 106: {
                    final RealmResults<DynamicRealmObject> messageChatBeans =
                            realm.where("MessageChat").isNull("background")
                                    .or().isEmpty("background")
                                    .or().equalTo("background", "theme_background_default")
                                    .or().equalTo("background", "theme_background_default_dark")
                                    .findAll();
                    messageChatBeans.deleteAllFromRealm();
                    break;
                }
                case 107: {
                    RealmObjectSchema confScheduledLogSchema = schema.create("ConfScheduledLog");
                    // ConfScheduledLog is keyed by the String uuid. Later steps add and drop
                    // fields on it.
                    confScheduledLogSchema.addField("uuid", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("confNumber", String.class).addField("title", String.class)
                            .addField("chairmanUid", String.class).addField("chairmanName", String.class)
                            .addField("startTime", long.class).addField("duration", int.class)
                            .addField("expirationTime", long.class).addField("state", int.class);
                    break;
                }
                case 109: {
                    final RealmObjectSchema recentDoodleSticker = schema.create("RecentDoodleSticker");
                    // RecentDoodleSticker has no primary key. Case 115 removes stickerResId.
                    recentDoodleSticker.addField("emoji", String.class)
                            .addField("category", String.class)
                            .addField("stickerName", String.class)
                            .addField("stickerResId", int.class)
                            .addField("timestamp", long.class);
                    break;
                }
                case 110: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.transform(new MessageSchemaMigration(12));
                    // The two classes get separate transforms with different arguments, CallLog
                    // first and then Conversation.
                    schema.get("Conversation").transform(new MessageSchemaMigration(14));
                    break;
                }
                case 111: {
                    schema.get("RecentEmoji").removeField("clickCount");
                    break;
                }
                case 112: {
                    schema.get("ServerFriend").addField("educationDate", long.class);
                    break;
                }
                case 113: {
                    final RealmObjectSchema messageChatSchema = schema.create("MediaFile");
                    // MediaFile is keyed by an int id at this point. Case 223 turns the key into a
                    // long.
                    messageChatSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                            .addField("mediaType", int.class).addField("mimeType", String.class)
                            .addField("data", String.class).addField("displayName", String.class)
                            .addField("size", long.class).addField("dateAdded", long.class)
                            .addField("dateModified", long.class).addField("width", int.class)
                            .addField("height", int.class).addField("orientation", int.class)
                            .addField("duration", long.class).addField("selectedIndex", int.class)
                            .addField("editUri", String.class);
                    break;
                }
                case 115: {
                    final RealmObjectSchema recentDoodleSticker = schema.get("RecentDoodleSticker");
                    recentDoodleSticker.removeField("stickerResId");
                    break;
                }
                case 116: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.addField("suspect", String.class);
                    break;
                }
                case 117: {
                    schema.get("CallLog").transform(new MessageSchemaMigration(15));
                    break;
                }
                case 119: {
                    schema.get("CallLog").transform(new MessageSchemaMigration(16));
                    break;
                }
                case 120: {
                    schema.get("CallLog").transform(new MessageSchemaMigration(18));
                    break;
                }
                case 121: {
                    schema.get("CallLog").transform(new MessageSchemaMigration(19));
                    schema.get("Conversation").transform(new MessageSchemaMigration(20));
                    break;
                }
                case 122: {
                    // Each of the four classes gets the same swap. The int type is renamed to
                    // tempType so its values survive, a String type is added, the transform runs
                    // while both exist, and tempType is removed. The rename must come first,
                    // because addField would fail on a name that already exists.
                    schema.get("CallLog").renameField("type", "tempType").addField("type", String.class)
                            .transform(new MessageSchemaMigration(21)).removeField("tempType");
                    schema.get("Conversation").renameField("type", "tempType").addField("type", String.class)
                            .transform(new MessageSchemaMigration(22)).removeField("tempType");
                    schema.get("CallConversation").renameField("type", "tempType").addField("type", String.class)
                            .transform(new MessageSchemaMigration(23)).removeField("tempType");
                    schema.get("OutConversation").renameField("type", "tempType").addField("type", String.class)
                            .transform(new MessageSchemaMigration(25)).removeField("tempType");
                    break;
                }
                case 123: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // banEndTime starts at 0 for every existing friend.
                    serverFriendSchema.addField("banEndTime", long.class);
                    break;
                }
                case 124: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    serverFriendSchema.removeField("pid");
                    break;
                }
                case 125: {
                    // senderName was added to CallConversation in case 24 and to OutConversation
                    // in case 29. It is dropped here without a copy.
                    schema.get("CallConversation").removeField("senderName");
                    schema.get("OutConversation").removeField("senderName");
                    break;
                }
                case 126: {
                    // The index on the Date column is removed first. The new long date is added
                    // without INDEXED, so from here on date is not indexed. The transform converts
                    // each row while tempDate is still readable.
                    schema.get("RecollectionItem").removeIndex("date")
                            .renameField("date", "tempDate").addField("date", long.class)
                            .transform(new MessageSchemaMigration(26)).removeField("tempDate");

                    // latestDate goes from Date to long the same way, through a temp column, but
                    // without any index step.
                    schema.get("RecollectionGroup")
                            .renameField("latestDate", "tempLatestDate").addField("latestDate", long.class)
                            .transform(new MessageSchemaMigration(27)).removeField("tempLatestDate");
                    break;
                }
                case 127: {
                    final RealmObjectSchema serverGroupSchema = schema.get("ServerGroup");
                    serverGroupSchema.addField("permission", int.class);
                    break;
                }
                case 128: {
                    schema.get("CallLog").transform(new MessageSchemaMigration(28));
                    break;
                }
                case 129: {
                    // All three Contact columns are dropped with no transform.
                    schema.get("Contact").removeField("valueLength").removeField("nameLength").removeField("type");
                    break;
                }
                case 130: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.transform(new MessageRecordMigration(0));
                    break;
                }
                case 131: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    callLogSchema.transform(new MessageRecordMigration(1));
                    break;
                }
                case 132: {
                    // ServerGroupOperator is removed together with all its rows.
                    schema.remove("ServerGroupOperator");
                    break;
                }
                case 133: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // The two transforms run one after the other over every CallLog, so the second
                    // sees what the first wrote to readState. read is removed only after both have
                    // run.
                    callLogSchema.addField("readState", int.class)
                            .transform(new MessageRecordMigration(2))
                            .transform(new MessageRecordMigration(3))
                            .removeField("read");
                    break;
                }
                case 134: {
                    // Both fields start at 0 or null for existing media rows.
                    schema.get("MediaFile").addField("bucketId", int.class).addField("bucketDisplayName", String.class);
                    break;
                }
                case 135: {
                    schema.get("MediaFile").addField("selectedIndexForPreview", int.class);
                    break;
                }
                case 136: {
                    // parsed starts false and is then set per row by the transform.
                    schema.get("MediaFile").addField("parsed", boolean.class)
                            .transform(new MessageRecordMigration(4));
                    break;
                }
                case 138: {
                    // Both counts start at 0 before the transform fills them.
                    schema.get("Conversation").addField("atSelfCount", int.class).addField("atAllCount", int.class)
                            .transform(new MessageRecordMigration(6));
                    break;
                }
                case 139: {
                    schema.get("CallLog").transform(new MessageRecordMigration(7));
                    break;
                }
                case 140: {
                    // In the kids channel the CallLog transform runs. In any other channel this
                    // version changes nothing.
                    if (ChannelHelper.isKids()) {
                        schema.get("CallLog").transform(new MessageRecordMigration(8));
                    }
                    break;
                }
                case 141: {
                    schema.get("ServerFriend").addField("packageName", String.class);
                    break;
                }
                case 142: {
                    // ServerFriendInfo is removed along with its rows.
                    schema.remove("ServerFriendInfo");
                    break;
                }
                case 143: {
                    schema.get("ServerFriend").addField("relationship", String.class);
                    break;
                }
                case 144: {
                    // Runs only when PromotionSwitch.isEnabled() is true and at least one of the
                    // four PromotionTargeting checks passes. The || chain stops at the first check
                    // that returns true.
                    if (PromotionSwitch.isEnabled() && (PromotionTargeting.isTargetRegion()
                            || PromotionTargeting.isTargetLanguage() || PromotionTargeting.isTargetChannel()
                            || PromotionTargeting.isTargetDevice())) {
                        // Marks the matching system message as unread again and moves it to the top
                        final DynamicRealmObject log = realm.where("CallLog").equalTo("uid", "0_1")
                                .equalTo("msgId", 2147483643).greaterThanOrEqualTo("readState", 2).findFirst();
                        if (log != null) {
                            // One timestamp is read and written to both the log and its
                            // conversation, so the two rows get the same time.
                            final long currentTimeMillis = System.currentTimeMillis();
                            log.setInt("readState", 0);
                            log.setLong("timestamp", currentTimeMillis);
                            final DynamicRealmObject conversation = log.getDynamicRealm().where("Conversation")
                                    .equalTo("uid", log.getString("uid")).findFirst();
                            if (conversation != null) {
                                conversation.setBoolean("read", false);
                                // The unread counter goes up by one. Example: 0 becomes 1 and 4
                                // becomes 5.
                                conversation.setInt("unreadCount", conversation.getInt("unreadCount") + 1);
                                // The conversation's summary columns are overwritten from the log
                                // one by one, so they match the raised message.
                                conversation.setString("serverCallId", log.getString("serverCallId"));
                                conversation.setLong("timestamp", currentTimeMillis);
                                conversation.setBoolean("incoming", log.getBoolean("incoming"));
                                conversation.setInt("state", log.getInt("state"));
                                conversation.setString("type", log.getString("type"));
                                conversation.setLong("startTime", log.getLong("startTime"));
                                conversation.setLong("endTime", log.getLong("endTime"));
                                conversation.setInt("reason", log.getInt("reason"));
                                conversation.setString("content", log.getString("content"));
                                conversation.setString("senderUid", log.getString("senderUid"));
                                conversation.setString("senderName", log.getString("senderName"));
                            }
                        }
                    }
                    break;
                }
                case 145: {
                    schema.get("ServerFriend").addField("outPhone", String.class);
                    break;
                }
                case 146: {
                    // The new fields start null, false or 0 for existing scheduled conferences.
                    schema.get("ConfScheduledLog").addField("password", String.class)
                            .addField("chairmanVideoOpen", boolean.class)
                            .addField("allowJoinBeforeChairman", boolean.class)
                            .addField("connectedTime", long.class).addField("type", int.class);
                    break;
                }
                case 147: {
                    // OutConversation is removed with all its rows.
                    schema.remove("OutConversation");
                    break;
                }
                case 148: {
                    // read is added to history rows and filled by the transform. The read fields
                    // of both conversation classes are then dropped without a copy.
                    schema.get("ServerFriendNewHistory").addField("read", boolean.class)
                            .transform(new MessageRecordMigration(9));
                    schema.get("Conversation").removeField("read");
                    schema.get("CallConversation").removeField("read");
                    break;
                }
                case 149: {
                    final RealmObjectSchema conversationSchema = schema.get("Conversation");
                    // Conversation gains a link to CallConversation that existing rows leave null.
                    conversationSchema.addRealmObjectField("callConversation", schema.get("CallConversation"));
                    break;
                }
                case 150: {
                    // index starts at 0 for every existing conversation.
                    schema.get("Conversation").addField("index", int.class);
                    break;
                }
                case 151: {
                    schema.get("ServerFriend").removeField("serverMute");
                    break;
                }
                case 152: {
                    schema.get("ServerFriend").removeField("onlineStateTime");
                    break;
                }
                case 153: {
                    schema.get("ConfScheduledLog").addField("lastJoinTime", long.class);
                    break;
                }
                case 154: {
                    // Two double timestamps start at 0. serverSticky and serverName are dropped
                    // without a copy.
                    schema.get("ServerFriend").addField("timestamp", double.class)
                            .addField("serverTimestamp", double.class)
                            .removeField("serverSticky").removeField("serverName");
                    break;
                }
                case 155: {
                    // registered starts false and is then set by the transform.
                    schema.get("Contact").addField("registered", boolean.class)
                            .transform(new MessageRecordMigration(10));
                    break;
                }
                case 156: {
                    // The old read values are kept under viewed, and a new read column starts
                    // false. content is added, and uid and conversation are removed, with no
                    // transform. Case 157 then drops viewed.
                    schema.get("ServerFriendNewHistory").renameField("read", "viewed").addField("read", boolean.class)
                            .addField("content", String.class).removeField("uid")
                            .removeField("conversation");
                    break;
                }
                case 157: {
                    schema.get("ServerFriendNewHistory").removeField("viewed");
                    break;
                }
                case 158: {
                    // expired starts false for every existing history row.
                    schema.get("ServerFriendNewHistory").addField("expired", boolean.class);
                    break;
                }
                case 159: {
                    // message is added and then filled by the transform.
                    schema.get("ServerFriendNewHistory").addField("message", String.class)
                            .transform(new MessageRecordMigration(12));
                    break;
                }
                case 161: {
                    schema.get("ServerFriend").addField("parentPhone", String.class);
                    break;
                }
                case 162: {
                    // invited starts false and is filled by the transform. Case 225 removes it.
                    schema.get("Contact").addField("invited", boolean.class)
                            .transform(new MessageRecordMigration(13));
                    break;
                }
                case 165: {
                    schema.get("Contact").transform(new MessageRecordMigration(14));
                    break;
                }
                case 166: {
                    // expirationTime is removed before the transform runs, so the transform cannot
                    // read it. The two new booleans start false.
                    schema.get("ConfScheduledLog").addField("readState", boolean.class)
                            .addField("inConf", boolean.class)
                            .removeField("expirationTime").transform(new MessageRecordMigration(15));
                    break;
                }
                case 167: {
                    schema.get("ConfScheduledLog").addField("calendarEventId", long.class);
                    break;
                }
                case 168: {
                    // progress and processing are removed before the CallLog transform, which
                    // therefore cannot read them. Conversation gets its own transform afterwards.
                    schema.get("CallLog").removeField("progress").removeField("processing")
                            .transform(new MessageRecordMigration(17));
                    schema.get("Conversation").transform(new MessageRecordMigration(18));
                    break;
                }
                case 169: {
                    final RealmObjectSchema serverMemberSchema = schema.get("ServerMember");
                    // The serverGroup back-link from case 72 is removed first, so the transform
                    // filling the new serverMembers list cannot read it.
                    serverMemberSchema.removeField("serverGroup");
                    schema.get("ServerGroup").addRealmListField("serverMembers", serverMemberSchema)
                            .transform(new MessageRecordMigration(19));
                    break;
                }
                case 172: {
                    schema.get("ServerFriend").addField("loginCountry", String.class);
                    break;
                }
                case 173: {
                    final RealmObjectSchema serverFriendSchema = schema.get("ServerFriend");
                    // MomentFile is keyed by a long id. Moment and MomentLog both link to it, so
                    // it is created first.
                    final RealmObjectSchema momentFileSchema = schema.create("MomentFile")
                            .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                            .addField("url", String.class).addField("width", int.class)
                            .addField("height", int.class);
                    // MomentLike is keyed by uid and links to ServerFriend. Case 212 renames uid
                    // to likeId.
                    final RealmObjectSchema momentLikeSchema = schema.create("MomentLike")
                            .addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("name", String.class)
                            .addRealmObjectField("serverFriend", serverFriendSchema);
                    // Moment is keyed by a long id and holds lists of files and likes. Case 181
                    // replaces that key with momentUuid.
                    final RealmObjectSchema momentSchema = schema.create("Moment")
                            .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                            .addField("momentId", String.class).addField("uid", String.class)
                            .addField("name", String.class)
                            .addRealmObjectField("serverFriend", serverFriendSchema)
                            .addField("createTime", long.class).addField("updateTime", long.class)
                            .addField("description", String.class)
                            .addField("type", String.class).addField("status", int.class)
                            .addRealmListField("fileList", momentFileSchema)
                            .addRealmListField("likeList", momentLikeSchema);
                    momentSchema.addField("isLiked", boolean.class);
                    // MomentLog is keyed by a String id and links to a single MomentFile.
                    schema.create("MomentLog").addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("type", String.class).addField("uid", String.class)
                            .addField("name", String.class)
                            .addRealmObjectField("serverFriend", serverFriendSchema)
                            .addField("momentId", String.class)
                            .addField("updateTime", long.class).addField("read", boolean.class)
                            .addRealmObjectField("momentFile", momentFileSchema);
                    break;
                }
                case 174: {
                    schema.get("MomentFile").addField("data", String.class);
                    break;
                }
                case 175: {
                    final RealmObjectSchema momentLogSchema = schema.get("MomentLog");
                    // MomentLog gains a link to Moment that existing rows leave null.
                    momentLogSchema.addRealmObjectField("moment", schema.get("Moment"));
                    break;
                }
                case 176: {
                    schema.get("MomentLog").addField("momentType", String.class);
                    break;
                }
                case 177: {
                    schema.get("Moment").addField("userStatus", int.class);
                    break;
                }
                case 178: {
                    schema.get("MomentFile").addField("mediaFileId", int.class);
                    break;
                }
                case 179: {
                    // updateTime keeps its values under serverUpdateTime. serverCreateTime starts
                    // at 0 until the transform fills it.
                    schema.get("Moment").renameField("updateTime", "serverUpdateTime")
                            .addField("serverCreateTime", long.class)
                            .transform(new MessageRecordMigration(20));
                    break;
                }
                case 180: {
                    // Rename only. The stored values are kept under uri.
                    schema.get("MomentFile").renameField("data", "uri");
                    break;
                }
                case 181: {
                    // The key is dropped before id is removed. momentUuid is added empty, filled
                    // by the transform, and only then made the primary key, since a column that
                    // still held null in every row could not be a unique key.
                    schema.get("Moment").removePrimaryKey().removeField("id").addField("momentUuid", String.class)
                            .transform(new MessageRecordMigration(21)).addPrimaryKey("momentUuid");
                    break;
                }
                case 182: {
                    schema.get("MomentLog").addField("description", String.class);
                    break;
                }
                case 183: {
                    // mediaFileId is dropped without a copy. The three new columns start null or
                    // 0, and Moment is then transformed separately.
                    schema.get("MomentFile").removeField("mediaFileId").addField("mimeType", String.class)
                            .addField("size", long.class).addField("duration", long.class);
                    schema.get("Moment").transform(new MessageRecordMigration(22));
                    break;
                }
                case 184: {
                    // In each of the three classes, duration is added and the transform runs while
                    // startTime and endTime still exist, so it can read them. The two columns are
                    // removed only afterwards.
                    schema.get("CallLog").addField("duration", long.class).transform(new MessageRecordMigration(24))
                            .removeField("startTime").removeField("endTime");
                    schema.get("CallConversation").addField("duration", long.class).transform(new MessageRecordMigration(25))
                            .removeField("startTime").removeField("endTime");
                    schema.get("Conversation").addField("duration", long.class).transform(new MessageRecordMigration(26))
                            .removeField("startTime").removeField("endTime");
                    break;
                }
                case 185: {
                    // OutCallConversation has no primary key and links to ServerFriend.
                    final RealmObjectSchema outCallConversationSchema = schema.create("OutCallConversation")
                            .addField("uid", String.class).addField("name", String.class);
                    outCallConversationSchema.addRealmObjectField("serverFriend", schema.get("ServerFriend"))
                            .addField("timestamp", long.class)
                            .addField("state", int.class).addField("reason", int.class)
                            .addField("duration", long.class);
                    break;
                }
                case 186: {
                    schema.remove("RecommendContactInfo");
                    break;
                }
                case 187: {
                    // smsPhone is added to CallLog, and case 188 renames it to outPhone.
                    // OutSMSConversation has no primary key.
                    schema.get("CallLog").addField("smsPhone", String.class);
                    final RealmObjectSchema outSmsConversationSchema = schema.create("OutSMSConversation")
                            .addField("uid", String.class);
                    outSmsConversationSchema.addRealmObjectField("serverFriend", schema.get("ServerFriend"))
                            .addField("content", String.class).addField("phone", String.class)
                            .addField("timestamp", long.class).addField("unreadCount", int.class);
                    break;
                }
                case 188: {
                    schema.get("CallLog").renameField("smsPhone", "outPhone");
                    break;
                }
                case 189: {
                    schema.get("ServerFriend").addField("birthday", long.class).addField("gender", String.class);
                    break;
                }
                case 190: {
                    // One AtomicLong starting at 99 is handed to the transform for the whole pass,
                    // so any value the transform keeps in it carries from one Moment to the next.
                    final AtomicLong nextId = new AtomicLong(99L);
                    // Moment gets a new long id. Its primary key has been momentUuid since case
                    // 181, so id carries no key attribute.
                    schema.get("Moment").addField("id", long.class).addField("longitude", Double.class)
                            .addField("latitude", Double.class)
                            .addField("showMoment", boolean.class).addField("showSquare", boolean.class)
                            .transform(new CallLogTransform(nextId, 10));
                    break;
                }
                case 192: {
                    schema.get("Moment").addField("momentSource", String.class)
                            .transform(new MessageRecordMigration(28));
                    break;
                }
                case 193: {
                    schema.get("CallLog").transform(new MessageRecordMigration(29));
                    break;
                }
                case 194: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // reply links CallLog to CallLog. The transform fills it together with the
                    // reply id and count fields.
                    callLogSchema.addRealmObjectField("reply", callLogSchema).addField("replyImdnId", String.class)
                            .addField("replyOriginalImdnId", String.class)
                            .addField("replyCount", long.class).transform(new RealmMigrationStep2(0));
                    break;
                }
                case 195: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // CallLogWrapper is keyed by an int logId and wraps one CallLog link. reply is
                    // removed with no transform, so existing reply links are not copied into
                    // replyCallLog.
                    callLogSchema.addRealmObjectField("replyCallLog",
                            schema.create("CallLogWrapper")
                                    .addField("logId", int.class, FieldAttribute.PRIMARY_KEY)
                                    .addRealmObjectField("callLog", callLogSchema)).removeField("reply");
                    break;
                }
                case 196: {
                    // The seven columns are removed before the callLog link is added and the
                    // transform runs, so the transform cannot read them.
                    final RealmObjectSchema conversationSchema = schema.get("Conversation")
                            .removeField("serverCallId").removeField("incoming")
                            .removeField("state").removeField("duration").removeField("reason")
                            .removeField("senderUid").removeField("senderName");
                    conversationSchema.addRealmObjectField("callLog", schema.get("CallLog"))
                            .transform(new RealmMigrationStep2(1));
                    break;
                }
                case 197: {
                    schema.get("CallLog").transform(new RealmMigrationStep2(2));
                    break;
                }
                case 198: {
                    schema.get("CallLog").transform(new RealmMigrationStep2(3));
                    break;
                }
                case 199: {
                    final RealmObjectSchema callLogSchema = schema.get("CallLog");
                    // Each CallLog can now hold a list of other CallLog rows, and existing rows
                    // start with an empty list.
                    callLogSchema.addRealmListField("reactCallLogList", callLogSchema);
                    break;
                }
                case 200: {
                    schema.get("CallLog").transform(new RealmMigrationStep2(5));
                    break;
                }
                case 201: {
                    schema.get("CallConversation").transform(new RealmMigrationStep2(6));
                    // CallConversation and Conversation get separate transforms, run in that
                    // order.
                    schema.get("Conversation").transform(new RealmMigrationStep2(8));
                    break;
                }
                case 202: {
                    schema.get("CallLog").transform(new RealmMigrationStep2(9));
                    break;
                }
                case 203: {
                    schema.get("CallLog").transform(new RealmMigrationStep2(10));
                    break;
                }
                case 204: {
                    // category starts null on both classes.
                    schema.get("ServerGroup").addField("category", String.class);
                    schema.get("Conversation").addField("category", String.class);
                    break;
                }
                case 205: {
                    schema.get("ServerGroup").addField("vipDue", long.class);
                    break;
                }
                case 206: {
                    // ServerPeople links to ServerFamily, so it is removed first.
                    schema.remove("ServerPeople");
                    schema.remove("ServerFamily");
                    break;
                }
                case 207: {
                    schema.get("CallLog").transform(new RealmMigrationStep2(11));
                    schema.get("Conversation").transform(new RealmMigrationStep2(12));
                    break;
                }
                case 208: {
                    // The five Moment columns are dropped without a copy.
                    schema.get("Moment").removeField("longitude").removeField("latitude").removeField("showMoment")
                            .removeField("showSquare").removeField("momentSource");
                    break;
                }
                case 209: {
                    schema.get("ServerFriend").removeField("familyDate").removeField("premiumDate")
                            .removeField("plusDate").removeField("educationDate");
                    break;
                }
                case 210: {
                    // Renames keep the stored URLs under avatarSmall and avatarLarge. Case 234
                    // drops avatarSmall and renames avatarLarge back to avatarUrl.
                    schema.get("ServerFriend").renameField("thumbnailUrl", "avatarSmall")
                            .renameField("avatarUrl", "avatarLarge");
                    break;
                }
                case 211: {
                    // Both renames keep their values, and the transform then runs over the renamed
                    // columns.
                    schema.get("RecollectionItem").renameField("fileKey", "filePath")
                            .renameField("fileSelfKey", "filePathSelf")
                            .transform(new RealmMigrationStep2(13));
                    break;
                }
                case 212: {
                    // RecentEmoji gets a type column filled by its own transform. MomentLog only
                    // gains an empty emoji column.
                    schema.get("RecentEmoji").addField("type", String.class).transform(new RealmMigrationStep2(14));
                    schema.get("MomentLog").addField("emoji", String.class);
                    // The old uid values stay under likeId, and a new uid column is added for the
                    // transform to fill.
                    schema.get("MomentLike").addField("emoji", String.class).renameField("uid", "likeId")
                            .addField("uid", String.class).transform(new RealmMigrationStep2(15));
                    // MomentLink is keyed by url, and each Moment may link to one.
                    final RealmObjectSchema momentLinkSchema = schema.create("MomentLink")
                            .addField("url", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("title", String.class)
                            .addField("iconUrl", String.class);
                    schema.get("Moment").addRealmObjectField("link", momentLinkSchema);
                    break;
                }
                case 213: {
                    // The org class is keyed by uid and links to ServerFriend. MomentComment below
                    // uses it for both ends of a comment.
                    final RealmObjectSchema orgSchema = schema.create("JTOrg")
                            .addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("name", String.class)
                            .addRealmObjectField("serverFriend", schema.get("ServerFriend"));
                    final RealmObjectSchema momentCommentSchema = schema.create("MomentComment")
                            .addField("commentUuid", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("momentId", String.class)
                            .addField("commentId", long.class)
                            .addField("commentInfo", String.class)
                            .addField("createTime", long.class).addRealmObjectField("fromUser", orgSchema)
                            .addRealmObjectField("toUser", orgSchema).addField("userStatus", int.class);
                    // Moment gains a comment list that starts empty and a flag that starts false.
                    // MomentLog links to one comment.
                    schema.get("Moment").addRealmListField("commentList", momentCommentSchema)
                            .addField("hasMoreComment", boolean.class);
                    schema.get("MomentLog").addRealmObjectField("comment", momentCommentSchema);
                    break;
                }
                case 214: {
                    schema.get("Moment").transform(new RealmMigrationStep2(17));
                    break;
                }
                case 215: {
                    schema.get("ServerFriend").transform(new RealmMigrationStep2(19));
                    break;
                }
                case 216: {
                    schema.get("ConfScheduledLog").addField("status", int.class);
                    // DiscoverConfLog is keyed by a String id. CallConversation links to it below.
                    final RealmObjectSchema discoverConfLogSchema = schema.create("DiscoverConfLog")
                            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("confNumber", String.class)
                            .addField("createTime", long.class)
                            .addField("creatorUid", String.class)
                            .addField("creatorName", String.class)
                            .addField("chairmanUid", String.class)
                            .addField("chairmanName", String.class)
                            .addField("status", int.class);
                    // CallConversation gains a category and three links, all empty on existing
                    // rows.
                    schema.get("CallConversation").addField("category", String.class)
                            .addRealmObjectField("serverGroup", schema.get("ServerGroup"))
                            .addRealmObjectField("confScheduledLog", schema.get("ConfScheduledLog"))
                            .addRealmObjectField("discoverConfLog", discoverConfLogSchema);
                    break;
                }
                case 217: {
                    // The three due dates start at 0 for existing friends.
                    schema.get("ServerFriend").addField("familyDue", long.class).addField("premiumDue", long.class)
                            .addField("kidsPremiumDue", long.class);
                    // Every Conf CallConversation becomes AudioCall. For uids that
                    // isServiceAccount rejects, their Conf CallLogs are switched to
                    // AudioCall in one bulk write.
                    final RealmResults<DynamicRealmObject> confConversations =
                            realm.where("CallConversation").equalTo("type", "Conf").findAll();
                    for (final DynamicRealmObject bean : confConversations) {
                        bean.setString("type", "AudioCall");
                        final String uid = bean.getString("uid");
                        if (!AccountIds.isServiceAccount(uid)) {
                            final RealmResults<DynamicRealmObject> confLogs =
                                    realm.where("CallLog").equalTo("uid", uid).equalTo("type", "Conf").findAll();
                            // Bulk update of the "type" column for all matching logs
                            confLogs.setString("type", "AudioCall");
                        }
                    }
                    break;
                }
                case 218: {
                    // A transform only, on ConfScheduledLog.
                    schema.get("ConfScheduledLog").transform(new RealmMigrationStep2(20));
                    break;
                }
                case 219: {
                    // Every CallConversation with uid "0_1" is deleted without any condition.
                    realm.where("CallConversation").equalTo("uid", "0_1").findAll().deleteAllFromRealm();
                    final DynamicRealmObject conversation = realm.where("Conversation").equalTo("uid", "0_1").findFirst();
                    // The "0_1" logs are touched only when a Conversation with that uid exists.
                    if (conversation != null) {
                        final RealmResults<DynamicRealmObject> callLogs = realm.where("CallLog").equalTo("uid", "0_1")
                                .in("type", new String[]{"AudioCall", "VideoCall"}).findAll();
                        // updateConversationLastCall runs only after at least one audio or video
                        // log was deleted, and only for uid "0_1", so that conversation is
                        // refreshed from the logs that remain.
                        if (!callLogs.isEmpty()) {
                            callLogs.deleteAllFromRealm();
                            RealmHelper.updateConversationLastCall(realm, Collections.singletonList("0_1"));
                        }
                    }
                    break;
                }
                case 220: {
                    // parentalControl starts at 0 for every log. Cases 252 and 270 later set it.
                    schema.get("CallLog").addField("parentalControl", int.class);
                    break;
                }
                case 221: {
                    // A set gathers the uids whose logs were deleted, so each affected
                    // conversation is refreshed once at the end even if many of its logs went
                    // away.
                    final HashSet<String> uids = new HashSet<>();
                    if (!ChannelHelper.isKids()) {
                        final RealmResults<DynamicRealmObject> sensitivityLogs =
                                realm.where("CallLog").equalTo("type", "Sensitivity").findAll();
                        sensitivityLogs.setString("type", "SensitivityControl");
                        final ArrayList<Integer> removeIdList = new ArrayList<>();
                        for (final DynamicRealmObject bean : realm.where("CallLog").equalTo("type", "ParentalControl").findAll()) {
                            // A log whose userData JsonModels cannot turn into the bean is queued
                            // for deletion, and its uid is recorded for the refresh.
                            final JTIMParentalControlUserDataBean userDataBean =
                                    JsonModels.parse(JTIMParentalControlUserDataBean.class, bean.getString("userData"));
                            if (userDataBean == null) {
                                removeIdList.add(bean.getInt("logId"));
                                uids.add(bean.getString("uid"));
                                continue;
                            }
                            if ("SensitivityControl".equals(userDataBean.getInfoType())) {
                                // A SensitivityControl info type retypes the log for the four
                                // media types, and for ChatHistory only when a receiver uid is
                                // present. Any other type stays ParentalControl. Example: type
                                // "Photo" is retyped, and "ChatHistory" with an empty receiver uid
                                // is not.
                                if ("video".equals(userDataBean.getType())
                                        || "Movie".equals(userDataBean.getType())
                                        || "image".equals(userDataBean.getType())
                                        || "Photo".equals(userDataBean.getType())
                                        || ("ChatHistory".equals(userDataBean.getType())
                                        && !TextUtils.isEmpty(userDataBean.getReceiverUid()))) {
                                    bean.setString("type", "SensitivityControl");
                                }
                                continue;
                            }
                            if ("Sensitivity".equals(userDataBean.getInfoType())) {
                                // A Sensitivity info type with a non-empty allowed value deletes
                                // the log. Otherwise only the four media types are retyped, and
                                // other types are left as they are.
                                if (!TextUtils.isEmpty(userDataBean.getAllowed())) {
                                    removeIdList.add(bean.getInt("logId"));
                                    uids.add(bean.getString("uid"));
                                    continue;
                                }
                                if ("video".equals(userDataBean.getType())
                                        || "Movie".equals(userDataBean.getType())
                                        || "image".equals(userDataBean.getType())
                                        || "Photo".equals(userDataBean.getType())) {
                                    bean.setString("type", "SensitivityControl");
                                }
                            }
                        }
                        // The queued logs are deleted together after the loop rather than one by
                        // one inside it.
                        if (!removeIdList.isEmpty()) {
                            realm.where("CallLog").in("logId", removeIdList.toArray(new Integer[0]))
                                    .findAll().deleteAllFromRealm();
                        }
                    } else {
                        // In the kids channel, every ParentalControlKids log is deleted and its
                        // uid recorded. No retyping happens there.
                        final RealmResults<DynamicRealmObject> kidsLogs =
                                realm.where("CallLog").equalTo("type", "ParentalControlKids").findAll();
                        for (final DynamicRealmObject bean : kidsLogs) {
                            uids.add(bean.getString("uid"));
                        }
                        kidsLogs.deleteAllFromRealm();
                    }
                    // Conversations of the recorded uids have their last call recomputed after the
                    // deletions. The call is skipped when nothing was deleted.
                    if (!uids.isEmpty()) {
                        RealmHelper.updateConversationLastCall(realm, uids);
                    }
                    break;
                }
                case 222: {
                    // The kids channel skips this whole version.
                    if (ChannelHelper.isKids()) {
                        break;
                    }
                    final ArrayList<Integer> removeIdList = new ArrayList<>();
                    final HashSet<String> uids = new HashSet<>();
                    for (final DynamicRealmObject bean : realm.where("CallLog").equalTo("type", "ParentalControl").findAll()) {
                        final JTIMParentalControlUserDataBean userDataBean =
                                JsonModels.parse(JTIMParentalControlUserDataBean.class, bean.getString("userData"));
                        if (userDataBean == null) {
                            removeIdList.add(bean.getInt("logId"));
                            uids.add(bean.getString("uid"));
                            continue;
                        }
                        // Only ChatHistory entries of the SensitivityControl info type that carry
                        // a sender uid are retyped. Every other parsed log stays ParentalControl.
                        if ("SensitivityControl".equals(userDataBean.getInfoType())
                                && "ChatHistory".equals(userDataBean.getType())
                                && !TextUtils.isEmpty(userDataBean.getSenderUid())) {
                            bean.setString("type", "SensitivityControl");
                        }
                    }
                    if (!removeIdList.isEmpty()) {
                        realm.where("CallLog").in("logId", removeIdList.toArray(new Integer[0]))
                                .findAll().deleteAllFromRealm();
                    }
                    if (!uids.isEmpty()) {
                        RealmHelper.updateConversationLastCall(realm, uids);
                    }
                    // contains is a case-sensitive substring test on the raw userData text, so
                    // only rows mentioning "parentalControl" are reparsed. Such a row may still
                    // lack chatList, in which case getJSONArray throws and the row is skipped.
                    final RealmResults<DynamicRealmObject> controlLogs = realm.where("CallLog")
                            .equalTo("type", "SensitivityControl")
                            .contains("userData", "parentalControl", Case.SENSITIVE).findAll();
                    if (!controlLogs.isEmpty()) {
                        for (final DynamicRealmObject bean : controlLogs) {
                            // userData that is not valid JSON or has no chatList array is left as
                            // it was. A row is written back only when
                            // removeCallLogParentalControl reports a change.
                            try {
                                final JSONObject userData = new JSONObject(bean.getString("userData"));
                                final JSONArray chatList = userData.getJSONArray("chatList");
                                if (com.zenrimex.cyvabex.manager.JTParentalControlManagerKt.removeCallLogParentalControl(chatList)) {
                                    userData.put("chatList", chatList);
                                    bean.setString("userData", userData.toString());
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                    // ChatHistory logs get the same chatList cleanup, but on their content column
                    // instead of userData. Content that isn't valid JSON, or has no chatList, is
                    // left as it was.
                    final RealmResults<DynamicRealmObject> chatHistoryLogs = realm.where("CallLog")
                            .equalTo("type", "ChatHistory")
                            .contains("content", "parentalControl", Case.SENSITIVE).findAll();
                    if (!chatHistoryLogs.isEmpty()) {
                        for (final DynamicRealmObject bean : chatHistoryLogs) {
                            try {
                                final JSONObject content = new JSONObject(bean.getString("content"));
                                final JSONArray chatList = content.getJSONArray("chatList");
                                if (com.zenrimex.cyvabex.manager.JTParentalControlManagerKt.removeCallLogParentalControl(chatList)) {
                                    content.put("chatList", chatList);
                                    bean.setString("content", content.toString());
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                    break;
                }
                case 223: {
                    // Rows with a negative id are deleted before the key is converted, so only ids
                    // of 0 and up are carried over into the new long key.
                    realm.where("MediaFile").lessThan("id", 0).findAll().deleteAllFromRealm();
                    // The int key cannot simply change type. The key is removed, a long tempId is
                    // added and filled by the transform, the old id is removed, tempId is renamed
                    // to id, and id is made the primary key again.
                    schema.get("MediaFile").removePrimaryKey().addField("tempId", long.class)
                            .transform(new RealmMigrationStep2(21)).removeField("id")
                            .renameField("tempId", "id").addPrimaryKey("id");
                    break;
                }
                case 224: {
                    // The check comes first because createObject with a primary key that already
                    // exists would fail. The row is created only when id -1 is absent.
                    if (realm.where("MediaFile").equalTo("id", -1).findFirst() == null) {
                        final DynamicRealmObject placeholder = realm.createObject("MediaFile", -1);
                        placeholder.setInt("mediaType", -1);
                        // Long.MAX_VALUE is greater than any other dateAdded, so this row has the
                        // largest dateAdded in the class.
                        placeholder.setLong("dateAdded", Long.MAX_VALUE);
                    }
                    break;
                }
                case 225: {
                    // invited is dropped, and the RecommendContact class is removed.
                    schema.get("Contact").removeField("invited");
                    schema.remove("RecommendContact");
                    break;
                }
                case 227: {
                    schema.get("CallLog").transform(new RealmMigrationStep2(22));
                    break;
                }
                case 228: {
                    schema.get("ServerFriend").addField("sensitiveUnreadCount", int.class);
                    break;
                }
                case 229: {
                    schema.get("Conversation").addField("hidden", boolean.class);
                    break;
                }
                case 230: {
                    schema.get("ServerFriend").addField("requireOrgInvite", int.class);
                    break;
                }
                case 231: {
                    // The three new columns are added, filled by the transform while content still
                    // exists, and content is removed afterwards.
                    schema.get("ServerFriendNewHistory").addField("applyId", long.class).addField("from", String.class)
                            .addField("groupName", String.class)
                            .transform(new RealmMigrationStep2(23)).removeField("content");
                    break;
                }
                case 232: {
                    schema.get("CallLog").addField("sourceType", String.class);
                    break;
                }
                case 233: {
                    // ROFriendRequestInfo is keyed by imdnId. The history rows below link to it.
                    final RealmObjectSchema requestInfoSchema = schema.create("ROFriendRequestInfo")
                            .addField("imdnId", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("uid", String.class)
                            .addField("msgIdx", long.class)
                            .addField("message", String.class)
                            .addField("from", String.class)
                            .addField("timestamp", long.class)
                            .addField("groupName", String.class)
                            .addField("read", boolean.class);
                    schema.get("CallLog").transform(new RealmMigrationStep2(24));
                    // uid and requestInfo are added and filled by the transform. uid becomes the
                    // primary key only after that, so the filled values must be unique. The six
                    // columns the transform read are removed last.
                    schema.get("ServerFriendNewHistory").addField("uid", String.class)
                            .addRealmObjectField("requestInfo", requestInfoSchema)
                            .transform(new RealmMigrationStep2(25)).addPrimaryKey("uid").removeField("applyId")
                            .removeField("from").removeField("groupName").removeField("message")
                            .removeField("timestamp").removeField("read");
                    break;
                }
                case 234: {
                    // avatarSmall is dropped without a copy, and avatarLarge goes back to the name
                    // avatarUrl.
                    schema.get("ServerFriend").removeField("avatarSmall")
                            .renameField("avatarLarge", "avatarUrl");
                    break;
                }
                case 235: {
                    // This first ROKidsFriendControl is a standalone class keyed by imdnId. Case
                    // 240 replaces it with an embedded class of the same name.
                    final RealmObjectSchema kidsFriendControlSchema = schema.create("ROKidsFriendControl")
                            .addField("imdnId", String.class, FieldAttribute.PRIMARY_KEY)
                            .addRealmObjectField("serverFriend", schema.get("ServerFriend"))
                            .addField("from", String.class)
                            .addField("groupName", String.class)
                            .addField("allowed", String.class);
                    schema.get("CallLog").addRealmObjectField("kidsFriendControl", kidsFriendControlSchema)
                            .transform(new RealmMigrationStep2(26));
                    // The unread counter starts at 0 for every friend. Case 236 fills it.
                    schema.get("ServerFriend").addField("kidsFriendControlUnreadCount", int.class);
                    break;
                }
                case 236: {
                    if (!ChannelHelper.isKids()) {
                        // Selects non-kids kidsFriendControl logs whose readState is below 2. The
                        // sort only orders the results and does not change which logs are counted.
                        final RealmQuery<DynamicRealmObject> query = realm.where("CallLog");
                        query.equalTo("type", "kidsFriendControl");
                        query.lessThan("readState", 2);
                        query.and();
                        query.sort("uid", Sort.ASCENDING);
                        final RealmResults<DynamicRealmObject> unreadLogs = query.findAll();
                        if (!unreadLogs.isEmpty()) {
                            final HashMap<String, Integer> unreadCounts = new HashMap<>();
                            // Counts the selected logs per uid. Example: three such logs for uid
                            // "a" and one for "b" give {a=3, b=1}.
                            for (final DynamicRealmObject bean : unreadLogs) {
                                final String uid = bean.getString("uid");
                                Integer count = unreadCounts.get(uid);
                                if (count == null) {
                                    count = 0;
                                }
                                unreadCounts.put(uid, count + 1);
                            }
                            for (final Map.Entry<String, Integer> entry : unreadCounts.entrySet()) {
                                final String uid = entry.getKey();
                                final int count = entry.getValue();
                                final DynamicRealmObject conversation = realm.where("Conversation").equalTo("uid", uid).findFirst();
                                if (conversation != null) {
                                    // The counted logs are taken out of the conversation's
                                    // unreadCount. Example: 5 unread with 3 counted becomes 2. No
                                    // lower limit is applied, so a smaller stored count goes
                                    // negative.
                                    conversation.setInt("unreadCount", conversation.getInt("unreadCount") - count);
                                }
                                final DynamicRealmObject serverFriend = realm.where("ServerFriend").equalTo("uid", uid).findFirst();
                                if (serverFriend != null) {
                                    // The friend's kidsFriendControlUnreadCount is set to the
                                    // counted number, replacing the 0 it started with in case 235.
                                    serverFriend.setInt("kidsFriendControlUnreadCount", count);
                                }
                            }
                        }
                    }
                    break;
                }
                case 237: {
                    // MomentFile gets md5 and suffix through its own transform. CallLog gets a
                    // separate transform.
                    schema.get("MomentFile").addField("md5", String.class).addField("suffix", String.class)
                            .transform(new RealmMigrationStep2(27));
                    schema.get("CallLog").transform(new RealmMigrationStep2(13));
                    break;
                }
                case 238: {
                    // ROKidsParentControl is created as a plain class. It is made embedded only
                    // after CallLog links to it and the transform has run.
                    final RealmObjectSchema kidsParentControlSchema = schema.create("ROKidsParentControl")
                            .addField("imdnId", String.class)
                            .addField("from", String.class)
                            .addField("allowed", String.class);
                    schema.get("CallLog").addRealmObjectField("kidsParentControl", kidsParentControlSchema)
                            .transform(new RealmMigrationStep2(14));
                    kidsParentControlSchema.setEmbedded(true);
                    // The new unread counter starts at 0 for every friend.
                    schema.get("ServerFriend").addField("kidsParentControlUnreadCount", int.class);
                    break;
                }
                case 239: {
                    // ROLink is linked from CallLog and then made embedded. Cases 252 and 260
                    // reshape its fields.
                    final RealmObjectSchema linkSchema = schema.create("ROLink").addField("cover", String.class)
                            .addField("title", String.class)
                            .addField("titleClick", String.class)
                            .addField("button", String.class)
                            .addField("linkType", String.class)
                            .addField("linkUrl", String.class)
                            .addField("linkInfo", String.class);
                    schema.get("CallLog").addRealmObjectField("link", linkSchema);
                    linkSchema.setEmbedded(true);
                    break;
                }
                case 240: {
                    // The replacement class has no primary key. The CallLog transform fills the
                    // new link while the old kidsFriendControl still exists.
                    final RealmObjectSchema kidsFriendControlSchema = schema.create("ROKidsFriendControlNew")
                            .addField("imdnId", String.class)
                            .addRealmObjectField("serverFriend", schema.get("ServerFriend"))
                            .addField("from", String.class)
                            .addField("groupName", String.class)
                            .addField("allowed", String.class);
                    schema.get("CallLog").addRealmObjectField("kidsFriendControlNew", kidsFriendControlSchema)
                            .transform(new RealmMigrationStep2(15))
                            .renameField("kidsFriendControl", "kidsFriendControlOld")
                            .renameField("kidsFriendControlNew", "kidsFriendControl")
                            .removeField("kidsFriendControlOld");
                    kidsFriendControlSchema.setEmbedded(true);
                    // The old class is removed only after no CallLog field links to it. Only then
                    // is its name free for the replacement class to take.
                    schema.remove("ROKidsFriendControl");
                    schema.rename("ROKidsFriendControlNew", "ROKidsFriendControl");
                    break;
                }
                case 241: {
                    // MediaFile is removed with all its rows, including the placeholder from case
                    // 224.
                    schema.remove("MediaFile");
                    break;
                }
                case 242: {
                    schema.get("CallLog").transform(new RealmMigrationStep2(16));
                    break;
                }
                case 243: {
                    // ROFileUrl holds file metadata for a log. It is made embedded after CallLog
                    // links to it and the transform has run, and case 257 turns embedding off
                    // again.
                    final RealmObjectSchema fileUrlSchema = schema.create("ROFileUrl")
                            .addField("encryptedUrl", String.class)
                            .addField("localPath", String.class)
                            .addField("thumbnailLocalPath", String.class)
                            .addField("size", double.class)
                            .addField("duration", long.class)
                            .addField("transcript", String.class)
                            .addField("md5", String.class)
                            .addField("suffix", String.class)
                            .addField("width", double.class).addField("height", double.class)
                            .addField("length", double.class).addField("thumbnailWidth", double.class)
                            .addField("thumbnailHeight", double.class)
                            .addField("movieTime", String.class)
                            .addField("movieSize", String.class)
                            .addField("movieUrl", String.class)
                            .addField("originalUrl", String.class)
                            .addField("fileExpiryDate", double.class)
                            .addField("url", String.class)
                            .addField("infoType", String.class);
                    schema.get("CallLog").addRealmObjectField("fileUrl", fileUrlSchema).transform(new RealmMigrationStep2(17));
                    fileUrlSchema.setEmbedded(true);
                    break;
                }
                case 244: {
                    // The daily usage class is made embedded after ROTalkiePods lists it.
                    // ROTalkiePods itself is keyed by a String id.
                    final RealmObjectSchema dailyUsageSchema = schema.create("ROKidsTalkiePodsDailyUsage")
                            .addField("date", String.class)
                            .addField("endTimeMs", long.class).addField("usageTimeMs", long.class);
                    schema.create("ROTalkiePods")
                            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("model", String.class)
                            .addField("name", String.class)
                            .addField("address", String.class)
                            .addField("kidsUid", String.class)
                            .addField("kidsNickName", String.class)
                            .addRealmListField("kidsDailyUsageList", dailyUsageSchema);
                    dailyUsageSchema.setEmbedded(true);
                    // All new due dates start at 0 on both classes.
                    schema.get("ServerGroup").addField("familyDue", long.class)
                            .addField("platinumFamilyDue", long.class);
                    schema.get("ServerFriend").addField("platinumFamilyOwnerDue", long.class)
                            .addField("platinumFamilyMemberDue", long.class);
                    break;
                }
                case 245: {
                    // link starts null on every existing parent control row.
                    schema.get("ROKidsParentControl").addField("link", String.class);
                    break;
                }
                case 246: {
                    final RealmObjectSchema talkiePodsControlSchema = schema.create("ROTalkiePodsControl")
                            .addField("type", String.class)
                            .addField("bluetoothModel", String.class)
                            .addField("bluetoothName", String.class)
                            .addField("bluetoothMac", String.class);
                    schema.get("CallLog").addRealmObjectField("talkiePodsControl", talkiePodsControlSchema);
                    // The control class is made embedded before the loop, because the loop creates
                    // its objects with createEmbeddedObject, which needs an embedded class.
                    talkiePodsControlSchema.setEmbedded(true);
                    schema.get("ServerFriend").addField("kidsTalkiePodsControlUnreadCount", int.class);
                    for (final DynamicRealmObject bean : realm.where("CallLog").equalTo("type", "ParentalControl").findAll()) {
                        final JTIMParentalControlUserDataBean userDataBean =
                                JsonModels.parse(JTIMParentalControlUserDataBean.class, bean.getString("userData"));
                        // A ParentalControl log is converted only when its userData parses, its
                        // info type is TalkiePodsControl, and its type is one of the four reward
                        // types. Every other ParentalControl log stays as it is.
                        if (userDataBean != null && "TalkiePodsControl".equals(userDataBean.getInfoType())
                                && ("RewardClaimRequest".equals(userDataBean.getType())
                                || "RewardClaimed".equals(userDataBean.getType())
                                || "RewardAvailable".equals(userDataBean.getType())
                                || "RewardUnavailable".equals(userDataBean.getType()))) {
                            bean.setString("type", "TalkiePodsControl");
                            // createEmbeddedObject creates the control as the talkiePodsControl
                            // child of this log, and it is filled from the parsed userData.
                            final DynamicRealmObject control =
                                    realm.createEmbeddedObject("ROTalkiePodsControl", bean, "talkiePodsControl");
                            control.setString("type", userDataBean.getType());
                            control.setString("bluetoothModel", userDataBean.getBluetoothModel());
                            control.setString("bluetoothName", userDataBean.getBluetoothName());
                            control.setString("bluetoothMac", userDataBean.getBluetoothMac());
                        }
                    }
                    break;
                }
                case 247: {
                    // Three empty bluetooth fields are added to the parent control rows.
                    schema.get("ROKidsParentControl").addField("bluetoothModel", String.class)
                            .addField("bluetoothName", String.class)
                            .addField("bluetoothMac", String.class);
                    // Only outside the kids channel does CallLog get this transform. The field
                    // additions around it run in both channels.
                    if (!ChannelHelper.isKids()) {
                        schema.get("CallLog").transform(new RealmMigrationStep2(18));
                    }
                    schema.get("ServerFriend").addField("imRingtone", String.class)
                            .addField("imChannelId", String.class)
                            .addField("callRingtone", String.class)
                            .addField("callChannelId", String.class);
                    schema.get("ServerGroup").addField("imRingtone", String.class)
                            .addField("imChannelId", String.class)
                            .addField("callRingtone", String.class)
                            .addField("callChannelId", String.class);
                    break;
                }
                case 248: {
                    schema.get("ServerFriend").addField("shortcutUuid", String.class);
                    schema.get("ServerGroup").addField("shortcutUuid", String.class);
                    break;
                }
                case 249: {
                    final RealmObjectSchema talkiePodsSchema = schema.get("ROTalkiePods");
                    // Every friend gains an empty list of talkie pods. The ROTalkiePods transform
                    // runs only outside the kids channel.
                    schema.get("ServerFriend").addRealmListField("kidsTalkiePodsList", talkiePodsSchema);
                    if (!ChannelHelper.isKids()) {
                        talkiePodsSchema.transform(new RealmMigrationStep2(19));
                    }
                    break;
                }
                case 250: {
                    // One RORingtone class is added. It serves as both ringtone links on
                    // ServerFriend and on ServerGroup.
                    final RealmObjectSchema ringtoneSchema = schema.create("RORingtone")
                            .addField("ringtoneKey", String.class)
                            .addField("uriString", String.class);
                    // The old String ringtones are kept under temp names so the transform can read
                    // them while it fills the new object links. The temp fields are dropped after
                    // that.
                    schema.get("ServerFriend").renameField("imRingtone", "tempImRingtone")
                            .renameField("callRingtone", "tempCallRingtone")
                            .addRealmObjectField("imRingtone", ringtoneSchema)
                            .addRealmObjectField("callRingtone", ringtoneSchema).transform(new RealmMigrationStep2(20))
                            .removeField("tempImRingtone")
                            .removeField("tempCallRingtone");
                    // ServerGroup gets the same swap as ServerFriend, with its own transform.
                    schema.get("ServerGroup").renameField("imRingtone", "tempImRingtone")
                            .renameField("callRingtone", "tempCallRingtone")
                            .addRealmObjectField("imRingtone", ringtoneSchema)
                            .addRealmObjectField("callRingtone", ringtoneSchema).transform(new RealmMigrationStep2(21))
                            .removeField("tempImRingtone")
                            .removeField("tempCallRingtone");
                    // RORingtone becomes embedded only after both classes link to it and both
                    // transforms have run.
                    ringtoneSchema.setEmbedded(true);
                    break;
                }
                case 251: {
                    schema.get("CallLog").transform(new RealmMigrationStep2(22));
                    break;
                }
                case 252: {
                    final RealmObjectSchema imStickerSchema = schema.create("ROImSticker")
                            .addField("fileName", String.class)
                            .addField("encryptedUrl", String.class)
                            .addField("sensitive", Boolean.class)
                            .addField("width", int.class).addField("height", int.class);
                    schema.get("CallLog").addRealmObjectField("sticker", imStickerSchema);
                    imStickerSchema.setEmbedded(true);
                    // Every Sticker log's userData is parsed as JSON. A log is skipped when both
                    // fileName and encryptedUrl are empty.
                    for (final DynamicRealmObject bean : realm.where("CallLog").equalTo("type", "Sticker").findAll()) {
                        try {
                            final JSONObject userData = new JSONObject(bean.getString("userData"));
                            final String fileName = userData.optString("fileName");
                            final String encryptedUrl = userData.optString("encryptedUrl");
                            if (TextUtils.isEmpty(fileName) && TextUtils.isEmpty(encryptedUrl)) {
                                continue;
                            }
                            final DynamicRealmObject sticker =
                                    bean.getDynamicRealm().createEmbeddedObject("ROImSticker", bean, "sticker");
                            sticker.setString("fileName", fileName);
                            sticker.setString("encryptedUrl", encryptedUrl);
                            // sensitive true sets parentalControl to 3 and false sets 2. A missing
                            // value sets 1, but only when encryptedUrl is present. Example: no
                            // sensitive flag and an empty encryptedUrl leave parentalControl
                            // unchanged.
                            final Boolean sensitive = (Boolean) userData.opt("sensitive");
                            if (sensitive != null) {
                                sticker.setBoolean("sensitive", sensitive);
                                bean.setInt("parentalControl", sensitive ? 3 : 2);
                            } else if (!TextUtils.isEmpty(encryptedUrl)) {
                                bean.setInt("parentalControl", 1);
                            }
                            // optInt returns 0 when width or height is missing, so the sticker's
                            // width and height are 0 in that case.
                            sticker.setInt("width", userData.optInt("width"));
                            sticker.setInt("height", userData.optInt("height"));
                        } catch (Throwable e) {
                            // malformed records are left unchanged
                        }
                    }
                    // ChatHistory logs at level 2 go to 3 when their chatList has a sensitive
                    // item, and to 1 otherwise. Content that fails to parse stays at 2.
                    for (final DynamicRealmObject bean : realm.where("CallLog").equalTo("type", "ChatHistory")
                            .equalTo("parentalControl", 2).findAll()) {
                        try {
                            final JSONArray chatList = new JSONObject(bean.getString("content"))
                                    .optJSONArray("chatList");
                            if (chatList != null && ChatListUtils.hasSensitiveItem(chatList)) {
                                bean.setInt("parentalControl", 3);
                                continue;
                            }
                            bean.setInt("parentalControl", 1);
                        } catch (Throwable e) {
                        }
                    }
                    // linkUrl keeps its values under the name link. The new fields start null.
                    schema.get("ROLink").renameField("linkUrl", "link")
                            .addField("summary", String.class)
                            .addField("tag", String.class)
                            .addField("coverRatio", String.class)
                            .addField("bizType", String.class)
                            .addField("vipType", String.class)
                            .addField("vipIconWidthPercent", Float.class)
                            .addField("vipIconBiasX", Float.class)
                            .addField("vipIconBiasY", Float.class);
                    // The CallLog transform runs last, after the sticker, chat history and link
                    // changes above.
                    schema.get("CallLog").transform(new MessageSchemaMigration(3));
                    break;
                }
                case 253: {
                    // Only Link logs with no ROLink yet get one, built from their content JSON.
                    for (final DynamicRealmObject bean : realm.where("CallLog").equalTo("type", "Link").isNull("link").findAll()) {
                        try {
                            final JSONObject content = new JSONObject(bean.getString("content"));
                            final DynamicRealmObject link = realm.createEmbeddedObject("ROLink", bean, "link");
                            // The null fallback stores null, not an empty string, when a key is
                            // missing from content.
                            link.setString("cover", content.optString("cover", null));
                            link.setString("title", content.optString("title", null));
                            link.setString("button", content.optString("button", null));
                            link.setString("link", content.optString("link", null));
                            link.setString("summary", content.optString("summary", null));
                            link.setString("tag", content.optString("tag", null));
                            link.setString("coverRatio", content.optString("coverRatio", null));
                            link.setString("bizType", content.optString("bizType", null));
                            link.setString("vipType", content.optString("vipType", null));
                            // The three float fields are written only when their key is present. A
                            // missing key leaves the field as the new embedded object has it.
                            if (content.has("vipIconWidthPercent")) {
                                link.setFloat("vipIconWidthPercent",
                                        (float) content.optDouble("vipIconWidthPercent", 0.0));
                            }
                            if (content.has("vipIconBiasX")) {
                                link.setFloat("vipIconBiasX", (float) content.optDouble("vipIconBiasX", 0.0));
                            }
                            if (content.has("vipIconBiasY")) {
                                link.setFloat("vipIconBiasY", (float) content.optDouble("vipIconBiasY", 0.0));
                            }
                        } catch (Throwable e) {
                        }
                    }
                    break;
                }
                case 254: {
                    schema.get("ServerFriend").addField("educationDue", long.class).addField("plusDue", long.class);
                    break;
                }
                case 255: {
                    schema.get("CallLog").addField("recallTimestamp", long.class);
                    break;
                }
                case 256: {
                    schema.get("CallLog").transform(new MessageSchemaMigration(13));
                    break;
                }
                case 257: {
                    final RealmObjectSchema fileUrlSchema = schema.get("ROFileUrl");
                    fileUrlSchema.setEmbedded(false);
                    // Embedding is turned off first, since an embedded class cannot have a primary
                    // key. fileKey is added, filled by the transform, and only then made the key.
                    fileUrlSchema.addField("fileKey", String.class).transform(new MessageSchemaMigration(24))
                            .addPrimaryKey("fileKey");
                    break;
                }
                case 258: {
                    // filePath starts null and expired starts false on every file row.
                    schema.get("ROFileUrl").addField("filePath", String.class).addField("expired", boolean.class);
                    break;
                }
                case 260: {
                    // The three Float fields become Strings through temp names. The transform
                    // reads the temp fields before they are removed.
                    schema.get("ROLink").renameField("vipIconWidthPercent", "tempVipIconWidthPercent")
                            .renameField("vipIconBiasX", "tempVipIconBiasX")
                            .renameField("vipIconBiasY", "tempVipIconBiasY")
                            .addField("vipIconWidthPercent", String.class)
                            .addField("vipIconBiasX", String.class)
                            .addField("vipIconBiasY", String.class)
                            .transform(new MessageRecordMigration(5))
                            .removeField("tempVipIconWidthPercent")
                            .removeField("tempVipIconBiasX")
                            .removeField("tempVipIconBiasY");
                    // The content of every Link log is rewritten through
                    // LinkContentConverter.convert.
                    for (final DynamicRealmObject bean : realm.where("CallLog").equalTo("type", "Link").findAll()) {
                        bean.setString("content", LinkContentConverter.convert(bean.getString("content")));
                    }
                    schema.get("ROFileUrl").addField("sensitive", String.class);
                    // Photo and Movie logs with a parentalControl of at least 3 have their linked
                    // file marked sensitive as the string "true". Logs without a linked file are
                    // skipped.
                    for (final DynamicRealmObject bean : realm.where("CallLog").in("type", new String[]{"Photo", "Movie"})
                            .greaterThanOrEqualTo("parentalControl", 3).findAll()) {
                        final DynamicRealmObject fileUrl = bean.getObject("fileUrl");
                        if (fileUrl != null) {
                            fileUrl.setString("sensitive", String.valueOf(true));
                        }
                    }
                    break;
                }
                case 265: {
                    schema.get("CallLog").transform(new MessageRecordMigration(16));
                    break;
                }
                case 266: {
                    schema.get("CallLog").transform(new MessageRecordMigration(27));
                    break;
                }
                case 267: {
                    schema.get("CallLog").addField("kidsGroupStranger", boolean.class)
                            .transform(new RealmMigrationStep2(7)).removeField("sourceType");
                    break;
                }
                case 268: {
                    final RealmObjectSchema pollSchema = schema.create("ROPoll")
                            .addField("pollId", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("creatorUid", String.class)
                            .addField("title", String.class)
                            .addField("endTime", long.class).addField("hasVoted", boolean.class);
                    schema.get("CallLog").addRealmObjectField("poll", pollSchema);
                    break;
                }
                case 269: {
                    // ROSticker is keyed by md5 and links to a ROFileUrl.
                    schema.create("ROSticker")
                            .addField("md5", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("modifiedAt", long.class)
                            .addRealmObjectField("fileUrl", schema.get("ROFileUrl"));
                    // Selects Sticker logs that still have a sticker object and non-empty
                    // userData, but whose sticker fileName is null or empty.
                    final RealmResults<DynamicRealmObject> stickerLogs = realm.where("CallLog").equalTo("type", "Sticker")
                            .isNotNull("sticker").isNotNull("userData").isNotEmpty("userData")
                            .beginGroup().isNull("sticker.fileName").or().isEmpty("sticker.fileName").endGroup()
                            .findAll();
                    for (final DynamicRealmObject bean : stickerLogs) {
                        final ROFileUrl url = JsonModels.parse(ROFileUrl.class, bean.getString("userData"));
                        // userData that JsonModels cannot turn into an ROFileUrl leaves the log
                        // with its sticker as before.
                        if (url == null) {
                            continue;
                        }
                        // ROFileUrl rows are shared by md5. An existing row with that fileKey is
                        // reused as it is, and otherwise one is created and filled from the parsed
                        // userData. Example: two logs with the same md5 end up linked to one row.
                        DynamicRealmObject fileUrl = realm.where("ROFileUrl").equalTo("fileKey", url.getMd5()).findFirst();
                        if (fileUrl == null) {
                            fileUrl = realm.createObject("ROFileUrl", url.getMd5());
                            fileUrl.setString("encryptedUrl", url.getEncryptedUrl());
                            fileUrl.setString("localPath", url.getLocalUriString());
                            fileUrl.setString("md5", url.getMd5());
                            fileUrl.setString("suffix", url.getSuffix());
                            fileUrl.setDouble("width", url.getWidth());
                            fileUrl.setDouble("height", url.getHeight());
                            fileUrl.setDouble("length", url.getLength());
                            fileUrl.setString("sensitive", url.getSensitive());
                        }
                        // The log is moved over from its sticker object to the fileUrl link, and
                        // sticker is cleared.
                        bean.setObject("fileUrl", fileUrl);
                        bean.setObject("sticker", null);
                    }
                    // Once every convertible log points at a ROFileUrl, the four sticker fields
                    // are dropped.
                    schema.get("ROImSticker").removeField("encryptedUrl").removeField("width").removeField("height")
                            .removeField("sensitive");
                    break;
                }
                case 270: {
                    // fileName and contentId are made required right after they are added, so
                    // neither class can store null there.
                    final RealmObjectSchema stickerPackItemSchema = schema.create("ROStickerPackItem")
                            .addField("md5", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("itemId", String.class)
                            .addField("fileName", String.class).setRequired("fileName", true)
                            .addRealmObjectField("fileUrl", schema.get("ROFileUrl"));
                    schema.create("ROStickerPack")
                            .addField("contentId", String.class, FieldAttribute.PRIMARY_KEY).setRequired("contentId", true)
                            .addField("coverUrl", String.class)
                            .addField("sortOrder", long.class).addRealmListField("items", stickerPackItemSchema);
                    // ROFileUrl gains fileUrl and fileName, both null on existing rows. The
                    // sticker loop below fills them.
                    schema.get("ROFileUrl").addField("fileUrl", String.class)
                            .addField("fileName", String.class);
                    // Selects Sticker logs with non-empty userData that have no fileUrl link, or
                    // whose linked file has both encryptedUrl and fileUrl null or empty.
                    final RealmResults<DynamicRealmObject> stickerLogs = realm.where("CallLog").equalTo("type", "Sticker")
                            .isNotNull("userData").isNotEmpty("userData")
                            .beginGroup().isNull("fileUrl").or()
                            .beginGroup().beginGroup().isNull("fileUrl.encryptedUrl").or().isEmpty("fileUrl.encryptedUrl").endGroup()
                            .and()
                            .beginGroup().isNull("fileUrl.fileUrl").or().isEmpty("fileUrl.fileUrl").endGroup()
                            .endGroup().endGroup()
                            .findAll();
                    for (final DynamicRealmObject bean : stickerLogs) {
                        // Every selected log has parentalControl set to 0 whether or not its
                        // userData parses later. The comparison avoids a write when it is already
                        // 0.
                        if (bean.getInt("parentalControl") != 0) {
                            bean.setInt("parentalControl", 0);
                        }
                        final DynamicRealmObject fileUrl = bean.getObject("fileUrl");
                        if (fileUrl != null && !TextUtils.isEmpty(fileUrl.getString("fileUrl"))) {
                            continue;
                        }
                        // Only userData that parses and carries a non-empty fileUrl changes the
                        // log's file link. Other selected logs keep only the parentalControl
                        // reset.
                        final ROFileUrl url = JsonModels.parse(ROFileUrl.class, bean.getString("userData"));
                        if (url != null && !TextUtils.isEmpty(url.getFileUrl())) {
                            // A linked ROFileUrl is completed in place. Without a link, the
                            // md5-keyed row is created, or the existing one is updated field by
                            // field, writing only values that differ; either is then linked.
                            if (fileUrl != null) {
                                fileUrl.setString("fileUrl", url.getFileUrl());
                                fileUrl.setString("fileName", url.getFileName());
                                continue;
                            }
                            final DynamicRealmObject existingFileUrl =
                                    realm.where("ROFileUrl").equalTo("fileKey", url.getMd5()).findFirst();
                            if (existingFileUrl == null) {
                                final DynamicRealmObject newFileUrl =
                                        realm.createObject("ROFileUrl", url.getMd5());
                                newFileUrl.setString("fileUrl", url.getFileUrl());
                                newFileUrl.setString("fileName", url.getFileName());
                                newFileUrl.setString("md5", url.getMd5());
                                newFileUrl.setString("suffix", url.getSuffix());
                                newFileUrl.setDouble("width", url.getWidth());
                                newFileUrl.setDouble("height", url.getHeight());
                                newFileUrl.setDouble("length", url.getLength());
                                bean.setObject("fileUrl", newFileUrl);
                                bean.setObject("sticker", null);
                            } else {
                                if (!TextUtils.equals(existingFileUrl.getString("fileUrl"), url.getFileUrl())) {
                                    existingFileUrl.setString("fileUrl", url.getFileUrl());
                                }
                                if (!TextUtils.equals(existingFileUrl.getString("fileName"), url.getFileName())) {
                                    existingFileUrl.setString("fileName", url.getFileName());
                                }
                                bean.setObject("fileUrl", existingFileUrl);
                                bean.setObject("sticker", null);
                            }
                        }
                    }
                    break;
                }
                case 271: {
                    schema.get("ROKidsFriendControl").addField("isObfuscated", boolean.class);
                    schema.get("ROKidsParentControl").addField("isObfuscated", boolean.class);
                    // ROKidsSensitiveControl is created as a plain class, filled from each
                    // SensitivityControl log, and made embedded once every created control is
                    // linked.
                    final RealmObjectSchema kidsSensitiveControlSchema = schema.create("ROKidsSensitiveControl")
                            .addField("imdnId", String.class)
                            .addField("senderUid", String.class)
                            .addField("senderName", String.class)
                            .addField("receiverUid", String.class)
                            .addField("receiverName", String.class)
                            .addField("type", String.class)
                            .addField("encryptedUrl", String.class)
                            .addField("fileUrl", String.class)
                            .addField("movieTime", String.class)
                            .addField("duration", long.class)
                            .addField("allowed", String.class)
                            .addField("isObfuscated", boolean.class);
                    schema.get("CallLog").addRealmObjectField("kidsSensitiveControl", kidsSensitiveControlSchema);
                    for (final DynamicRealmObject bean : realm.where("CallLog").equalTo("type", "SensitivityControl").findAll()) {
                        try {
                            // Each SensitivityControl log's userData is parsed. On success a new
                            // control is created with createObject and filled with the optString
                            // values.
                            final JSONObject userData = new JSONObject(bean.getString("userData"));
                            final DynamicRealmObject control = bean.getDynamicRealm().createObject("ROKidsSensitiveControl");
                            control.setString("imdnId", userData.optString("imdnId"));
                            control.setString("senderUid", userData.optString("senderUid"));
                            control.setString("senderName", userData.optString("senderName"));
                            control.setString("receiverUid", userData.optString("receiverUid"));
                            control.setString("receiverName", userData.optString("receiverName"));
                            control.setString("type", userData.optString("type"));
                            control.setString("encryptedUrl", userData.optString("encryptedUrl"));
                            control.setString("fileUrl", userData.optString("fileUrl"));
                            control.setString("movieTime", userData.optString("movieTime"));
                            // duration falls back to 0 when userData has no duration key.
                            control.setLong("duration", userData.optLong("duration", 0L));
                            control.setString("allowed", userData.optString("allowed"));
                            bean.setObject("kidsSensitiveControl", control);
                        } catch (JSONException e) {
                            // Parse failures are only logged with the raw userData. That log gets
                            // no control object.
                            Logger.log("RealmHelper",
                                    "migrate ROKidsSensitiveControl fail, userData:" + bean.getString("userData"));
                        }
                    }
                    kidsSensitiveControlSchema.setEmbedded(true);
                    break;
                }
                case 272: {
                    schema.get("Conversation").transform(new RealmMigrationStep2(18));
                    schema.get("CallConversation").transform(new RealmMigrationStep2(29));
                    schema.get("ServerFriend").transform(new RealmMigrationStep2(23));
                    // thumbnailUrl and coverThumbnailUrl start null. Only ROStickerPack gets a
                    // transform.
                    schema.get("ROStickerPackItem").addField("thumbnailUrl", String.class);
                    schema.get("ROStickerPack").addField("coverThumbnailUrl", String.class)
                            .transform(new RealmMigrationStep2(26));
                    break;
                }
                case 273: {
                    // accountType and triggerLevel start null and 0 on existing rows.
                    schema.get("ServerFriend").addField("accountType", String.class);
                    schema.get("ROKidsParentControl").addField("triggerLevel", int.class);
                    final RealmResults<DynamicRealmObject> parentControlLogs = realm.where("CallLog")
                            .equalTo("type", "kidsParentControl")
                            .isNotNull("kidsParentControl")
                            .equalTo("kidsParentControl.isObfuscated", true)
                            .beginGroup()
                            .equalTo("kidsParentControl.from",
                                    JTKidsParentControlManager.JTKidsParentControlFrom.SystemTrigger.name())
                            .or()
                            .equalTo("kidsParentControl.from",
                                    JTKidsParentControlManager.JTKidsParentControlFrom.AskParentsOpen.name())
                            .endGroup()
                            .findAll();
                    for (final DynamicRealmObject bean : parentControlLogs) {
                        final DynamicRealmObject control = bean.getObject("kidsParentControl");
                        control.setBoolean("isObfuscated", false);
                    }
                    break;
                }
                case 274: {
                    // Three transcription fields start at 0 or null on existing logs.
                    schema.get("CallLog").addField("transcriptionDisplayState", int.class)
                            .addField("transcriptionErrorCode", String.class)
                            .addField("transcriptionRequiredLanguage", String.class);
                    break;
                }
                case 275: {
                    schema.get("ServerFriend").addField("reciprocalState", int.class);
                    break;
                }
                case 276: {
                    // The store content class is keyed by key. contentId is required, and
                    // contentUrl is explicitly nullable.
                    schema.create("JTROStoreContent")
                            .addField("key", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("type", String.class)
                            .addField("contentId", String.class).setRequired("contentId", true)
                            .addField("coverUrl", String.class)
                            .addField("contentUrl", String.class).setNullable("contentUrl", true)
                            .addField("legacy", boolean.class).addField("sortOrder", long.class);
                    // The default store entries are written through RealmHelper.upsertGameContent
                    // within this migration's realm.
                    final List<JSONObject> storeContents = DefaultStoreContents.getAll();
                    for (int i = 0; i < storeContents.size(); i++) {
                        // earlier entries get a higher sort order
                        RealmHelper.upsertGameContent(realm, storeContents.get(i), storeContents.size() - i - 1L);
                    }
                    break;
                }
                // A version number with no case lands here and is skipped, and the loop moves on
                // to the next version.
                default:
                    break;
            }
        }
    }

    /**
     * Any two instances of this class are equal, so two Realm configurations built with separate
     * instances of this migration compare equal.
     */
    @Override
    public final boolean equals(final Object obj) {
        return obj instanceof RealmSchemaMigration;
    }

    /**
     * Returns the class's own hash, so every instance shares one hash code, consistent with
     * equals.
     */
    @Override
    public final int hashCode() {
        return RealmSchemaMigration.class.hashCode();
    }
}
