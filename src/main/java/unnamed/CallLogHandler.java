/*
 * Runs one of many small steps in reactive pipelines that send call-log messages, chosen by the
 * integer kind fixed at construction, so each instance plays a single role. apply combines two
 * values, mostly storing an upload's resulting URI on a CallLog's file URL and writing that URL as
 * JSON into the content or the user data. accept performs side effects such as reporting send
 * progress, persisting delivery or reaction state, or sending the log. Kinds with no case fall to
 * each method's default branch, and checked exceptions from apply are rethrown unchecked.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.IMCallLogSendPercentEvent;
import com.zenrimex.cyvabex.calllog.JTConversationManager;

import com.bumptech.glide.RequestBuilder;
import com.zenrimex.cyvabex.loader.GlideRequests;
import com.zenrimex.cyvabex.exception.JTException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Size;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;

public final class CallLogHandler implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer {
    /**
     * Selects the branch in both apply and accept; a value with no case in one method takes that
     * method's default branch.
     */
    public final int kind;

    public CallLogHandler(final int kind) {
        this.kind = kind;
    }

    /**
     * Both arguments arrive as Object and are cast per kind, so passing the wrong types for a kind
     * fails with ClassCastException.
     */
    @Override
    public Object apply(final Object o, final Object o2) {
        try {
            switch (this.kind) {
                case 21: {
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                    // Expiry is the current time in seconds plus 1296000 seconds, which is 15
                    // days; for example, a current time of 1000 gives 1297000.
                    callLog.realmGet$fileUrl().fileExpiryDate = DurationFormatter2.toSeconds(Clock.now()) + 1296000;
                    // Content receives the whole file URL as JSON, written only after both the URI
                    // and the expiry are set.
                    callLog.setContent(JsonParser.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                case 20: {
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                    callLog.realmGet$fileUrl().fileExpiryDate = DurationFormatter2.toSeconds(Clock.now()) + 1296000;
                    callLog.setContent(JsonParser.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                case 11: {
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    // The log is rewritten only when the URI changed, and the user data JSON is
                    // then patched in place, so its other keys are kept.
                    if (!TextUtils.equals(callLog.realmGet$fileUrl().getEncryptedUrl(), ossResponse.uri)) {
                        callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                        // Throws JSONException if the user data is not JSON object text; the outer
                        // catch rethrows it unchecked.
                        final JSONObject jsonObject = new JSONObject(callLog.getUserData());
                        jsonObject.put("encryptedUrl", ossResponse.uri);
                        callLog.setUserData(jsonObject.toString());
                    }
                    return callLog;
                }
                case 8: {
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                    callLog.realmGet$fileUrl().fileExpiryDate = DurationFormatter2.toSeconds(Clock.now()) + 1296000;
                    // Unlike kinds 20 and 21, the serialized URL goes to the user data, not the
                    // content.
                    callLog.setUserData(JsonParser.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                case 5: {
                    final String text = (String) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.setContent(text);
                    return callLog;
                }
                case 4: {
                    // Pairs the flag with the log and leaves the third slot null.
                    return new Pair3((Boolean) o, (CallLog) o2, null);
                }
                case 1: {
                    final FriendResult location = (FriendResult) o;
                    final FriendResult place = (FriendResult) o2;
                    // Unboxing throws NullPointerException if either coordinate is null.
                    final double latitude = (Double) location.first;
                    final double longitude = (Double) location.second;
                    final String name = (String) place.first;
                    final String address = (String) place.second;
                    final JSONObject jsonObject = new JSONObject();
                    // A JSONException is swallowed, so keys put before it stay and the later ones
                    // are dropped.
                    try {
                        jsonObject.put("latitude", latitude);
                        jsonObject.put("longitude", longitude);
                        jsonObject.put("name", name);
                        jsonObject.put("address", address);
                    } catch (JSONException ex) {
                    }
                    return jsonObject.toString();
                }
                case 0: {
                    final ROFileUrl fileUrl = (ROFileUrl) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmSet$fileUrl(fileUrl);
                    callLog.setUserData(JsonParser.toJson(fileUrl));
                    return callLog;
                }
                // Stores the URI without refreshing the expiry, then writes the URL to the user
                // data.
                default: {
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                    callLog.setUserData(JsonParser.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
            }
        } catch (Throwable thrown) {
            // The generic helper lets checked exceptions such as JSONException leave apply, which
            // cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept(final Object o) throws IOException {
        // Progress percentages by kind: 15 reports 0, 9 and 12 report 50, 16 reports 90, 13 and 18
        // report 99, and 3 and 19 report 100.
        switch (this.kind) {
            case 28: {
                final CallLog callLog = (CallLog) o;
                // Try-with-resources closes the Realm instance after each update, including when
                // the update throws.
                try (Realm realm = RealmHelper.getInstance()) {
                    CallLogRepository.updateDeliveryState(realm, callLog);
                }
                return;
            }
            case 23: {
                com.zenrimex.cyvabex.manager.MtcUserManager.sendInfoImpl((CallLog) o);
                return;
            }
            case 22: {
                final CallLog callLog = (CallLog) o;
                try (Realm realm = RealmHelper.getInstance()) {
                    final CallLog markReacted = CallLogRepository.markReacted(realm, callLog);
                    // Fails with NullPointerException if markReacted returned null.
                    Objects.requireNonNull(markReacted);
                    // Only logs whose type is not React update the conversation.
                    if (!"React".equals(markReacted.realmGet$type())) {
                        JTConversationManager.INSTANCE.updateToConversation(realm, markReacted);
                    }
                }
                return;
            }
            case 19: {
                IMCallLogSendPercentEvent.Companion.percent(((CallLog) o).getLogId(), 100);
                return;
            }
            case 18: {
                IMCallLogSendPercentEvent.Companion.percent(((CallLog) o).getLogId(), 99);
                return;
            }
            case 17: {
                // Any id that is not a service account makes accept throw JTException with code
                // -118.
                if (!AccountIds.isServiceAccountUnderscore((String) o)) {
                    throw new JTException(-118, null);
                }
                return;
            }
            case 16: {
                IMCallLogSendPercentEvent.Companion.percent(((CallLog) o).getLogId(), 90);
                return;
            }
            case 15: {
                IMCallLogSendPercentEvent.Companion.percent(((CallLog) o).getLogId(), 0);
                return;
            }
            case 14: {
                com.zenrimex.cyvabex.manager.MtcUserManager.sendInfoImpl((CallLog) o);
                return;
            }
            case 13: {
                IMCallLogSendPercentEvent.Companion.percent(((CallLog) o).getLogId(), 99);
                return;
            }
            case 12: {
                IMCallLogSendPercentEvent.Companion.percent(((CallLog) o).getLogId(), 50);
                return;
            }
            case 10: {
                final CallLog callLog = (CallLog) o;
                try (Realm realm = RealmHelper.getInstance()) {
                    // Looks for a stored sticker log with the same file MD5 whose user data
                    // already contains fileUrl; if one is found, its user data is copied onto this
                    // log and the log is saved.
                    final RealmQuery query = realm.where(CallLog.class);
                    final Case sensitive = Case.SENSITIVE;
                    query.equalTo("type", "Sticker", sensitive);
                    query.isNotNull("fileUrl");
                    // The log must already have a file URL, otherwise getMd5 is called on null.
                    query.equalTo("fileUrl.md5", callLog.realmGet$fileUrl().getMd5(), sensitive);
                    query.contains("userData", "fileUrl", sensitive);
                    final CallLog sticker = (CallLog) query.findFirst();
                    if (sticker != null) {
                        callLog.setUserData(sticker.getUserData());
                        CallLogRepository.updateMessage(realm, callLog);
                    }
                }
                return;
            }
            case 9: {
                IMCallLogSendPercentEvent.Companion.percent(((CallLog) o).getLogId(), 50);
                return;
            }
            case 7: {
                com.zenrimex.cyvabex.manager.MtcUserManager.sendInfoImpl((CallLog) o);
                return;
            }
            case 6: {
                com.zenrimex.cyvabex.manager.MtcUserManager.sendVoiceImpl((CallLog) o);
                return;
            }
            case 3: {
                IMCallLogSendPercentEvent.Companion.percent(((CallLog) o).getLogId(), 100);
                return;
            }
            case 2: {
                final CallLog callLog = (CallLog) o;
                final String messageId = callLog.getImdnId();
                // getClass() acts as a null check on the IMDN id before it becomes the
                // registration key.
                messageId.getClass();
                ProviderCache.register(messageId, new PersistentConfig(messageId, true, false));
                return;
            }
            default: {
                final CallLog callLog = (CallLog) o;
                final String peerUid = callLog.getPeerUid();
                ChatSupportFragment.Companion.getClass();
                // The state tip is shown only when the log's peer is the foreground chat, the tip
                // flag is unset, the peer is a service account, and the log is neither a React nor
                // a Recall.
                if (TextUtils.equals(peerUid, ChatSupportFragment.getForegroundUid()) && !JTProfileManager.getInstance().mLocalProps.optBoolean("imStateTipsShowed", false) && AccountIds.isServiceAccountUnderscore(callLog.getPeerUid()) && !"React".equals(callLog.realmGet$type()) && !"Recall".equals(callLog.realmGet$type())) {
                    // The flag is saved before posting, so later logs see it set and skip the tip.
                    JTProfileManager.getInstance().save(Boolean.TRUE, "imStateTipsShowed");
                    // Posted to the main handler, so the follow-up runs on that handler's thread
                    // rather than the caller's.
                    MainHandler.handler.post(new LoadingRunnable(callLog, 2));
                }
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
