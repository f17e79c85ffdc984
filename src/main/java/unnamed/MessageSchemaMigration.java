/*
 * Rewrites one stored Realm object at a time during a schema migration, with the version given at
 * construction selecting which single transformation apply performs. Each branch reads fields by
 * name through the DynamicRealmObject and decides from their current values whether a change is
 * needed. Objects that do not match a branch's conditions are left as they are. Several branches
 * parse JSON held in string fields and swallow any parse error, so malformed data is kept instead
 * of failing the migration. Versions 0 to 28 have their own branches, and every other value falls
 * through to copying the last call log's fields.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.RealmQuery;

import java.io.File;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;
import io.realm.Case;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

public final class MessageSchemaMigration implements RealmObjectSchema.Function {
    /**
     * Fixed per instance, so one instance applies the same step to every object it is given.
     */
    public final int version;

    public MessageSchemaMigration(int version) {
        this.version = version;
    }

    @Override
    public void apply(DynamicRealmObject fields) {
        String content;
        JSONObject jsonObj;
        String localPath;
        switch (this.version) {
            case 0:
                // A stored relationType of 0 becomes 15; any other value is kept.
                int callKind = (int) fields.getLong("relationType");
                if (callKind == 0) {
                    fields.setInt("relationType", 15);
                }
                break;
            case 1:
                // if thumbnailUrl and avatarUrl both have value, or are both empty, do nothing
                String thumbnailUrl = fields.getString("thumbnailUrl");
                String avatarUrl = fields.getString("avatarUrl");
                // The XOR is true only when exactly one of the two URLs is empty.
                if (!(TextUtils.isEmpty(thumbnailUrl) ^ TextUtils.isEmpty(avatarUrl))) {
                    break;
                }
                // The non-empty URL is copied into the empty one, e.g. thumbnailUrl "" and
                // avatarUrl "a.png" leave both as "a.png".
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    fields.setString("thumbnailUrl", avatarUrl);
                } else {
                    fields.setString("avatarUrl", thumbnailUrl);
                }
                break;
            case 2:
                final String messageId = fields.getString("messageId");
                // msgId stays -1 when messageId is empty or does not parse as an int, e.g. "42"
                // gives 42 while "abc" or a number above Integer.MAX_VALUE gives -1.
                int msgId = -1;
                if (!TextUtils.isEmpty(messageId)) {
                    try {
                        msgId = Integer.parseInt(messageId);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                fields.setInt("msgId", msgId);
                break;
            case 3:
                // Only ParentalControl messages are examined; the type changes only when userData
                // has infoType SensitivityControl and type Stickers, and any exception while
                // parsing keeps the record unchanged.
                if (!"ParentalControl".equals(fields.getString("type"))) {
                    break;
                }
                try {
                    final JSONObject userData = new JSONObject(fields.getString("userData"));
                    if ("SensitivityControl".equals(userData.optString("infoType")) && "Stickers".equals(userData.optString("type"))) {
                        fields.setString("type", "SensitivityControl");
                    }
                } catch (Throwable e) {
                    // ignore
                }
                break;

            case 4:
                // Same rule as version 0, applied independently to the local and the server
                // relation type.
                callKind = (int) fields.getLong("relationType");
                int serverCallKind = (int) fields.getLong("serverRelationType");
                if (callKind == 0) {
                    fields.setInt("relationType", 15);
                }
                if (serverCallKind == 0) {
                    fields.setInt("serverRelationType", 15);
                }
                break;
            case 5:
                // Each state from 100 to 107 is remapped once; the switch reads the stored value a
                // single time, so an original 100 becomes 102 and is not carried on to 109. Other
                // states are kept.
                switch ((int) fields.getLong("state")) {
                    case 100:
                        fields.setInt("state", 102);
                        break;
                    case 101:
                        fields.setInt("state", 104);
                        break;
                    case 102:
                        fields.setInt("state", 109);
                        break;
                    case 103:
                        fields.setInt("state", 100);
                        break;
                    case 104:
                        fields.setInt("state", 105);
                        break;
                    case 105:
                        fields.setInt("state", 103);
                        break;
                    case 106:
                        fields.setInt("state", 108);
                        break;
                    case 107:
                        fields.setInt("state", 101);
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                // Every object gets clickCount 1, whatever its previous value.
                fields.setLong("clickCount", 1);
                break;
            case 7:
                final DynamicRealmObject callLogDyn = fields;
                int callType = (int) callLogDyn.getLong("type");
                // Only types 0, 1 and 100 in state 99 are resolved: a positive startTime gives
                // state 1, and zero or negative gives state 3.
                boolean isTargetType = callType == 0
                        || callType == 1
                        || callType == 100;
                if (!isTargetType) {
                    break;
                }
                if ((int) callLogDyn.getLong("state") != 99) {
                    break;
                }
                if (callLogDyn.getLong("startTime") > 0) {
                    callLogDyn.setInt("state", 1);
                } else {
                    callLogDyn.setInt("state", 3);
                }
                break;
            case 8:
                final DynamicRealmObject callDyn = fields;
                final DynamicRealmObject serverFriend = callDyn.getObject("serverFriend");
                // uid comes from the linked serverFriend; a missing friend or an empty uid leaves
                // the object untouched.
                String uid = serverFriend != null ? serverFriend.getString("uid") : null;
                if (TextUtils.isEmpty(uid)) {
                    break;
                }
                callDyn.setString("uid", uid);
                // The first Conversation with exactly the same uid is linked; if none is found the
                // uid is still written but conversation keeps its old value.
                final RealmQuery cq = callDyn.getDynamicRealm().where("Conversation");
                cq.equalTo("uid", uid, Case.SENSITIVE);
                final DynamicRealmObject cc = (DynamicRealmObject) cq.findFirst();
                if (cc == null) {
                    break;
                }
                callDyn.setObject("conversation", cc);
                break;
            case 9:
                final DynamicRealmObject iceCenter = fields;
                content = iceCenter.getString("content");
                // TextUtils.isEmpty is true for null too, so a null content is turned into an
                // empty string.
                if (TextUtils.isEmpty(content)) {
                    iceCenter.setString("content", "");
                }
                break;
            case 10:
                final DynamicRealmObject contactDyn = fields;
                final String phone = contactDyn.getString("phone");
                if (TextUtils.isEmpty(phone)) {
                    break;
                }
                // find accepts a phone pattern anywhere in the string, so only values with no
                // matching part are cleared.
                if (!Patterns.PHONE.matcher(phone).find()) {
                    contactDyn.setString("phone", "");
                }
                break;
            case 11:
                final DynamicRealmObject conversationDyn = fields;
                try {
                    content = conversationDyn.getString("content");
                    // content must parse as a JSON object; otherwise the exception is swallowed
                    // and content stays as it was.
                    jsonObj = new JSONObject(content);
                    localPath = jsonObj.optString("localPath");
                    String videoLocalPath = jsonObj.optString("videoLocalPath");
                    if (!TextUtils.isEmpty(localPath)) {
                        jsonObj.put("localPath", Uri.fromFile(new File(localPath)).toString());
                    }
                    if (!TextUtils.isEmpty(videoLocalPath)) {
                        jsonObj.put("videoLocalPath", Uri.fromFile(new File(videoLocalPath)).toString());
                    }
                    conversationDyn.setString("content", jsonObj.toString());
                } catch (Exception e) {
                    // ignore
                }
                break;
            case 12:
                final DynamicRealmObject cardDyn = fields;
                // Only type 2 objects with a null content are changed, and they get an empty
                // string.
                if ((int) cardDyn.getLong("type") != 2) {
                    break;
                }
                if (cardDyn.isNull("content")) {
                    cardDyn.setString("content", "");
                    break;
                }
                break;
            case 13:
                DynamicRealmObject messageDyn = fields;
                // Skips incoming messages, messages in state 113 and any message whose sourceType
                // is already set.
                if (messageDyn.getBoolean("incoming") || (int) messageDyn.getLong("state") == 113 || !TextUtils.isEmpty(messageDyn.getString("sourceType"))) {
                    break;
                }
                final String mType = messageDyn.getString("type");
                // Outgoing messages record their own type as sourceType, except Recall, whose
                // sourceType stays empty.
                if (!"Recall".equals(mType)) {
                    messageDyn.setString("sourceType", mType);
                }
                break;
            case 14:
                final DynamicRealmObject conversationDyn14 = fields;
                // Same rule as version 12: type 2 with a null content gets an empty string.
                if ((int) conversationDyn14.getLong("type") != 2) {
                    break;
                }
                if (conversationDyn14.isNull("content")) {
                    conversationDyn14.setString("content", "");
                    break;
                }
                break;
            case 15:
                final DynamicRealmObject gifMessage = fields;
                final int mType15 = (int) gifMessage.getLong("type");
                // Type 2 objects whose userData JSON has infoType Gif become type 22; null or
                // unparseable userData leaves the type unchanged.
                if (mType15 != 2 || gifMessage.isNull("userData")) break;
                JSONObject infoObj = null;
                try {
                    infoObj = new JSONObject(gifMessage.getString("userData"));
                } catch (Throwable e) {
                    // ignore
                }
                if (infoObj == null) break;
                final String infoType = infoObj.optString("infoType");
                if ("Gif".equals(infoType))
                    gifMessage.setInt("type", 22);
                break;
            case 16:
                final DynamicRealmObject stickerMessage = fields;
                final int mType16 = (int) stickerMessage.getLong("type");
                // Same check as version 15 with infoType Sticker, giving type 32.
                if (mType16 != 2 || stickerMessage.isNull("userData")) break;
                JSONObject infoObj16 = null;
                try {
                    infoObj16 = new JSONObject(stickerMessage.getString("userData"));
                } catch (Throwable e) {
                    // ignore
                }
                if (infoObj16 == null) break;
                final String infoType16 = infoObj16.optString("infoType");
                if ("Sticker".equals(infoType16))
                    stickerMessage.setInt("type", 32);
                break;
            case 17:
                final DynamicRealmObject callStatDyn = fields;
                String sortKey = callStatDyn.getString("sortKey");
                if (sortKey == null) {
                    break;
                }
                // toUpperCase without a Locale uses the default locale, so the stored result can
                // depend on device settings.
                callStatDyn.setString("sortKey", sortKey.toUpperCase());
                break;
            case 18:
                final DynamicRealmObject confDyn = fields;
                final int mType18 = (int) confDyn.getLong("type");
                // Same check as version 15 with infoType ConfSchedule, giving type 29.
                if (mType18 != 2 || confDyn.isNull("userData")) break;
                JSONObject infoObj18 = null;
                try {
                    infoObj18 = new JSONObject(confDyn.getString("userData"));
                } catch (Throwable e) {
                    // ignore
                }
                if (infoObj18 == null) break;
                final String infoType18 = infoObj18.optString("infoType");
                if ("ConfSchedule".equals(infoType18))
                    confDyn.setInt("type", 29);
                break;
            case 19:
                final DynamicRealmObject questionDyn = fields;
                // State 110 becomes 109; all other states are kept.
                if ((int) questionDyn.getLong("state") == 110)
                    questionDyn.setInt("state", 109);
                break;
            case 20:
                final DynamicRealmObject pollDyn = fields;
                // Same rule as version 19.
                if ((int) pollDyn.getLong("state") == 110)
                    pollDyn.setInt("state", 109);
                break;
            case 21:
                final DynamicRealmObject logDyn21 = fields;
                // The type string is whatever RealmHelper.getLogTypeName returns for the integer
                // tempType.
                logDyn21.setString("type", RealmHelper.getLogTypeName((int) logDyn21.getLong("tempType")));
                break;
            case 22:
                final DynamicRealmObject logDyn22 = fields;
                logDyn22.setString("type", RealmHelper.getLogTypeName((int) logDyn22.getLong("tempType")));
                break;
            case 23:
                final DynamicRealmObject logDyn23 = fields;
                logDyn23.setString("type", RealmHelper.getLogTypeName((int) logDyn23.getLong("tempType")));
                break;
            case 24:
                final DynamicRealmObject logDyn24 = fields;
                // A new random UUID is drawn per object, so migrated objects do not share a
                // fileKey.
                logDyn24.setString("fileKey", UUID.randomUUID().toString());
                break;
            case 25:
                final DynamicRealmObject logDyn25 = fields;
                logDyn25.setString("type", RealmHelper.getLogTypeName((int) logDyn25.getLong("tempType")));
                break;
            case 26:
                final DynamicRealmObject logDyn26 = fields;
                // Stores the epoch milliseconds of the Date field tempDate in the long field date.
                logDyn26.setLong("date", logDyn26.getDate("tempDate").getTime());
                break;
            case 27:
                final DynamicRealmObject logDyn27 = fields;
                // Same conversion as version 26, from tempLatestDate into latestDate.
                logDyn27.setLong("latestDate", logDyn27.getDate("tempLatestDate").getTime());
                break;
            case 28:
                final DynamicRealmObject groupShareDyn = fields;
                final String mType28 = groupShareDyn.getString("type");
                // Only GroupShare messages whose userData contains infoGroupShareUserData are
                // changed.
                if (!"GroupShare".equals(mType28)) {
                    break;
                }
                try {
                    final JSONObject userDataDyn28 = new JSONObject(groupShareDyn.getString("userData"));
                    if (!userDataDyn28.has("infoGroupShareUserData")) {
                        break;
                    }
                    // The nested value is parsed as its own JSON object and its members are lifted
                    // to the top level, overwriting same-named keys, e.g. {a:1,
                    // infoGroupShareUserData:"{b:2}"} becomes {a:1, b:2}.
                    final JSONObject userDataFromGroupShare = new JSONObject(userDataDyn28.optString("infoGroupShareUserData"));
                    Iterator<String> iter = userDataFromGroupShare.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        Object v = userDataFromGroupShare.opt(key);
                        userDataDyn28.put(key, v);
                    }
                    userDataDyn28.remove("infoGroupShareUserData");
                    groupShareDyn.setString("userData", userDataDyn28.toString());
                } catch (Throwable e) {
                    // ignore
                }
                break;
            default:
                final DynamicRealmObject sessionDyn = fields;
                // Copies ten fields from the linked lastCallLog onto this object; without a
                // lastCallLog nothing changes.
                final DynamicRealmObject callLog = sessionDyn.getObject("lastCallLog");
                if (callLog != null) {
                    sessionDyn.setString("callId", callLog.getString("callId"));
                    sessionDyn.setLong("timestamp", callLog.getLong("timestamp"));
                    sessionDyn.setBoolean("incoming", callLog.getBoolean("incoming"));
                    sessionDyn.setInt("state", (int) callLog.getLong("state"));
                    sessionDyn.setInt("type", (int) callLog.getLong("type"));
                    sessionDyn.setBoolean("read", callLog.getBoolean("read"));
                    sessionDyn.setLong("startTime", callLog.getLong("startTime"));
                    sessionDyn.setLong("endTime", callLog.getLong("endTime"));
                    sessionDyn.setInt("reason", (int) callLog.getLong("reason"));
                    sessionDyn.setString("content", callLog.getString("content"));
                }
        }
    }
}
