/*
 * Wraps the cloud SDK's conference calls and notifications for the app's conference layer through
 * one instance built when the class loads. Each request method that takes an operation number
 * draws one from a shared atomic counter, calls the SDK with it, and returns it in a JCResult, so
 * the caller can match the later result notification by cookie; calls without an operation number
 * report cookie 0. On the way back, dealNotify keeps only names beginning MtcConf or MtcSgw. It
 * maps the name, and for conference messages the payload's messageType, to a numeric conf2.type
 * with a matching payload object, and hands the one JCNotify to each registered listener.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cloud SDK's conference engine: sends each conference request to the SDK under its own
 * operation number (cookie), and turns the SDK's notifications (name, cookie, JSON) into
 * {@link JCNotify} objects for its listeners.
 */
public final class MtcEngine {

    /** Hears the engine's notifications. */
    public interface MtcNotifyListener {
        void onNotify(JCNotify notify);
    }

    private static final String TAG = "MtcEngine";
    /**
     * With the private constructor this is the only instance, so all callers share one cookie
     * counter and one listener set.
     */
    private static final MtcEngine INSTANCE = new MtcEngine();

    /**
     * Copy-on-write: dealNotify iterates a snapshot, so a listener may add or remove listeners
     * from inside onNotify without a ConcurrentModificationException, and the change applies from
     * the next notification. Adding the same listener twice registers it once.
     */
    private final CopyOnWriteArraySet<MtcNotifyListener> listeners = new CopyOnWriteArraySet<>();
    // MtcNotify.addCallback numbers its waiters from 1: the engine's operations take numbers of
    // their own far above those, so an operation's result reaches the conference layer, not a waiter.
    private final AtomicInteger cookies = new AtomicInteger(1 << 30);

    private MtcEngine() {
    }

    public static MtcEngine getInstance() {
        return INSTANCE;
    }

    public void addMtcNotifyListener(MtcNotifyListener listener) {
        listeners.add(listener);
    }

    public void removeMtcNotifyListener(MtcNotifyListener listener) {
        listeners.remove(listener);
    }

    /**
     * succ is true only when the SDK returns ZOK; any other code, negative or positive, gives
     * false. longValue stays 0, since these calls return only a status.
     */
    private static JCResult result(int ret, int cookie) {
        return new JCResult(ret == MtcConstants.ZOK, cookie, 0L);
    }

    /* ---------------- requests ---------------- */

    public JCResult conf2QueryGoing(JCParam.Conf2QueryGoing param) {
        // getAndIncrement hands out each number once, even across threads. The first request gets
        // 1073741824 (1 << 30) and the next 1073741825, and the numbers stay positive for the
        // first 2^30 requests. A number is drawn even when the SDK call then fails.
        int cookie = cookies.getAndIncrement();
        // Type 1 looks the conference up by group id, with 0 as the second argument; any other
        // type queries the ongoing conference by its number. Both report under the same cookie,
        // and parse gives both Ok notifications type 37.
        int ret = param.type == 1
                ? MtcConf2.Mtc_ConfQueryById(cookie, 0L, param.groupId)
                : MtcConf2.Mtc_Conf2QueryGoing(cookie, param.confNumber);
        return result(ret, cookie);
    }

