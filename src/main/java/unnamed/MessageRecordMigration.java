/*
 * Rewrites one Realm row during a schema migration, with kind choosing one of 29 numbered
 * conversions (0 to 28) or a default for any other value. Most cases read and write fields of the
 * row passed to apply only. Some also query or create objects in the same dynamic Realm: CallLog
 * counts, ROFileUrl records and ServerMember links. JSON parse failures are swallowed, so a
 * malformed row is left unchanged or only partly converted. The instance holds nothing but kind,
 * so one instance can be applied to any number of rows.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.realm.RealmQuery;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;
import io.realm.Case;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmList;
import io.realm.RealmResults;

public final class MessageRecordMigration implements RealmObjectSchema.Function {
    /**
     * Picks the branch run by apply; any value outside 0 to 28, negative ones included, runs the
     * default branch.
     */
    public final int kind;

    public MessageRecordMigration(int kind) {
        this.kind = kind;
    }

    @Override
    public final void apply(DynamicRealmObject row) {
        switch (kind) {
            case 0: {
                // Only GroupShare rows change; a parse error on userData returns with content
                // untouched.
                if ("GroupShare".equals(row.getString("type"))) {
                    try {
                        String summary = new JSONObject(row.getString("userData")).optString("groupName");
                        // optString yields an empty string when groupName is missing, so the
                        // summary is still written, just with an empty name.
                        row.setString("content", AppContext2.get().getString(R.string.group_share_summary, summary));
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            }
            case 1: {
                if ("GroupShare".equals(row.getString("type"))) {
                    try {
                        JSONObject json = new JSONObject(row.getString("userData"));
                        // A missing or empty senderUid counts as absent, so the sender fields are
                        // copied in only once and userData that already names a sender is kept as
                        // is.
                        if (TextUtils.isEmpty(json.optString("senderUid"))) {
                            json.put("senderUid", row.getString("senderUid"));
                            json.put("senderDisplayName", row.getString("senderName"));
                            row.setString("userData", json.toString());
                        }
                    } catch (Throwable ignored) {
                    }
                    return;
                }
                return;
            }
            case 2: {
                // Derives the readState number from two older fields with read taking priority:
                // read=true gives 2 whatever state is; read=false with state 99 gives 1; every
                // other row gives 0.
                if (row.getBoolean("read")) {
                    row.setInt("readState", 2);
                } else if ((int) row.getLong("state") == 99) {
                    row.setInt("readState", 1);
                } else {
                    row.setInt("readState", 0);
                }
                return;
            }
            case 3: {
                if ((int) row.getLong("state") == 99) {
                    row.setInt("state", 101);
                }
                return;
            }
            case 4: {
                // An orientation of -1 leaves parsed as it was rather than setting it to false.
                if ((int) row.getLong("orientation") != -1) {
                    row.setBoolean("parsed", true);
                }
                return;
            }
            case 5: {
                // Each of the three values is copied only when its temporary field exists, and it
                // is stored as text through String.valueOf, so 0.5 becomes "0.5".
                if (row.hasField("tempVipIconWidthPercent")) {
                    row.setString("vipIconWidthPercent", String.valueOf(row.getDouble("tempVipIconWidthPercent")));
                }
                if (row.hasField("tempVipIconBiasX")) {
                    row.setString("vipIconBiasX", String.valueOf(row.getDouble("tempVipIconBiasX")));
                }
                if (row.hasField("tempVipIconBiasY")) {
                    row.setString("vipIconBiasY", String.valueOf(row.getDouble("tempVipIconBiasY")));
                }
                return;
            }
            case 6: {
                String uid = row.getString("uid");
                // Both counts use the same CallLog filter (same uid, readState 0, state 101) and
                // differ only in type. Each needs its own query because equalTo adds conditions to
                // the query it is called on.
                RealmQuery atSelfQuery = row.getDynamicRealm().where("CallLog");
                atSelfQuery.equalTo("uid", uid, Case.SENSITIVE);
                atSelfQuery.equalTo("readState", 0);
                atSelfQuery.equalTo("state", 101);
                atSelfQuery.equalTo("type", "AtSelf", Case.SENSITIVE);
                // count returns a long, which is narrowed to int for the int field.
                int atSelfCount = (int) atSelfQuery.count();
                row.setInt("atSelfCount", atSelfCount);
                RealmQuery atAllQuery = row.getDynamicRealm().where("CallLog");
                atAllQuery.equalTo("uid", uid, Case.SENSITIVE);
                atAllQuery.equalTo("readState", 0);
                atAllQuery.equalTo("state", 101);
                atAllQuery.equalTo("type", "AtAll", Case.SENSITIVE);
                int atAllCount = (int) atAllQuery.count();
                row.setInt("atAllCount", atAllCount);
                return;
            }
            case 7: {
                // Only the "json" key is removed from Doodle userData; the row is rewritten only
                // when that key was present.
                if ("Doodle".equals(row.getString("type"))) {
                    try {
                        JSONObject json = new JSONObject(row.getString("userData"));
                        if (json.has("json")) {
                            json.remove("json");
                            row.setString("userData", json.toString());
                        }
                    } catch (Throwable ignored) {
                    }
                    return;
                }
                return;
            }
            case 8: {
                if ("Location".equals(row.getString("type"))) {
                    try {
                        // The old Location content is kept as JSON in userData, tagged with
                        // hiddenInfoType. If it cannot be parsed, userData stays as it was.
                        JSONObject json = new JSONObject(row.getString("content"));
                        json.put("hiddenInfoType", "Location");
                        row.setString("userData", json.toString());
                    } catch (Throwable ignored) {
                    }
                    // These two writes run even when the parse failed, so every Location row
                    // becomes a Text row whose content is the localized location word in square
                    // brackets. They come after the read of content, which they overwrite.
                    row.setString("type", "Text");
                    row.setString("content", '['
                            + AppContext2.get().getString(R.string.location)
                            + ']');
                    return;
                }
                return;
            }
            case 9: {
                DynamicRealmObject conversation = row.getObject("conversation");
                if (conversation != null) {
                    // A conversation with unreadCount 0 marks the row read and any other count
                    // marks it unread; rows without a conversation keep their current read value.
                    boolean read = (int) conversation.getLong("unreadCount") == 0;
                    row.setBoolean("read", read);
                    return;
                }
                return;
            }
            case 10: {
                String uid = row.getString("uid");
                // Falls back to the linked serverFriend's uid only when the row's own uid is null
                // or empty. If neither is available, the original value is still passed on.
                if (TextUtils.isEmpty(uid)) {
                    DynamicRealmObject serverFriend = row.getObject("serverFriend");
                    if (serverFriend != null) {
                        uid = serverFriend.getString("uid");
                    }
                }
                // The registered flag is recomputed for every row from whichever uid was found.
                row.setBoolean("registered", MtcExtUtils.Mtc_UserIsValidUid(uid));
                return;
            }
            case 11: {
                RealmList<DynamicRealmObject> accountInfos = row.getList("accountInfos");
                StringBuilder phones = new StringBuilder();
                // Only entries whose accountType is exactly "phone" are kept.
                for (DynamicRealmObject info : (Iterable<DynamicRealmObject>) accountInfos) {
                    String accountType = info.getString("accountType");
                    String accountId = info.getString("accountId");
                    if (TextUtils.equals(accountType, "phone")) {
                        phones.append(accountId).append(',');
                    }
                }
                // Each phone id is followed by a comma, so ids "123" and "456" give "123,456,". An
                // empty list or one with no phone entries gives "".
                row.setString("phones", phones.toString());
                // Every row gets relationType 13, whatever its accounts; case 13 later treats this
                // value as invited.
                row.setInt("relationType", 13);
                return;
            }
            case 12: {
                // Every row gets the same localized friend-request text and any earlier message is
                // replaced.
                row.setString("message", AppContext2.get().getString(R.string.Requests_to_add_you_as_a_friend));
                return;
            }
            case 13: {
                DynamicRealmObject serverFriend = row.getObject("serverFriend");
                // Sets invited only when a linked serverFriend has relationType 13; otherwise
                // invited is left as it was.
                if (serverFriend != null && (int) serverFriend.getLong("relationType") == 13) {
                    row.setBoolean("invited", true);
                    return;
                }
                return;
            }
            case 14: {
                // Only a null uid is replaced with ""; any existing uid, empty or not, is kept.
                if (row.getString("uid") == null) {
                    row.setString("uid", "");
                    return;
                }
                return;
            }
            case 15: {
                // Splits the old combined state into a state plus a boolean readState. 3 gives
                // state 1 unread, 4 gives state 1 read, 5 gives state 2 unread, 6 and 90 give
                // state 2 read.
                int state = (int) row.getLong("state");
                if (state == 3) {
                    row.setInt("state", 1);
                    row.setBoolean("readState", false);
                    return;
                }
                if (state == 4) {
                    row.setInt("state", 1);
                    row.setBoolean("readState", true);
                    return;
                }
                if (state == 5) {
                    row.setInt("state", 2);
                    row.setBoolean("readState", false);
                    return;
                }
                if (state == 6 || state == 90) {
                    row.setInt("state", 2);
                    row.setBoolean("readState", true);
                    return;
                }
                // Any other state keeps its value and is marked read.
                row.setBoolean("readState", true);
                return;
            }
            case 16: {
                // Only rows that have no fileUrl yet and whose state lies in 100 to 109 inclusive
                // are converted, so running this again on a converted row does nothing.
                if (row.getObject("fileUrl") != null
                        || (int) row.getLong("state") < 100
                        || (int) row.getLong("state") > 109) {
                    return;
                }
                String type = row.getString("type");
                // On the Kids channel a Stranger row is handled by its sourceType, so a Stranger
                // row whose sourceType is Photo is converted as a Photo.
                if (ChannelHelper.isKids() && "Stranger".equals(type)) {
                    type = row.getString("sourceType");
                }
                JSONObject json;
                if ("File".equals(type)) {
                    try {
                        json = new JSONObject(row.getString("userData"));
                    } catch (Throwable ignored) {
                        return;
                    }
                    String filePath = json.optString("filePath");
                    if (!TextUtils.isEmpty(filePath)) {
                        // File records are keyed by filePath, so rows naming the same path share
                        // one ROFileUrl: the first row creates it with filePath as its primary key
                        // and later rows link to it. An empty filePath links nothing.
                        DynamicRealmObject fileUrl = (DynamicRealmObject) row.getDynamicRealm().where("ROFileUrl")
                                .equalTo("filePath", filePath, Case.SENSITIVE)
                                .findFirst();
                        if (fileUrl == null) {
                            fileUrl = row.getDynamicRealm().createObject("ROFileUrl", filePath);
                            fileUrl.setString("filePath", filePath);
                            fileUrl.setString("encryptedUrl", json.optString("encryptedUrl"));
                            fileUrl.setString("md5", json.optString("md5"));
                            fileUrl.setString("suffix", json.optString("suffix"));
                            fileUrl.setDouble("length", json.optDouble("length", 0.0));
                        }
                        row.setObject("fileUrl", fileUrl);
                    }
                } else if ("Photo".equals(type) || "Movie".equals(type) || "Doodle".equals(type)) {
                    try {
                        // Doodle rows keep their media data in userData, while Photo and Movie
                        // rows keep it in content.
                        json = "Doodle".equals(type)
                                ? new JSONObject(row.getString("userData"))
                                : new JSONObject(row.getString("content"));
                    } catch (Throwable ignored) {
                        return;
                    }
                    // Each media row gets its own new ROFileUrl under a random UUID key, so these
                    // records are never shared. Keys missing from the JSON are stored as "", 0.0
                    // or 0.
                    DynamicRealmObject fileUrl = row.getDynamicRealm().createObject("ROFileUrl", UUID.randomUUID().toString());
                    fileUrl.setString("encryptedUrl", json.optString("encryptedUrl"));
                    fileUrl.setString("localPath", json.optString("localPath"));
                    fileUrl.setString("thumbnailLocalPath", json.optString("thumbnailLocalPath"));
                    fileUrl.setDouble("size", json.optDouble("size", 0.0));
                    fileUrl.setLong("duration", json.optLong("duration"));
                    fileUrl.setString("transcript", json.optString("transcript"));
                    fileUrl.setString("md5", json.optString("md5"));
                    fileUrl.setString("suffix", json.optString("suffix"));
                    fileUrl.setDouble("width", json.optDouble("width", 0.0));
                    fileUrl.setDouble("height", json.optDouble("height", 0.0));
                    fileUrl.setDouble("length", json.optDouble("length", 0.0));
                    fileUrl.setDouble("thumbnailWidth", json.optDouble("thumbnailWidth", 0.0));
                    fileUrl.setDouble("thumbnailHeight", json.optDouble("thumbnailHeight", 0.0));
                    fileUrl.setString("movieTime", json.optString("movieTime"));
                    fileUrl.setString("movieSize", json.optString("movieSize"));
                    fileUrl.setString("movieUrl", json.optString("movieUrl"));
                    fileUrl.setString("originalUrl", json.optString("originalUrl"));
                    fileUrl.setDouble("fileExpiryDate", json.optDouble("fileExpiryDate", 0.0));
                    fileUrl.setString("url", json.optString("url"));
                    fileUrl.setString("infoType", json.optString("infoType"));
                    row.setObject("fileUrl", fileUrl);
                }
                return;
            }
            case 17: {
                // Moves state 105 to 104; every other state is left alone.
                if ((int) row.getLong("state") == 105) {
                    row.setInt("state", 104);
                    return;
                }
                return;
            }
            case 18: {
                // Same as kind 17: state 105 becomes 104 and other states are kept.
                if ((int) row.getLong("state") == 105) {
                    row.setInt("state", 104);
                    return;
                }
                return;
            }
            case 19: {
                String id = row.getString("id");
                RealmQuery query = row.getDynamicRealm().where("ServerMember");
                // Realm's like matches the whole id against a pattern in which * stands for any
                // run of characters. Case.SENSITIVE makes the match respect letter case.
                query.like("id", StringUtils2.concat(id, ".*"), Case.SENSITIVE);
                RealmResults members = query.findAll();
                // addAll appends the matches to whatever serverMembers already holds.
                row.getList("serverMembers").addAll(members);
                return;
            }
            case 20: {
                long createTime = row.getLong("createTime");
                // The old createTime is copied unchanged to serverCreateTime.
                row.setLong("serverCreateTime", createTime);
                return;
            }
            case 21: {
                // Each row gets a fresh random UUID, so no two rows share a momentUuid.
                row.setString("momentUuid", UUID.randomUUID().toString());
                return;
            }
            case 22: {
                // Only rows with an empty momentId and userStatus 0 are touched, and Moment.Text
                // rows are skipped because they carry no files.
                if (!TextUtils.isEmpty(row.getString("momentId"))
                        || (int) row.getLong("userStatus") != 0) {
                    return;
                }
                String type = row.getString("type");
                if ("Moment.Text".equals(type)) {
                    return;
                }
                RealmList<DynamicRealmObject> fileList = row.getList("fileList");
                for (DynamicRealmObject file : (Iterable<DynamicRealmObject>) fileList) {
                    // Every file of a Moment.Movie row gets video/mp4; any other remaining type,
                    // not only photos, gets image/jpeg.
                    file.setString("mimeType",
                            "Moment.Movie".equals(type) ? "video/mp4" : "image/jpeg");
                }
                return;
            }
            case 23: {
                // An integer type of 3 becomes 6; all other values are kept.
                if ((int) row.getLong("type") == 3) {
                    row.setInt("type", 6);
                    return;
                }
                return;
            }
            case 24: {
                String type = row.getString("type");
                if ("AudioCall".equals(type)
                        || "VideoCall".equals(type)
                        || "MinCall".equals(type)) {
                    long startTime = row.getLong("startTime");
                    long endTime = row.getLong("endTime");
                    // For call rows only, duration is endTime minus startTime in the same unit as
                    // those fields, so start 1000 and end 61000 give 60000. Other types keep their
                    // duration.
                    row.setLong("duration", endTime - startTime);
                }
                return;
            }
            case 25: {
                String type = row.getString("type");
                if ("AudioCall".equals(type)
                        || "VideoCall".equals(type)
                        || "MinCall".equals(type)) {
                    long startTime = row.getLong("startTime");
                    long endTime = row.getLong("endTime");
                    // Same computation as kind 24, applied again for this kind.
                    row.setLong("duration", endTime - startTime);
                }
                return;
            }
            case 26: {
                String type = row.getString("type");
                if ("AudioCall".equals(type)
                        || "VideoCall".equals(type)
                        || "MinCall".equals(type)) {
                    long startTime = row.getLong("startTime");
                    long endTime = row.getLong("endTime");
                    // Same computation as kinds 24 and 25.
                    row.setLong("duration", endTime - startTime);
                }
                return;
            }
            case 27: {
                // Fills in a missing thumbnail path for Photo and Movie rows in state 100 to 109,
                // using the same Kids-channel Stranger substitution as kind 16.
                if ((int) row.getLong("state") < 100 || (int) row.getLong("state") > 109) {
                    return;
                }
                String type = row.getString("type");
                if (ChannelHelper.isKids() && "Stranger".equals(type)) {
                    type = row.getString("sourceType");
                }
                if (!"Photo".equals(type) && !"Movie".equals(type)) {
                    return;
                }
                DynamicRealmObject fileUrl = row.getObject("fileUrl");
                // Rows without a linked fileUrl, or whose fileUrl already has a thumbnail path,
                // are left alone, so an existing path is never overwritten.
                if (fileUrl == null || !TextUtils.isEmpty(fileUrl.getString("thumbnailLocalPath"))) {
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(row.getString("content"));
                } catch (Throwable ignored) {
                    return;
                }
                String thumbnailLocalPath = json.optString("thumbnailLocalPath");
                // An empty or missing thumbnailLocalPath in content leaves the fileUrl unchanged.
                if (!TextUtils.isEmpty(thumbnailLocalPath)) {
                    fileUrl.setString("thumbnailLocalPath", thumbnailLocalPath);
                }
                return;
            }
            case 28: {
                // Every row gets momentSource "moment".
                row.setString("momentSource", "moment");
                return;
            }
            default: {
                // Only outgoing Photo rows are rewritten.
                if (row.getBoolean("incoming") || !"Photo".equals(row.getString("type"))) {
                    return;
                }
                String content = row.getString("content");
                try {
                    JSONObject json = new JSONObject(content);
                    String compressedPath = json.optString("compressedPath");
                    if (!TextUtils.isEmpty(compressedPath)) {
                        json.put("localPath", Uri.fromFile(new File(compressedPath)).toString());
                        json.remove("compressedPath");
                        row.setString("content", json.toString());
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
