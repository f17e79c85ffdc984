/*
 * One class that serves as several callbacks; the int given to its constructor matters only to the
 * Realm migration callback. As a RealmObjectSchema.Function it rewrites each DynamicRealmObject
 * passed in, and switchIndex picks the rewrite. As a Realm.Transaction it inserts store content
 * for the games catalog. It also acts as an Rx function, an Rx predicate and a Supplier, each with
 * fixed behaviour. The static helpers join their arguments into a message and throw it.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

public final class RealmMigrationStep2 implements io.reactivex.functions.Function, RealmObjectSchema.Function, java.util.function.Supplier, Realm.Transaction, io.reactivex.functions.Predicate {
    /**
     * Selects the branch in apply(DynamicRealmObject): values 13 to 28 have their own cases, and
     * every other value copies thumbnailUrl into avatarUrl. execute, get, test and apply(Object)
     * never read it.
     */
    public final int switchIndex;

    public RealmMigrationStep2(int switchIndex) {
        this.switchIndex = switchIndex;
    }

    /**
     * Every throw helper throws and never returns. This one calls toString on message, so a null
     * message gives NullPointerException instead of IllegalArgumentException.
     */
    public static void throwIllegalArgument(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalStateConcat(Object first, Object second) {
        // String concatenation writes a null part as the text "null", so (null, 5) gives "null5".
        String message = "" + first + second;
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateWithPrefix(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStatePair(String prefix, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwArgumentError(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwRuntimeWithPrefix(Object value, String prefix) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgumentPair(String prefix, Object first, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentTriple(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwStateError(String prefix, Object first, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    @Override
    public final Object apply(Object obj) {
        // The cast accepts only null, because Void has no instances; any other input throws
        // ClassCastException. The result is always Unit.
        Void ignored = (Void) obj;
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final void apply(DynamicRealmObject dynamicRecord) {
        // Declared outside the switch so that case 18 can assign it inside its try block and use
        // it afterwards.
        JSONObject bluetoothData;
        switch (this.switchIndex) {
            // Renames a path key inside stored JSON text: Movie records move videoLocalPath to
            // localPath in content, and Doodle records move imagePath to thumbnailLocalPath in
            // userData. In the kids channel a matching sourceType also qualifies. A JSON error is
            // caught before any setString, so the record is left unchanged.
            case 13:
                try {
                    if ("Movie".equals(dynamicRecord.getString("type")) || (ChannelHelper.isKids() && "Movie".equals(dynamicRecord.getString("sourceType")))) {
                        JSONObject movieContent = new JSONObject(dynamicRecord.getString("content"));
                        String videoPath = movieContent.optString("videoLocalPath");
                        // optString returns an empty string for an absent key, so records without
                        // the old key are not rewritten.
                        if (!TextUtils.isEmpty(videoPath)) {
                            movieContent.remove("videoLocalPath");
                            movieContent.put("localPath", videoPath);
                            dynamicRecord.setString("content", movieContent.toString());
                        }
                    } else if ("Doodle".equals(dynamicRecord.getString("type")) || (ChannelHelper.isKids() && "Doodle".equals(dynamicRecord.getString("sourceType")))) {
                        JSONObject doodleData = new JSONObject(dynamicRecord.getString("userData"));
                        String imagePath = doodleData.optString("imagePath");
                        if (!TextUtils.isEmpty(imagePath)) {
                            doodleData.remove("imagePath");
                            doodleData.put("thumbnailLocalPath", imagePath);
                            dynamicRecord.setString("userData", doodleData.toString());
                        }
                    }
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 14:
                // Turns ParentalControl records whose userData carries infoType SensitivityControl
                // and type kidsParentControl into a linked ROKidsParentControl object, and retypes
                // the record to match. JSON errors are swallowed.
                if ("ParentalControl".equals(dynamicRecord.getString("type"))) {
                    try {
                        JSONObject controlData = new JSONObject(dynamicRecord.getString("userData"));
                        if ("SensitivityControl".equals(controlData.optString("infoType")) && "kidsParentControl".equals(controlData.optString("type"))) {
                            DynamicRealmObject parentControl = dynamicRecord.getDynamicRealm().createObject("ROKidsParentControl");
                            parentControl.setString("", controlData.getString(""));
                            parentControl.setString("from", controlData.optString("from"));
                            dynamicRecord.setObject("kidsParentControl", parentControl);
                            dynamicRecord.setString("type", "kidsParentControl");
                        }
                    } catch (Throwable th) {
                    }
                }
                return;
            case 15:
                // Copies each field of the old kidsFriendControl link into a new
                // ROKidsFriendControlNew object and links it as kidsFriendControlNew. The old link
                // is not cleared.
                DynamicRealmObject friendControl = dynamicRecord.getObject("kidsFriendControl");
                if (friendControl != null) {
                    DynamicRealmObject newFriendControl = dynamicRecord.getDynamicRealm().createObject("ROKidsFriendControlNew");
                    newFriendControl.setString("imdnId", friendControl.getString("imdnId"));
                    newFriendControl.setObject("serverFriend", friendControl.getObject("serverFriend"));
                    newFriendControl.setString("from", friendControl.getString("from"));
                    newFriendControl.setString("groupName", friendControl.getString("groupName"));
                    newFriendControl.setString("allowed", friendControl.getString("allowed"));
                    dynamicRecord.setObject("kidsFriendControlNew", newFriendControl);
                    return;
                }
                return;
            case 16:
                // For Voice records, content is moved into userData when userData does not parse
                // to an ROFileUrl that has a local URI or a resolvable path. content is then
                // cleared for every Voice record, whether or not it was moved.
                if ("Voice".equals(dynamicRecord.getString("type")) || (ChannelHelper.isKids() && "Voice".equals(dynamicRecord.getString("sourceType")))) {
                    ROFileUrl voiceUrl = (ROFileUrl) JsonModels.parse(ROFileUrl.class, dynamicRecord.getString("userData"));
                    // Short-circuit: a null parse result copies content without calling any getter
                    // on voiceUrl.
                    if (voiceUrl == null || (TextUtils.isEmpty(voiceUrl.getLocalUriString()) && TextUtils.isEmpty(FileUrlFactory.resolvePath(voiceUrl)))) {
                        dynamicRecord.setString("userData", dynamicRecord.getString("content"));
                    }
                    dynamicRecord.setString("content", "");
                    return;
                }
                return;
            case 17:
                // For Voice records, builds an ROFileUrl Realm object field by field from the JSON
                // in userData and links it as fileUrl. A null parse result creates nothing.
                if ("Voice".equals(dynamicRecord.getString("type")) || (ChannelHelper.isKids() && "Voice".equals(dynamicRecord.getString("sourceType")))) {
                    ROFileUrl sourceUrl = (ROFileUrl) JsonModels.parse(ROFileUrl.class, dynamicRecord.getString("userData"));
                    if (sourceUrl != null) {
                        DynamicRealmObject fileUrl = dynamicRecord.getDynamicRealm().createObject("ROFileUrl");
                        fileUrl.setString("encryptedUrl", sourceUrl.getEncryptedUrl());
                        fileUrl.setString("localPath", sourceUrl.getLocalUriString());
                        fileUrl.setString("thumbnailLocalPath", sourceUrl.getPreviewFilePath());
                        // Some values are read as public fields and others through getters; every
                        // numeric value is stored as a double.
                        fileUrl.setDouble("size", sourceUrl.size);
                        fileUrl.setDouble("duration", sourceUrl.getDuration());
                        fileUrl.setString("transcript", sourceUrl.getTranscript());
                        fileUrl.setString("md5", sourceUrl.getMd5());
                        fileUrl.setString("suffix", sourceUrl.getSuffix());
                        fileUrl.setDouble("width", sourceUrl.getWidth());
                        fileUrl.setDouble("height", sourceUrl.getHeight());
                        fileUrl.setDouble("length", sourceUrl.getLength());
                        fileUrl.setDouble("thumbnailWidth", sourceUrl.thumbnailWidth);
                        fileUrl.setDouble("thumbnailHeight", sourceUrl.thumbnailHeight);
                        fileUrl.setString("movieTime", sourceUrl.movieTime);
                        fileUrl.setString("movieSize", sourceUrl.movieSize);
                        fileUrl.setString("movieUrl", sourceUrl.movieUrl);
                        fileUrl.setString("originalUrl", sourceUrl.originalUrl);
                        fileUrl.setDouble("fileExpiryDate", sourceUrl.fileExpiryDate);
                        fileUrl.setString("url", sourceUrl.url);
                        fileUrl.setString("infoType", sourceUrl.infoType);
                        dynamicRecord.setObject("fileUrl", fileUrl);
                        return;
                    }
                    return;
                }
                return;
            case 18:
                // For kidsParentControl records whose linked control came from RemoveTalkiePods,
                // copies the bluetooth model, name and MAC from the userData JSON onto the linked
                // object.
                if ("kidsParentControl".equals(dynamicRecord.getString("type"))) {
                    DynamicRealmObject parentControlRecord = dynamicRecord.getObject("kidsParentControl");
                    if (parentControlRecord != null && JTKidsParentControlManager.JTKidsParentControlFrom.RemoveTalkiePods.name().equals(parentControlRecord.getString("from"))) {
                        try {
                            bluetoothData = new JSONObject(dynamicRecord.getString("userData"));
                        } catch (JSONException e) {
                            return;
                        }
                        parentControlRecord.setString("bluetoothModel", bluetoothData.optString("bluetoothModel"));
                        parentControlRecord.setString("bluetoothName", bluetoothData.optString("bluetoothName"));
                        parentControlRecord.setString("bluetoothMac", bluetoothData.optString("bluetoothMac"));
                        return;
                    }
                    return;
                }
                return;
            case 19:
                // Adds the record to the kidsTalkiePodsList of the first ServerFriend whose uid
                // equals kidsUid, with case-sensitive matching. An empty kidsUid, or no match,
                // leaves the record unattached.
                String kidsUid = dynamicRecord.getString("kidsUid");
                if (!TextUtils.isEmpty(kidsUid)) {
                    RealmQuery query = dynamicRecord.getDynamicRealm().where("ServerFriend");
                    query.equalTo("uid", kidsUid, Case.SENSITIVE);
                    DynamicRealmObject serverFriend = (DynamicRealmObject) query.findFirst();
                    if (serverFriend != null) {
                        serverFriend.getList("kidsTalkiePodsList").add(dynamicRecord);
                        return;
                    }
                    return;
                }
                return;
            case 20:
                // Parses the temporary ringtone strings into embedded RORingtone objects under
                // imRingtone and callRingtone. Each is created only when its own string parses to
                // non-null, regardless of the other.
                RORingtone imTone = SoundUriChecker.parseRingtone(dynamicRecord.getString("tempImRingtone"));
                if (imTone != null) {
                    DynamicRealmObject imRingtone = dynamicRecord.getDynamicRealm().createEmbeddedObject("RORingtone", dynamicRecord, "imRingtone");
                    imRingtone.setString("ringtoneKey", imTone.getRingtoneKey());
                    imRingtone.setString("uriString", imTone.getUriString());
                }
                RORingtone callTone = SoundUriChecker.parseRingtone(dynamicRecord.getString("tempCallRingtone"));
                if (callTone != null) {
                    DynamicRealmObject callRingtone = dynamicRecord.getDynamicRealm().createEmbeddedObject("RORingtone", dynamicRecord, "callRingtone");
                    callRingtone.setString("ringtoneKey", callTone.getRingtoneKey());
                    callRingtone.setString("uriString", callTone.getUriString());
                    return;
                }
                return;
            case 21:
                // Applies the same ringtone conversion as case 20.
                RORingtone imTone2 = SoundUriChecker.parseRingtone(dynamicRecord.getString("tempImRingtone"));
                if (imTone2 != null) {
                    DynamicRealmObject imRingtone2 = dynamicRecord.getDynamicRealm().createEmbeddedObject("RORingtone", dynamicRecord, "imRingtone");
                    imRingtone2.setString("ringtoneKey", imTone2.getRingtoneKey());
                    imRingtone2.setString("uriString", imTone2.getUriString());
                }
                RORingtone callTone2 = SoundUriChecker.parseRingtone(dynamicRecord.getString("tempCallRingtone"));
                if (callTone2 != null) {
                    DynamicRealmObject callRingtone2 = dynamicRecord.getDynamicRealm().createEmbeddedObject("RORingtone", dynamicRecord, "callRingtone");
                    callRingtone2.setString("ringtoneKey", callTone2.getRingtoneKey());
                    callRingtone2.setString("uriString", callTone2.getUriString());
                    return;
                }
                return;
            case 22:
                // ParentalControl records whose userData has infoType SensitivityControl and type
                // VideoCall or Conf are retyped to SensitivityControl. The JSON itself is not
                // changed, and parse errors are ignored.
                if ("ParentalControl".equals(dynamicRecord.getString("type"))) {
                    try {
                        JSONObject sensitivityData = new JSONObject(dynamicRecord.getString("userData"));
                        if ("SensitivityControl".equals(sensitivityData.optString("infoType"))) {
                            String controlType = sensitivityData.optString("type");
                            if ("VideoCall".equals(controlType) || "Conf".equals(controlType)) {
                                dynamicRecord.setString("type", "SensitivityControl");
                            }
                        }
                    } catch (Throwable th) {
                    }
                }
                return;
            case 23:
                // Removes records whose uid fails MtcExtUtils validation; after deleteFromRealm
                // the record object is no longer valid to read.
                if (!MtcExtUtils.Mtc_UserIsValidUid(dynamicRecord.getString("uid"))) {
                    dynamicRecord.deleteFromRealm();
                    return;
                }
                return;
            case 24:
                // Resets isUploaded to false on every record of this step.
                dynamicRecord.set("isUploaded", false);
                return;
            case 25:
                // For relationType 0, replaces a non-empty name with serverName when serverName is
                // non-empty and differs: name "x" with serverName "y" becomes "y". An empty name
                // is left as it is.
                if (((int) dynamicRecord.getLong("relationType")) == 0) {
                    String name = dynamicRecord.getString("name");
                    String serverName = dynamicRecord.getString("serverName");
                    if (!TextUtils.isEmpty(name) && !name.equals(serverName) && !TextUtils.isEmpty(serverName)) {
                        dynamicRecord.setString("name", serverName);
                        return;
                    }
                    return;
                }
                return;
            case 26:
                // The copy must come before the clear; in the other order, coverThumbnailUrl would
                // receive null.
                dynamicRecord.setString("coverThumbnailUrl", dynamicRecord.getString("coverUrl"));
                dynamicRecord.setString("coverUrl", (String) null);
                return;
            case 27:
                // Sets phone to the first comma-separated entry, so "123,456" gives "123". The
                // length check covers strings made only of commas, such as ",,", for which split
                // returns an empty array.
                String phones = dynamicRecord.getString("phones");
                if (!TextUtils.isEmpty(phones)) {
                    String[] phoneList = phones.split(",");
                    if (phoneList.length != 0) {
                        dynamicRecord.set("phone", phoneList[0]);
                        return;
                    }
                    return;
                }
                return;
            case 28:
                // Marks every record in this step as read.
                dynamicRecord.setBoolean("read", true);
                return;
            default:
                dynamicRecord.setString("avatarUrl", dynamicRecord.getString("thumbnailUrl"));
                return;
        }
    }

    @Override
    public final void execute(Realm callSession) {
        // The list is cast to ArrayList below, so loadGames must return one.
        List<JSONObject> games = GameCatalog.loadGames();
        for (int i = 0; i < ((ArrayList) games).size(); i++) {
            JSONObject gameJson = (JSONObject) ((ArrayList) games).get(i);
            String contentId = gameJson.optString("contentId");
            JTROStoreContent content = JTROStoreContent.fromJson(gameJson);
            content.setKey(StoreContentsKt.contentKey("games", contentId));
            content.setType("games");
            // sortOrder counts down from size - 1, so the first game sorts highest; with 3 games
            // the values are 2, 1 and 0.
            content.setSortOrder(((ArrayList) games).size() - i - 1L);
            // Each game's key comes from the "games" type and its contentId, so two games with the
            // same contentId get the same key.
            callSession.insert(content);
        }
    }

    @Override
    public final Object get() {
        return ProvidedComponent.class;
    }

    @Override
    public final boolean test(Object obj) {
        // A null input throws NullPointerException here; a non-Boolean input throws
        // ClassCastException on the cast.
        obj.getClass();
        return ((Boolean) obj).booleanValue();
    }

    public RealmMigrationStep2(int switchIndex, Function1 function) {
        this.switchIndex = switchIndex;
    }
}
