/*
 * Rewrites one Realm object during a schema migration, in the callback form taken by
 * RealmObjectSchema.transform, with step choosing the rewrite. Each branch reads fields of the
 * given DynamicRealmObject. It may rewrite them, delete the object, or query, create and link
 * other objects in the same DynamicRealm, such as CallLog, ROFriendRequestInfo, ServerFriend and
 * ROKidsFriendControl. Branches 2 and 26 swallow any Throwable from JSON handling, so a malformed
 * record does not stop the migration. Branch 24 likewise swallows duplicate primary keys.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;
import com.cyvabex.cloud.lemon.MtcUser;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

public final class RealmMigrationStep implements RealmObjectSchema.Function {
    public final int step;
    public RealmMigrationStep(int step) {
        this.step = step;
    }

    @Override
    public final void apply(DynamicRealmObject record) {
        DynamicRealmObject queryFirst;
        RealmQuery query;

        switch(step) {
            // Rotates three state codes among themselves: 102 becomes 100, 100 becomes 101, and
            // 101 becomes 102. Any other state is left as is.
            case 0: {
                int record_state = (int)record.getLong("state");
                int i = 0;
                if (record_state == 102) {
                    i = 100;
                } else if (record_state == 100) {
                    i = 101;
                } else if (record_state == 101) {
                    i = 102;
                }
                if (i > 0) {
                    record.setInt("state", i);
                    return;
                }
                return;
            }
            case 1: {
                String recordType = record.getString("type");

                // Records with no type, or the type None, get no call log link.
                if (TextUtils.isEmpty(recordType) || "None".equals(recordType)) {
                    return;
                }

                // Links the newest CallLog with the same uid, by descending timestamp, skipping
                // state 110. With no match the callLog field stays as it was.
                query = record.getDynamicRealm().where("CallLog");
                String fieldName = "uid";
                query.equalTo(fieldName, record.getString("uid"), Case.SENSITIVE);

                query.notEqualTo("state", 110);

                fieldName = "timestamp";
                query.sort(fieldName, Sort.DESCENDING);

                queryFirst = (DynamicRealmObject) query.findFirst();

                if (queryFirst != null) {
                    fieldName = "callLog";
                    record.setObject(fieldName, queryFirst);
                }
                return;
            }
            case 2: {
                boolean incoming = record.getBoolean("incoming");
                boolean dataHasChange = false;
                // Only incoming mention messages (At, AtSelf, AtAll) newer than the fixed
                // millisecond cutoff are touched.
                if (incoming && record.getLong("timestamp") > 1652371200000L) {
                    String type = record.getString("type");
                    if ("At".equals(type) || "AtSelf".equals(type) || "AtAll".equals(type)) {
                        try {
                            JSONObject jsonObj = new JSONObject(record.getString("userData"));
                            JSONArray jSONArray = jsonObj.getJSONArray("data");
                            // Removes beginIndex from every entry of the data array. A missing
                            // data array or a non-object entry throws, and the catch swallows it.
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject child = jSONArray.getJSONObject(i);
                                if (child.has("beginIndex")) {
                                    child.remove("beginIndex");
                                    dataHasChange = true;
                                }
                            }

                            // userData is rewritten only when some entry changed. Because the
                            // write follows the loop, a parse failure leaves the stored text
                            // unchanged.
                            if (dataHasChange) {
                                record.setString("userData", jsonObj.toString());
                            }
                        } catch (Throwable unused) {

                        }
                    }
                }
                return;
            }
            case 3: {
                // Recall messages are moved to state 108.
                if ("Recall".equals(record.getString("type"))) {
                    record.setInt("state", 108);
                }
                return;
            }
            case 4: {
                // Stores the pinyin form of the name as the sort key.
                String sortKey = StringUtils.toPinyin(record.getString("name"));
                record.setString("sortKey", sortKey);
                return;
            }
            case 5: {
                int state = (int)record.getLong("state");
                int migrateState = 0;
                // Each state is compared once against its old value, so 110 becomes 113 without
                // being remapped again. States other than 99, 108, 110, 111 and 112 keep their
                // value.
                if (state == 99) {
                    migrateState = 110;
                } else if (state == 112) {
                    migrateState = 111;
                } else if (state == 108) {
                    migrateState = 112;
                } else if (state == 110) {
                    migrateState = 113;
                } else if (state == 111) {
                    migrateState = 114;
                }
                if (migrateState > 0) {
                    record.setInt("state", migrateState);
                    return;
                }

                return;
            }
            case 6: {
                String record_name = record.getString("name");
                // Null or empty names are normalized to the empty string.
                if (TextUtils.isEmpty(record_name)) {
                    record.setString("name", "");
                    return;
                }
                return;
            }
            case 7: {
                // Only on the kids channel does a Stranger record take its sourceType as type and
                // get flagged kidsGroupStranger.
                if (ChannelHelper.isKids() && "Stranger".equals(record.getString("type"))) {
                    String sourceType = record.getString("sourceType");
                    record.setString("type",  sourceType);
                    record.setBoolean("kidsGroupStranger", true);
                }
                return;
            }
            case 8: {
                String name = record.getString("name");
                if (TextUtils.isEmpty(name)) {
                    record.setString("name", "");
                    return;
                }
                return;
            }
            case 9: {
                String type = record.getString("type");

                boolean isCall = "VideoCall".equals(type) || "AudioCall".equals(type);
                // Audio or video call records in state 3 copy uid and name into the sender fields.
                if (isCall && ((int)record.getLong("state") == 3)) {
                    String uid = record.getString("uid");
                    String name = record.getString("name");
                    record.setString("senderUid", uid);
                    record.setString("senderName", name);
                    return;
                }
                return;
            }
            case 10: {
                String type = record.getString("type");

                // && binds tighter than ||, so Text needs senderUid 0_1, while StateTips and Risk
                // qualify whatever the sender.
                boolean needChange = "Text".equals(type) && "0_1".equals(record.getString("senderUid")) || "StateTips".equals(type) || "Risk".equals(type);
                if (needChange) {
                    String uid = record.getString("uid");
                    String name = record.getString("name");

                    record.setString("senderUid", uid);
                    record.setString("senderName", name);
                    return;
                }
                return;
            }
            case 11: {
                String record_type = record.getString("type");
                // Risk records become CallLogAlert with reason 9; case 12 below does the same
                // without setting reason.
                if ("Risk".equals(record_type)) {
                    record.setString("type", "CallLogAlert");
                    record.setInt("reason", 9);
                    return;
                }
                return;
            }
            case 12: {
                String record_type = record.getString("type");

                if ("Risk".equals(record_type)) {
                    record.setString("type", "CallLogAlert");
                    return;
                }
                return;
            }
            case 13: {
                String file_path = record.getString("filePath");
                String newPath = com.zenrimex.cyvabex.doodle.MyFavoriteManager.findFavoriteFilePath(AppContext2.getContext(), file_path);
                // Each path is re-resolved through MyFavoriteManager and written back only when
                // the result differs. The two fields are handled independently.
                if (!TextUtils.equals(file_path, newPath)) {
                    record.setString("filePath", newPath);
                }
                String filePathSelf = record.getString("filePathSelf");
                newPath = com.zenrimex.cyvabex.doodle.MyFavoriteManager.findFavoriteFilePath(AppContext2.getContext(), filePathSelf);
                if (!TextUtils.equals(filePathSelf, newPath)) {
                    record.setString("filePathSelf", newPath);
                }
                return;
            }
            case 14: {
                // Every record in this schema gets type im unconditionally.
                record.setString("type", "im");
                return;
            }
            case 15: {
                String likeId = record.getString("likeId");
                // uid is overwritten from likeId for every record.
                record.setString("uid", likeId);
                return;
            }
            case 16: {
                int relationType = (int)record.getLong("relationType");
                // Seeds serverRelationType from relationType.
                record.setInt("serverRelationType", relationType);
                return;
            }
            case 17: {
                int status = (int)record.getLong("status");
                // serverUpdateTime is reset to 0 unless status or userStatus equals 10.
                if (status != 10) {
                    int userStatus = (int)record.getLong("userStatus");
                    if (userStatus != 10) {
                        record.setLong("serverUpdateTime", 0L);
                    }
                }
                return;
            }
            case 18: {
                // Records whose uid fails Mtc_UserIsValidUid are deleted, and the default branch
                // applies the same rule.
                boolean is_valid_uid = MtcExtUtils.Mtc_UserIsValidUid(record.getString("uid"));
                if (!is_valid_uid) {
                    record.deleteFromRealm();
                }
                return;
            }
            case 19: {
                String avatarSmall = record.getString("avatarSmall");
                // avatarLarge is filled from avatarSmall only when it is empty and avatarSmall is
                // not, so a present large avatar is never replaced.
                if (TextUtils.isEmpty(record.getString("avatarLarge"))) {
                    if (!TextUtils.isEmpty(avatarSmall)) {
                        record.setString("avatarLarge", avatarSmall);
                        return;
                    }
                    return;
                }
                return;
            }
            case 20: {
                String chairmanName = record.getString("chairmanName");
                // Null or empty chairman names become the empty string.
                if (TextUtils.isEmpty(chairmanName)) {
                    record.setString("chairmanName", "");
                    return;
                }
                return;
            }
            case 21: {
                long record_id = (int)record.getLong("id");
                record.setLong("tempId", record_id);
                return;
            }
            case 22: {
                String uid = record.getString("uid");
                // The uid 0_1 is accepted alongside valid uids. For these, an empty senderName is
                // filled from name.
                boolean isVerifyPass = MtcExtUtils.Mtc_UserIsValidUid(uid) || "0_1".equals(uid);
                String senderName = record.getString("senderName");
                if (isVerifyPass && TextUtils.isEmpty(senderName)) {
                    record.setString("senderName", record.getString("name"));
                    return;
                }
                return;
            }
            case 23: {
                String contentStr = record.getString("content");
                ServerBuddyInviteInfo inviteInfo = (ServerBuddyInviteInfo) JsonParser.fromJson(contentStr, ServerBuddyInviteInfo.class);
                // A null parse result deletes the record; otherwise applyId, from and groupName
                // are copied out of the parsed content.
                if (inviteInfo == null) {
                    record.deleteFromRealm();
                } else {
                    record.setLong("applyId", inviteInfo.getApplyId());
                    record.setString("from", inviteInfo.getFrom());
                    record.setString("groupName", inviteInfo.getGroupName());
                }
                return;
            }
            case 24: {
                String type = record.getString("type");

                // Only FriendRequestV2 records are moved, and every other type is left untouched.
                if ("FriendRequestV2".equals(type)) {

                    String contentStr = record.getString("content");
                    ServerBuddyInviteInfo inviteInfo = (ServerBuddyInviteInfo) JsonParser.fromJson(contentStr, ServerBuddyInviteInfo.class);
                    if (inviteInfo == null) {
                        record.deleteFromRealm();
                        return;
                    }
                    // Creates an ROFriendRequestInfo keyed by imdnId. If that key already exists,
                    // createObject raises RealmPrimaryKeyConstraintException, which is swallowed
                    // so the existing object is kept as is.
                    try {
                        String imdnId = record.getString("imdnId");
                        DynamicRealmObject item = record.getDynamicRealm().createObject("ROFriendRequestInfo", imdnId);

                        String uid = record.getString("uid");
                        item.setString("uid", uid);

                        item.setLong("msgIdx", inviteInfo.getApplyId());
                        item.setString("message", inviteInfo.getMessage());
                        item.setString("from", inviteInfo.getFrom());

                        long timestamp = record.getLong("timestamp");
                        item.setLong("timestamp", timestamp);

                        item.setString("groupName", inviteInfo.getGroupName());

                        long readState = record.getLong("readState");
                        // A readState of 2 or more marks the request read, while 0 or 1 leaves it
                        // unread.
                        boolean read = (int)readState >= 2;
                        item.setBoolean("read", read);
                    }catch (RealmPrimaryKeyConstraintException e) {

                    }

                    // The source record is deleted whether the new object was created or already
                    // existed.
                    record.deleteFromRealm();
                }

                return;
            }
            case 25: {
                DynamicRealmObject serverFriendObj = record.getObject("serverFriend");
                // A record without a linked serverFriend is deleted.
                if (serverFriendObj == null) {
                    record.deleteFromRealm();
                } else {
                    String sf_uid = serverFriendObj.getString("uid");
                    // Reuses the newest ROFriendRequestInfo for the friend's uid. Only when none
                    // exists is one created under a random UUID key, copying applyId, message,
                    // from, timestamp and groupName from the record and marking it read.
                    query = record.getDynamicRealm().where("ROFriendRequestInfo");
                    query.equalTo("uid", sf_uid, Case.SENSITIVE);
                    query.sort("timestamp", Sort.DESCENDING);
                    DynamicRealmObject friendInfo = (DynamicRealmObject) query.findFirst();

                    if (friendInfo == null) {
                        friendInfo = record.getDynamicRealm().createObject("ROFriendRequestInfo", UUID.randomUUID().toString());

                        friendInfo.setString("uid", sf_uid);

                        long applyId = record.getLong("applyId");
                        friendInfo.setLong("msgIdx", applyId);
                        String message = record.getString("message");
                        friendInfo.setString("message", message);
                        String from = record.getString("from");
                        friendInfo.setString("from", from);

                        long timestamp = record.getLong("timestamp");
                        friendInfo.setLong("timestamp", timestamp);
                        String gorupName = record.getString("groupName");
                        friendInfo.setString("groupName", gorupName);

                        friendInfo.setBoolean("read", true);
                    }

                    // Either way the record takes the friend's uid and links the chosen request
                    // info.
                    record.setString("uid", sf_uid);
                    record.setObject("requestInfo", friendInfo);
                }

                return;
            }
            case 26: {
                String record_type = record.getString("type");
                if ("ParentalControl".equals(record_type)) {
                    try {
                        JSONObject data = new JSONObject(record.getString("userData"));
                        String infoType = data.optString("infoType");
                        String type = data.optString("type");

                        // Only records whose userData has infoType SensitivityControl and type
                        // kidsFriendControl are converted; a missing friend object or uid throws
                        // into the catch.
                        if ("SensitivityControl".equals(infoType) && "kidsFriendControl".equals(type)) {
                            JSONObject friendObj = data.getJSONObject("friend");
                            String friend_uid = friendObj.getString("uid");
                            String uri = friendObj.optString("uri");
                            String nickName = friendObj.optString("nickName");

                            // add ServerFriend
                            DynamicRealmObject serverFriend;
                            // A ServerFriend with the friend uid is reused. A new one, keyed by
                            // that uid, is created only if none exists, and only a new one gets
                            // nickName and a phone or id value.
                            query = record.getDynamicRealm().where("ServerFriend");
                            query.equalTo("uid", friend_uid, Case.SENSITIVE);
                            serverFriend = (DynamicRealmObject) query.findFirst();
                            if (serverFriend == null) {
                                serverFriend = record.getDynamicRealm().createObject("ServerFriend", friend_uid);

                                serverFriend.setString("nickName", nickName);

                                AtomicBoolean wakeUpReady = AccountIds.wakeUpReady;
                                boolean hasPhone = false;
                                if (!TextUtils.isEmpty(uri)) {
                                    hasPhone = MtcUser.Mtc_UserIsValidUri(uri);
                                }
                                // A uri is stored only when it is valid. It goes to phone or
                                // cyvabexId depending on its type; other types store nothing.
                                if (hasPhone) {
                                    String uidType = AccountIds.getUserIdTypeOrNull(uri);
                                    String userId = TextUtils.isEmpty(uri) ? null : MtcUser.Mtc_UserGetId(uri);
                                    if ("phone".equals(uidType)) {
                                        serverFriend.setString("phone", userId);
                                    } else if ("username".equals(uidType)) {
                                        serverFriend.setString("cyvabexId", userId);
                                    }
                                }
                            }

                            // add Kidsfriendcontrol
                            DynamicRealmObject kidsFriendControl;
                            String imdnId = record.getString("imdnId");
                            // The control object is keyed by imdnId, so a duplicate key throws
                            // into the catch, and a ServerFriend created above is not removed by
                            // it.
                            kidsFriendControl = record.getDynamicRealm().createObject("ROKidsFriendControl", imdnId);
                            kidsFriendControl.setObject("serverFriend", serverFriend);

                            String from = data.optString("from");
                            kidsFriendControl.setString("from", from);

                            String groupName = data.optString("groupName");
                            kidsFriendControl.setString("groupName", groupName);

                            // The record is linked and retyped only after both objects exist, so a
                            // failure above leaves its type as ParentalControl.
                            record.setObject("kidsFriendControl", kidsFriendControl);
                            record.setString("type", "kidsFriendControl");
                        }
                    } catch (Throwable ignored) {

                    }
                }
                return;
            }
            case 27: {
                long duration = record.getLong("duration");
                // Only positive durations are converted by DurationFormatter2.convert; zero or
                // negative values stay as they are.
                if (duration > 0L) {
                    duration = DurationFormatter2.convert(duration);
                    record.setLong("duration", duration);
                }
                return;
            }
            case 28: {
                String name = record.getString("name");
                // Copies name into serverName for every record.
                record.setString("serverName", name);
                break;
            }
            default: {
                // Any step above 28, or a negative one, lands here and deletes records with an
                // invalid uid, as case 18 does.
                boolean is_valid_uid = MtcExtUtils.Mtc_UserIsValidUid(record.getString("uid"));
                if (!is_valid_uid) {
                    record.deleteFromRealm();
                }
                break;
            }
        }
    }
}