    /** Joins; the result's longValue is the conference id the notifications carry. */
    public JCResult conf2Join(JCParam.Conf2Join param) {
        int cookie = cookies.getAndIncrement();
        JSONObject json = new JSONObject();
        try {
            // The fixed keys go in first, so an entry of param.config with the same name (say
            // "video") replaces the value just put, because JSONObject.put overwrites.
            json.put("type", param.type);
            json.put("video", param.video);
            json.put("localAudio", param.localAudio);
            json.put("localVideo", param.localVideo);
            for (Map.Entry<String, String> entry : param.config.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // If a put throws, the keys put before it are still sent, and the join goes ahead with
            // that partial JSON.
            JCLog.error(TAG, "conf2Join %s", e.getMessage());
        }
        // The SDK returns the new conference id, or a negative value on failure. succ comes from
        // its sign and the raw value goes into longValue either way, so a caller checks succ
        // before using it.
        int confId = MtcConf2.Mtc_Conf2Join(cookie, param.confNumber, json.toString());
        return new JCResult(confId >= 0, cookie, confId);
    }

    public JCResult conf2Leave(JCParam.Conf2Leave param) {
        int cookie = cookies.getAndIncrement();
        int ret;
        // Only this type-3 branch passes the cookie to the SDK. confNum must hold a decimal
        // number, since Long.parseLong throws NumberFormatException otherwise and nothing here
        // catches it. Type 1 terminates the conference by id and every other type leaves it; both
        // still return the freshly drawn cookie.
        if (param.type == 3) {
            ret = MtcConf2.Mtc_Conf2Term(cookie, Long.parseLong(param.confNum));
        } else if (param.type == 1) {
            ret = MtcConf2.Mtc_Conf2Terminate(param.confId, null);
        } else {
            ret = MtcConf2.Mtc_Conf2Leave2(param.confId);
        }
        return result(ret, cookie);
    }

    public JCResult conf2ChangeChairman(JCParam.Conf2ChangeChairman param) {
        int cookie = cookies.getAndIncrement();
        return result(MtcConf2.Mtc_Conf2ChangeChairman(cookie, param.confId, param.userUri), cookie);
    }

    public JCResult conf2Lock(JCParam.Conf2Lock param) {
        int cookie = cookies.getAndIncrement();
        return result(MtcConf2.Mtc_Conf2Lock(cookie, param.confId, param.lock), cookie);
    }

    public JCResult conf2Delay(JCParam.Conf2Delay param) {
        int cookie = cookies.getAndIncrement();
        return result(MtcConf2.Mtc_Conf2Delay(cookie, param.confId, param.time), cookie);
    }

    public JCResult conf2SetRole(JCParam.Conf2SetRole param) {
        // Role changes, messages, media commands and statistics draw no operation number: the
        // result carries cookie 0, and succ reflects only the SDK's immediate status.
        return result(MtcConf2.Mtc_Conf2SetRoleX(param.confId, param.userUri, param.mask, param.value), 0);
    }

    public JCResult conf2SendMessage(JCParam.Conf2Message param) {
        return result(MtcConf2.Mtc_Conf2SendData(param.confId, param.toUserUri, param.content, param.type), 0);
    }

    public JCResult conf2UserDeal(JCParam.Conf2UserDeal param) {
        int cookie = cookies.getAndIncrement();
        JSONObject json = new JSONObject();
        try {
            json.put("type", param.type);
            json.put("mute", param.mute);
            // uris goes in as a JSON array, so the SDK gets one object of the form
            // {"type":..,"mute":..,"uris":[..]}.
            json.put("uris", new JSONArray(param.uris));
        } catch (JSONException e) {
            JCLog.error(TAG, "conf2UserDeal %s", e.getMessage());
        }
        return result(MtcConf2.Mtc_Conf2DealUsers(cookie, param.confId, json.toString()), cookie);
    }

    public JCResult conf2Media(JCParam.Conf2Media param) {
        // Type 5 bypasses the media command and sets the speaker mute directly, inverted: on=true
        // unmutes, on=false mutes.
        if (param.type == 5) {
            return result(MtcConf2.Mtc_Conf2SetSpkMute(param.confId, !param.on), 0);
        }
        // Every other type is sent as one JSON command, and all six keys go in whatever the type.
        JSONObject json = new JSONObject();
        try {
            json.put("type", param.type);
            json.put("on", param.on);
            json.put("camera", param.camera);
            json.put("uri", param.uri);
            json.put("pictureSize", param.pictureSize);
            json.put("frameRate", param.frameRate);
        } catch (JSONException e) {
            JCLog.error(TAG, "conf2Media %s", e.getMessage());
        }
        return result(MtcConf2.Mtc_Conf2CommandMedia(param.confId, json.toString()), 0);
    }

    public JCResult conf2Statistics(JCParam.Conf2Statistics param) {
        // Statistics always report succ true, and the value comes back in strValue rather than
        // through a notification.
        JCResult result = new JCResult(true, 0, 0L);
        String statistics = MtcConf2.Mtc_Conf2GetStatistics(param.confId, new JSONArray(param.uris).toString());
        // A null answer from the SDK becomes the empty string, so callers never get null in
        // strValue.
        result.strValue = statistics == null ? "" : statistics;
        return result;
    }

    public JCResult conf2DealCandidates(JCParam.Conf2CandidateDeal param) {
        int cookie = cookies.getAndIncrement();
        // Type 1 declines an invitation by conference number; any other type passes content to the
        // candidate handling of the conference confId.
        int ret = param.type == 1
                ? MtcConf2.Mtc_ConfDeclineInviteX(cookie, param.confNumber)
                : MtcConf2.Mtc_Conf2DealCandidates(cookie, param.confId, param.content);
        return result(ret, cookie);
    }

    public JCResult conf2Reserve(JCParam.Conf2Reserve param) {
        int cookie = cookies.getAndIncrement();
        JSONObject json = new JSONObject();
        try {
            json.put("type", param.type);
            json.put("confUuid", param.confUuid);
            json.put("value", param.value);
        } catch (JSONException e) {
            JCLog.error(TAG, "conf2Reserve %s", e.getMessage());
        }
        return result(MtcConf2.Mtc_Conf2Reserve(cookie, json.toString()), cookie);
    }

    public JCResult conf2SearchSingle(JCParam.Conf2SearchSingle param) {
        int cookie = cookies.getAndIncrement();
        return result(MtcConf2.Mtc_Conf2QueryReserved(cookie, param.confUuid), cookie);
    }

    /* ---------------- notifications ---------------- */

    /** Parses a conference notification of the SDK and hands it to every listener. */
    public void dealNotify(String name, int cookie, String info) {
        // Names beginning MtcConf2 also begin MtcConf, so what passes is any name with the MtcConf
        // or MtcSgw prefix. Anything else is dropped without reaching the listeners.
        if (!name.startsWith("MtcConf2") && !name.startsWith("MtcConf") && !name.startsWith("MtcSgw")) {
            return;
        }
        // The notify is set up before parsing, with type CONF2, the SDK's cookie, conf2.type 0 and
        // the raw name. A name that parse does not know, or a payload that fails early, still
        // reaches listeners as type 0 with notificationName set.
        JCNotify notify = new JCNotify();
        notify.type = JCNotify.CONF2;
        notify.cookie = cookie;
        JCNotify.Conf2 conf2 = new JCNotify.Conf2();
        conf2.type = 0;
        conf2.notificationName = name;
        notify.conf2Notify = conf2;
        try {
            // A null or empty info is parsed as "{}", so every opt lookup in parse falls back to
            // its default (0, "" or null) instead of the JSONObject constructor throwing.
            // Non-empty text that is not a JSON object throws here and is caught below.
            parse(conf2, name, new JSONObject(TextUtils.isEmpty(info) ? "{}" : info));
        } catch (JSONException e) {
            // A malformed payload is handed on with what was parsed so far.
            JCLog.error(TAG, "dealNotify %s: %s", name, e.getMessage());
        }
        // Listeners run on the thread that calls dealNotify, in the order they were added, and all
        // share the one notify object. An exception thrown by a listener leaves the listeners
        // after it uncalled.
        for (MtcNotifyListener listener : listeners) {
            listener.onNotify(notify);
        }
    }

    /**
     * Each case sets conf2.type and fills the payload field that matches it. Several names share a
     * type and are told apart only by notificationName or the payload's own flags. Unknown names
     * fall to the default and keep type 0.
     */
    private static void parse(JCNotify.Conf2 conf2, String name, JSONObject object) throws JSONException {
        switch (name) {
            case "MtcConf2MessageReceivedNotification":
                parseMessage(conf2, object);
                break;
            case "MtcConf2JoinOkNotification": {
                conf2.type = 1;
                JCNotify.Conf2.JoinOk joinOk = new JCNotify.Conf2.JoinOk();
                conf2.joinOk = joinOk;
                // The opt lookups give 0 or "" when a key is missing, so a partial payload still
                // yields a JoinOk, filled with defaults.
                joinOk.confId = object.optInt("MtcConfIdKey");
                joinOk.userData = object.optString("MtcConfDataKey");
                joinOk.screenUserId = object.optString("MtcConfScreenUserKey");
                // The screen's render id is known only when someone shares at join time.
                if (!TextUtils.isEmpty(joinOk.screenUserId)) {
                    joinOk.screenRenderId = MtcConf.Mtc_ConfGetProp(joinOk.confId, "ScreenURI");
                }
                break;
            }
            case "MtcConf2JoinDidFailNotification": {
                conf2.type = 2;
                JCNotify.Conf2.JoinFail joinFail = new JCNotify.Conf2.JoinFail();
                conf2.joinFail = joinFail;
                joinFail.confId = object.optInt("MtcConfIdKey");
                joinFail.reason = object.optInt("MtcConfReasonKey");
                joinFail.detailReason = object.optString("MtcConfDetailReasonKey");
                break;
            }
            case "MtcConf2DidLeaveNotification":
            case "MtcConf2ErrorNotification":
                conf2.type = 3;
                // Leaving and an error both become type 3 with the reason from the payload; a
                // missing reason reads as 0.
                conf2.leave = leave(object.optInt("MtcConfIdKey"), object.optInt("MtcConfReasonKey"));
                break;
            case "MtcConf2TerminateOkNotification":
                conf2.type = 3;
                // A successful terminate is reported as a leave too, type 3, but with the fixed
                // reason 2005 rather than one read from the payload.
                conf2.leave = leave(object.optInt("MtcConfIdKey"), 2005);
                break;
            case "MtcConf2TerminateDidFailNotification":
                conf2.type = 39;
                // Unlike the opt lookups elsewhere, this branch requires both keys as numeric
                // strings. A missing key throws JSONException, which dealNotify catches, so the
                // notify goes out with type 39 and no terminateFail. A non-numeric value throws
                // NumberFormatException, which dealNotify does not catch, so no listener is
                // called.
                conf2.terminateFail = leave(Integer.parseInt(object.getString("MtcConfIdKey")),
                        Integer.parseInt(object.getString("MtcConfReasonKey")));
                break;
            case "MtcConf2JoinedNotification": {
                String userUri = object.optString("MtcConfUserUriKey");
                int confId = object.optInt("MtcConfIdKey");
                conf2.type = 16;
                JCNotify.Conf2.AddParticipant add = new JCNotify.Conf2.AddParticipant();
                conf2.addParticipant = add;
                add.confId = confId;
                // The joined user is the delivery endpoint when its uri is the conference's
                // DeliveryURI.
                add.isDelivery = TextUtils.equals(MtcConf.Mtc_ConfGetProp(confId, "DeliveryURI"), userUri);
                // memberList here holds the one joined user's uri.
                add.memberList = userUri;
                break;
            }
            case "MtcConf2VolumeChangedNotification": {
                conf2.type = 19;
                JCNotify.Conf2.VolumeChanged volume = new JCNotify.Conf2.VolumeChanged();
                conf2.volumeChanged = volume;
                volume.confId = object.optInt("MtcConfIdKey");
                JSONArray array = object.optJSONArray("MtcConfPartpVolumeLstKey");
                // The null check sits in the loop condition, so a missing volume list leaves
                // mapVolume empty, and each entry must be an object or getJSONObject throws.
                // Example: [{"MtcConfUserUriKey":"a","MtcConfVolumeKey":3}] puts "a" with 3.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    volume.mapVolume.put(item.optString("MtcConfUserUriKey"), item.optInt("MtcConfVolumeKey"));
                }
                break;
            }
            case "MtcConf2ChangeRoleDidFailNotification":
                conf2.type = 48;
                conf2.changeRoleFail = new JCNotify.Conf2.DetailReason();
                conf2.changeRoleFail.detailReason = object.optString("MtcConfDetailReasonKey");
                break;
            // Mute and unmute share one code per outcome (40 for ok, 41 for failure) and carry no
            // payload, so listeners tell them apart only by notificationName.
            case "MtcConf2MuteUserOkNotification":
            case "MtcConf2UnmuteUserOkNotification":
                conf2.type = 40;
                break;
            case "MtcConf2MuteUserDidFailNotification":
            case "MtcConf2UnmuteUserDidFailNotification":
                conf2.type = 41;
                break;
            // Lock, unlock and delay each map ok and failure to their own codes with no payload;
            // the caller matches them to its request by cookie.
            case "MtcConf2LockOkNotification":
                conf2.type = 12;
                break;
            case "MtcConf2LockDidFailNotification":
                conf2.type = 13;
                break;
            case "MtcConf2UnlockOkNotification":
                conf2.type = 33;
                break;
            case "MtcConf2UnlockDidFailNotification":
                conf2.type = 34;
                break;
            case "MtcConf2DelayOkNotification":
                conf2.type = 14;
                break;
            case "MtcConf2DelayDidFailNotification":
                conf2.type = 15;
                break;
            case "MtcConf2ReserveOkNotification": {
                conf2.type = 4;
                JCNotify.Conf2.ReserveResult reserve = new JCNotify.Conf2.ReserveResult();
                conf2.reserveResult = reserve;
                // Both reserve outcomes use type 4, and only this branch sets succeed. It reads
                // the keys "confId" and "confUuid" rather than the MtcConf keys, with confUuid
                // falling back to "".
                reserve.succeed = true;
                reserve.confNumber = object.optString("confId");
                reserve.uuid = object.optString("confUuid", "");
                break;
            }
            case "MtcConf2ReserveDidFailNotification": {
                conf2.type = 4;
                JCNotify.Conf2.ReserveResult reserve = new JCNotify.Conf2.ReserveResult();
                conf2.reserveResult = reserve;
                // The failure branch fills only the reason and detail, leaving confNumber and uuid
                // unset.
                reserve.reason = object.optInt("MtcConfReasonKey");
                reserve.detailReason = object.optString("MtcConfDetailReasonKey");
                break;
            }
            case "MtcConf2CancelReservationOkNotification":
                conf2.type = 6;
                break;
            case "MtcConf2CancelReservationDidFailNotification":
                conf2.type = 7;
                break;
            case "MtcConf2EditReserveOkNotification":
                conf2.type = 8;
                break;
            case "MtcConf2EditReserveDidFailNotification":
                conf2.type = 9;
                break;
            case "MtcConf2RefreshOkNotification": {
                conf2.type = 10;
                JCNotify.Conf2.ConfRefreshOk refresh = new JCNotify.Conf2.ConfRefreshOk();
                conf2.confRefreshOk = refresh;
                refresh.lastUpdateTime = object.optLong("MtcConfUpdateTimeKey");
                // The full list and the added list both count as added.
                addObjects(refresh.addConfs, object.optString("MtcConfListKey"));
                addObjects(refresh.addConfs, object.optString("MtcConfAddedListKey"));
                // Added and updated lists hold objects, and addObjects stores each one back as its
                // JSON text.
                addObjects(refresh.updateConfs, object.optString("MtcConfUpdatedListKey"));
                // The removed list, by contrast, holds plain strings read with getString. A
                // malformed list throws JSONException, which leaves the lists as far as they were
                // filled.
                String removed = object.optString("MtcConfRemovedListKey");
                if (!TextUtils.isEmpty(removed)) {
                    JSONArray array = new JSONArray(removed);
                    for (int i = 0; i < array.length(); i++) {
                        refresh.removeConfs.add(array.getString(i));
                    }
                }
                break;
            }
            case "MtcConf2RefreshDidFailNotification":
                conf2.type = 11;
                break;
            case "MtcConf2InviteOkNotification":
                conf2.type = 20;
                break;
            case "MtcConf2InviteDidFailNotification":
                conf2.type = 21;
                break;
            case "MtcConf2ChangeChairmanOkNotification":
                conf2.type = 22;
                break;
            case "MtcConf2ChangeChairmanDidFailNotification":
                conf2.type = 23;
                break;
            case "MtcConf2ChangeDisplayNameOkNotification":
                conf2.type = 49;
                break;
            case "MtcConf2ChangeDisplayNameDidFailNotification":
                conf2.type = 50;
                break;
            case "MtcConf2SetExCfgOkNotification":
                conf2.type = 24;
                break;
            case "MtcConf2SetExCfgDidFailNotification":
                conf2.type = 25;
                break;
            case "MtcConf2PropertyChangedNotfication": {
                conf2.type = 29;
                JCNotify.Conf2.PropChange change = new JCNotify.Conf2.PropChange();
                conf2.propChange = change;
                change.confId = object.optInt("MtcConfIdKey");
                change.screenUserId = object.optString("MtcConfScreenUserKey");
                if (!TextUtils.isEmpty(change.screenUserId)) {
                    // As at join, the screen's render id is fetched from the SDK only while a
                    // screen user is present; otherwise it stays unset.
                    change.screenRenderId = MtcConf.Mtc_ConfGetProp(change.confId, "ScreenURI");
                }
                change.userData = object.optString("MtcConfDataKey");
                break;
            }
            case "MtcConf2ValidChatPermissionOkNotification":
                conf2.type = 51;
                break;
            case "MtcConf2ValidChatPermissionFailedNotification":
                conf2.type = 52;
                // This failure keeps its reason on conf2 itself rather than in a payload object.
                conf2.reason = object.optInt("MtcConfReasonKey");
                break;
            case "MtcConf2DataReceivedNotification":
            case "MtcConfBypassDataReceivedNotification":
            case "MtcConfTextReceivedNotification":
            case "MtcConf2TextReceivedNotification": {
                // Four names share type 26. The text notification fixes message.type to "text" and
                // reads MtcConfTextKey, while the data ones take the type and content from the
                // payload.
                conf2.type = 26;
                JCNotify.Conf2.MessageReceived message = new JCNotify.Conf2.MessageReceived();
                conf2.messageReceived = message;
                message.confId = object.optInt("MtcConfIdKey");
                if ("MtcConf2TextReceivedNotification".equals(name)) {
                    message.type = "text";
                    message.fromUserId = object.optString("MtcConfUserUriKey");
                    message.content = object.optString("MtcConfTextKey");
                } else {
                    message.type = object.optString("MtcConfDataTypeKey");
                    message.fromUserId = object.optString("MtcConfUserUriKey");
                    message.content = object.optString("MtcConfDataContentKey");
                }
                break;
            }
            case "MtcSgwDeliInviteOkNotification":
                conf2.type = 27;
                break;
            case "MtcSgwDeliInviteDidFailNotification":
                conf2.type = 28;
                break;
            case "MtcConf2QueryOkNotification":
                conf2.type = 31;
                conf2.searchResult = new JCNotify.Conf2.SearchResult();
                // Both values stay raw JSON text for the listener to parse; a missing key gives
                // "".
                conf2.searchResult.jsonConfs = object.optString("MtcConfListKey");
                conf2.searchResult.jsonCount = object.optString("MtcConfCountKey");
                break;
            case "MtcConf2QueryDidFailNotification":
                conf2.type = 32;
                break;
            case "MtcConf2QueryReservedOkNotification":
                conf2.type = 35;
                conf2.searchSingleResult = new JCNotify.Conf2.SearchSingleResult();
                conf2.searchSingleResult.jsonConfData = object.optString("MtcConfDetailKey");
                break;
            case "MtcConf2QueryReservedDidFailNotification":
                conf2.type = 36;
                break;
            case "MtcConf2QueryGoingOkNotification":
            case "MtcConf2QueryByIdOkNotification": {
                conf2.type = 37;
                JCNotify.Conf2.QueryGoingConfResult query = new JCNotify.Conf2.QueryGoingConfResult();
                conf2.queryGoingConfResult = query;
                query.succeed = true;
                // getString makes the detail required. If it is missing or not a JSON object, the
                // JSONException reaches dealNotify after succeed is already true, so the notify
                // goes out as type 37 without confInfo.
                String detail = object.getString("MtcConfDetailKey");
                JSONObject detailObject = new JSONObject(detail);
                // A detail with both parts is split; otherwise all of it is the conference.
                if (detailObject.has("conference") && detailObject.has("memberList")) {
                    query.confInfo = detailObject.getString("conference");
                    query.memberList = detailObject.getString("memberList");
                } else {
                    query.confInfo = detail;
                }
                break;
            }
            case "MtcConf2QueryGoingDidFailNotification":
            case "MtcConf2QueryByIdDidFailNotification":
                // Failures share type 37 with success. The listener tells them apart by succeed,
                // which only the Ok branch sets, and by reason.
                conf2.type = 37;
                conf2.queryGoingConfResult = new JCNotify.Conf2.QueryGoingConfResult();
                conf2.queryGoingConfResult.reason = object.optInt("MtcConfReasonKey");
                break;
            case "MtcConf2NetworkStatusChangedNotification": {
                conf2.type = 46;
                JCNotify.Conf2.NetStatus netStatus = new JCNotify.Conf2.NetStatus();
                conf2.netStatus = netStatus;
                netStatus.confId = object.optInt("MtcConfIdKey");
                // The status list is required: getJSONArray throws when it is missing, and the
                // notify then goes out as type 46 with an empty list.
                JSONArray array = object.getJSONArray("MtcConfPartpNetworkStatusListKey");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    JCNotify.Conf2.PartpNetStatus status = new JCNotify.Conf2.PartpNetStatus();
                    status.userId = item.optString("MtcConfUserUriKey");
                    status.status = item.optInt("MtcConfNetworkStatusKey");
                    netStatus.partpNetStatusList.add(status);
                }
                break;
            }
            default:
                break;
        }
    }

    /** Messages the conference sends to all members, told apart by messageType. */
    private static void parseMessage(JCNotify.Conf2 conf2, JSONObject object) {
        // Acknowledged first, so unknown kinds are acknowledged too.
        MtcConf2.Mtc_Conf2Ack(0L, object.optString("ackId"));
        String messageType = object.optString("messageType");
        // optInt gives 0 when the id is missing, which cannot be told apart from a real 0; that is
        // why the cases below that need an id test object.has first.
        int confId = object.optInt("MtcConfIdKey");
        switch (messageType) {
            case "joinOk": {
                // The message form of join-ok gets its own type, 47, apart from type 1 for
                // MtcConf2JoinOkNotification, and it carries conference, member and delivery data
                // that the other does not.
                conf2.type = 47;
                JCNotify.Conf2.JoinOk joinOk = new JCNotify.Conf2.JoinOk();
                conf2.joinOk = joinOk;
                joinOk.confId = confId;
                joinOk.confInfo = object.optString("conference");
                joinOk.memberList = object.optString("memberList");
                joinOk.capacity = object.optInt("capacity");
                joinOk.qualityGrade = object.optInt("qualityGrade");
                joinOk.deliveryUri = object.optString("deliveryUri");
                // deliveryExist follows deliveryUri, so a missing or empty uri gives false.
                joinOk.deliveryExist = !TextUtils.isEmpty(joinOk.deliveryUri);
                break;
            }
            case "join":
                // join, leave, roleStateChange and memberExpand without a conference id keep type 0.
                if (object.has("MtcConfIdKey")) {
                    // This uses the same type 16 as MtcConf2JoinedNotification. isJsmsNotify marks
                    // this source, and memberList holds the payload's memberList text instead of a
                    // user uri.
                    conf2.type = 16;
                    conf2.addParticipant = new JCNotify.Conf2.AddParticipant();
                    conf2.addParticipant.confId = confId;
                    conf2.addParticipant.isJsmsNotify = true;
                    conf2.addParticipant.memberList = object.optString("memberList");
                }
                break;
            case "leave":
                if (object.has("MtcConfIdKey")) {
                    conf2.type = 17;
                    conf2.removeParticipant = new JCNotify.Conf2.RemoveParticipant();
                    conf2.removeParticipant.confId = confId;
                    conf2.removeParticipant.uri = object.optString("changeUser");
                }
                break;
            case "roleStateChange":
                if (object.has("MtcConfIdKey")) {
                    conf2.type = 18;
                    conf2.participantChanged = memberList(confId, object);
                }
                break;
            case "memberExpand":
                if (object.has("MtcConfIdKey")) {
                    conf2.type = 45;
                    conf2.participantChanged = memberList(confId, object);
                }
                break;
            case "updateMember":
                // updateMember, invite and reserveConfStart do not check for the id: updateMember
                // takes confId 0 when it is missing, and the other two record none.
                conf2.type = 42;
                conf2.candidatesChanged = memberList(confId, object);
                break;
            case "invite":
                conf2.type = 43;
                conf2.receiveInvite = new JCNotify.Conf2.ReceiveInvite();
                conf2.receiveInvite.inviterUri = object.optString("changeUser");
                conf2.receiveInvite.confInfo = object.optString("conference");
                conf2.receiveInvite.memberList = object.optString("memberList");
                break;
            case "reserveConfStart":
                conf2.type = 44;
                conf2.reserveConfStart = new JCNotify.Conf2.ReserveConfStart();
                conf2.reserveConfStart.confInfo = object.optString("conference");
                break;
            default: {
                // Any other messageType, including "" when the key is missing, becomes a generic
                // command (type 30) with the raw fields copied for the listener.
                conf2.type = 30;
                JCNotify.Conf2.CommandReceived command = new JCNotify.Conf2.CommandReceived();
                conf2.commandReceived = command;
                command.confId = confId;
                command.messageType = messageType;
                command.changeUser = object.optString("changeUser");
                command.conference = object.optString("conference");
                command.memberList = object.optString("memberList");
                break;
            }
        }
    }

    /**
     * Builds both the leave payloads and terminateFail.
     */
    private static JCNotify.Conf2.Leave leave(int confId, int reason) {
        JCNotify.Conf2.Leave leave = new JCNotify.Conf2.Leave();
        leave.confId = confId;
        leave.reason = reason;
        return leave;
    }

    /**
     * Shared by roleStateChange, memberExpand and updateMember; memberList stays the raw text of
     * the payload's memberList, or "" if it is missing.
     */
    private static JCNotify.Conf2.MemberList memberList(int confId, JSONObject object) {
        JCNotify.Conf2.MemberList list = new JCNotify.Conf2.MemberList();
        list.confId = confId;
        list.memberList = object.optString("memberList");
        return list;
    }

    private static void addObjects(java.util.List<String> into, String jsonArray) throws JSONException {
        // A null or empty string adds nothing. Otherwise every element must be a JSON object, and
        // each is appended as its own JSON text, so the list keeps the array's order.
        if (TextUtils.isEmpty(jsonArray)) {
            return;
        }
        JSONArray array = new JSONArray(jsonArray);
        for (int i = 0; i < array.length(); i++) {
            into.add(array.getJSONObject(i).toString());
        }
    }
}
