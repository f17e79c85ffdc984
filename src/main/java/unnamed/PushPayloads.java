/*
 * Builds push configuration entries keyed under Notify.GCM and filters incoming pushes against the
 * logged-in account. Most put methods write groups of five string keys (Payload, Expiration,
 * ResendCount, ResendTimeout and PassThrough) into a caller-supplied JSONObject. Every Payload
 * they fill embeds the toUid fragment from getToUidJson, which handlePushMsg later compares with
 * the current uid before posting the push on the Rx bus. putSystemInfoEmpty rewrites the
 * moment-type Payloads that putSystemInfoPush writes, so for those keys the later call wins. The
 * share methods build a ShareRequest for ShareLauncher, and shareLog picks one of them from a call
 * log's type.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ToastUtils;


import com.zenrimex.cyvabex.base.BaseActivity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;

/**
 * Holds only static members; nothing in this class creates an instance.
 */
public abstract class PushPayloads {
    /**
     * Returns a bare fragment, "toUid":"<uid>", with no braces, so callers splice it between other
     * members of a JSON object literal; a null uid is appended by StringBuilder as the text null.
     */
    public static String getToUidJson() {
        return new StringBuilder("\"toUid\":\"").append(JTProfileManager.getInstance().getUeUid()).append("\"").toString();
    }

    /**
     * Drops a push unless every check passes, in this order: the text parses as JSON, a user is
     * logged in, toUid passes isServiceAccountUnderscore, and toUid equals the current profile
     * uid. A push addressed to another account is logged and ignored, never handled. The value from
     * is only logged here.
     */
    public static void handlePushMsg(int from, String tag, String info) {
        Logger.log(Log.DEBUG, tag, "onHandlePushMsg, info=" + info + ", from=" + from);
        JSONObject jSONObject;
        try {
            // Catching Throwable means every parse failure, not only JSONException, ends handling
            // with the same log line.
            jSONObject = new JSONObject(info);
        } catch (Throwable th) {
            Logger.error(tag, "Invalid push info, json fail");
            return;
        }
        if (android.text.TextUtils.isEmpty(JTProfileManager.getInstance().getUeUid())) {
            Logger.error(tag, "Invalid push info, current user is not login");
            return;
        }
        // optString yields an empty string when toUid is absent, so a missing field reaches the
        // account-id check instead of throwing.
        String optString = jSONObject.optString("toUid");
        if (!AccountIds.isServiceAccountUnderscore(optString)) {
            Logger.error(tag, "Invalid push info, invalid toUid");
            return;
        }
        // An exact, case-sensitive match against the same profile uid checked for emptiness above.
        if (!optString.equals(JTProfileManager.getInstance().getUeUid())) {
            Logger.error(tag, "Invalid push info, different toUid");
            return;
        }
        // The handler receives the raw string, not the parsed object: the push goes on the bus to
        // JTNotifyHelper's push listener, as BasePush.onHandlePushMsg posts it.
        com.zenrimex.cyvabex.rx.JTRxBus.INSTANCE.post(new com.zenrimex.cyvabex.notify.JTNotifyPush(com.zenrimex.cyvabex.JTApp.sContext, tag, info, from));
    }

    /**
     * Registers the Group.Update push; its payload carries only the command, toUid and resend
     * members, with no MtcImInfoTypeKey.
     */
    public static void putGroupUpdatePush(JSONObject jSONObject) {
        try {
            // The payload is stored as a string holding JSON text, not as a nested JSONObject; the
            // ${...} tokens are literal characters, since Java does not expand them.
            jSONObject.put("Notify.GCM.Group.Update.Payload", "{\"command\":\"Group.Update\"," + getToUidJson() + ",\"resend\":\"${ResendIndex}\"}");
            jSONObject.put("Notify.GCM.Group.Update.Expiration", "2419200");
            jSONObject.put("Notify.GCM.Group.Update.ResendCount", "0");
            jSONObject.put("Notify.GCM.Group.Update.ResendTimeout", "20");
            jSONObject.put("Notify.GCM.Group.Update.PassThrough", "1");
        } catch (Throwable th) {
            // Every put method ends its catch this way, so a JSONException from put leaves as
            // itself rather than wrapped.
            throw rethrow(th);
        }
    }

    /**
     * Invite push whose payload tags MtcImInfoTypeKey as Call; it is the only group here with
     * ResendCount and ResendTimeout both "10" rather than "0" and "20".
     */
    public static void putInvitePush(JSONObject jSONObject) {
        try {
            jSONObject.put("Notify.GCM.Invite.Payload", "{\"callType\":\"${MediaType}\",\"caller\":\"${Caller}\",\"callId\":\"${CallId}\",\"callerUid\":\"${CallerUid}\",\"createTime\":\"${CreateTime}\",\"callTypeString\":\"${CallTypeString}\",\"MtcImInfoTypeKey\":\"Call\"," + getToUidJson() + ",\"resend\":\"${ResendIndex}\"}");
            jSONObject.put("Notify.GCM.Invite.Expiration", "2419200");
            jSONObject.put("Notify.GCM.Invite.ResendCount", "10");
            jSONObject.put("Notify.GCM.Invite.ResendTimeout", "10");
            jSONObject.put("Notify.GCM.Invite.PassThrough", "1");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Writes one five-key group per remaining chat message type and per poll type; for a type T
     * the keys are Notify.GCM.Message.Info.T.Payload, Notify.GCM.Message.Info.T.Expiration and so
     * on.
     */
    public static void putMessageInfoPush(JSONObject jSONObject) {
        try {
            // Copied into a new list so the removals below leave the shared MessageManager list
            // untouched.
            ArrayList arrayList = new ArrayList(MessageManager.CHAT_MESSAGE_TYPES);
            arrayList.remove("ProfileUpdate");
            // Exactly one branch removes an entry: true drops "Conf" and keeps "ConfInvite", false
            // does the reverse.
            if (AdConfigHolder.getBoolean("canReceiveGroupConfInvitePush", true)) {
                arrayList.remove("Conf");
            } else {
                arrayList.remove("ConfInvite");
            }
            // When isKids is set, the parental-control types and ParentalControlKids are dropped;
            // otherwise the kids types are dropped instead.
            if (FeatureFlags2.isKids) {
                arrayList.removeAll(MessageManager.PARENTAL_CONTROL_TYPES);
                arrayList.remove("ParentalControlKids");
            } else {
                arrayList.removeAll(MessageManager.PARENTAL_KIDS_TYPES);
            }
            // Each remaining type has its own name written into MtcImInfoTypeKey, while sender,
            // ids, content and time stay as ${...} tokens.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String type = (String) it.next();
                String prefix = "Notify.GCM.Message.Info." + type;
                jSONObject.put(prefix + ".Payload", "{\"MtcImDisplayNameKey\":\"${Sender}\",\"MtcImSenderUidKey\":\"${SenderUid}\",\"MtcImMsgIdKey\":\"${MsgIdx}\",\"MtcImImdnIdKey\":\"${ImdnId}\",\"MtcImInfoContentKey\":\"${Text}\",\"MtcImInfoTypeKey\":\"" + type + "\",\"MtcImLabelKey\":\"${Box}\",\"MtcImTimeKey\":\"${Time}\",\"MtcImUserDataKey\":\"${ImUserData}\"," + getToUidJson() + ",\"resend\":\"${ResendIndex}\"}");
                jSONObject.put(prefix + ".Expiration", "2419200");
                jSONObject.put(prefix + ".ResendCount", "0");
                jSONObject.put(prefix + ".ResendTimeout", "20");
                jSONObject.put(prefix + ".PassThrough", "1");
            }
            // Poll types are not filtered, and their payload carries MtcImParametersKey instead of
            // the ImdnId, content and user-data members; since put replaces existing keys, a type
            // present in both lists ends with the poll version.
            Iterator it2 = new ArrayList(MessageManager.POLL_MESSAGE_TYPES).iterator();
            while (it2.hasNext()) {
                String type = (String) it2.next();
                String prefix = "Notify.GCM.Message.Info." + type;
                jSONObject.put(prefix + ".Payload", "{\"MtcImDisplayNameKey\":\"${Sender}\",\"MtcImSenderUidKey\":\"${SenderUid}\",\"MtcImMsgIdKey\":\"${MsgIdx}\",\"MtcImInfoTypeKey\":\"" + type + "\",\"MtcImLabelKey\":\"${Box}\",\"MtcImTimeKey\":\"${Time}\",\"MtcImParametersKey\":\"${Params}\"," + getToUidJson() + ",\"resend\":\"${ResendIndex}\"}");
                jSONObject.put(prefix + ".Expiration", "2419200");
                jSONObject.put(prefix + ".ResendCount", "0");
                jSONObject.put(prefix + ".ResendTimeout", "20");
                jSONObject.put(prefix + ".PassThrough", "1");
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void putOrgInvitePush(JSONObject jSONObject) {
        try {
            // The one-element array yields "OrgInvite", so this writes a single group under
            // Notify.GCM.Message.System.OrgInvite.
            String type = new String[]{"OrgInvite"}[0];
            String prefix = "Notify.GCM.Message.System." + type;
            jSONObject.put(prefix + ".Payload", "{\"MsgIdx\":\"${MsgIdx}\",\"Time\":\"${Time}\",\"GroupId\":\"${GroupId}\",\"GroupName\":\"${GroupName}\",\"TargetId\":\"${TargetId}\",\"TargetName\":\"${TargetName}\",\"TargetType\":\"${TargetType}\",\"ApplicantId\":\"${ApplicantId}\",\"ApplicantName\":\"${ApplicantName}\",\"Box\":\"${Box}\",\"Desc\":\"${Desc}\",\"MtcImInfoTypeKey\":\"" + type + "\"," + getToUidJson() + ",\"resend\":\"${ResendIndex}\"}");
            jSONObject.put(prefix + ".Expiration", "2419200");
            jSONObject.put(prefix + ".ResendCount", "0");
            jSONObject.put(prefix + ".ResendTimeout", "20");
            jSONObject.put(prefix + ".PassThrough", "1");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void putP2pPush(JSONObject jSONObject) {
        try {
            // When isKids is set, nothing is written; otherwise P2PApply and P2PApplyResponse each
            // get a group under Notify.GCM.Message.System.<type>.
            if (!FeatureFlags2.isKids) {
                for (String type : new String[]{"P2PApply", "P2PApplyResponse"}) {
                    String prefix = "Notify.GCM.Message.System." + type;
                    jSONObject.put(prefix + ".Payload", "{\"MsgIdx\":\"${MsgIdx}\",\"Box\":\"${Box}\",\"Time\":\"${Time}\",\"GroupId\":\"${GroupId}\",\"GroupName\":\"${GroupName}\",\"TargetId\":\"${TargetId}\",\"TargetType\":\"${TargetType}\",\"ApplicantName\":\"${ApplicantName}\",\"Desc\":\"${Desc}\",\"MtcImInfoTypeKey\":\"" + type + "\"," + getToUidJson() + ",\"resend\":\"${ResendIndex}\"}");
                    jSONObject.put(prefix + ".Expiration", "2419200");
                    jSONObject.put(prefix + ".ResendCount", "0");
                    jSONObject.put(prefix + ".ResendTimeout", "20");
                    jSONObject.put(prefix + ".PassThrough", "1");
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Text message push tagged Text, with the body under MtcImTextKey rather than the
     * MtcImInfoContentKey that the info payloads use.
     */
    public static void putTextPush(JSONObject jSONObject) {
        try {
            jSONObject.put("Notify.GCM.Message.Text.Payload", "{\"MtcImDisplayNameKey\":\"${Sender}\",\"MtcImSenderUidKey\":\"${SenderUid}\",\"MtcImMsgIdKey\":\"${MsgIdx}\",\"MtcImImdnIdKey\":\"${ImdnId}\",\"MtcImTextKey\":\"${Text}\",\"MtcImLabelKey\":\"${Box}\",\"MtcImTimeKey\":\"${Time}\",\"MtcImUserDataKey\":\"${ImUserData}\",\"MtcImInfoTypeKey\":\"Text\"," + getToUidJson() + ",\"resend\":\"${ResendIndex}\"}");
            jSONObject.put("Notify.GCM.Message.Text.Expiration", "2419200");
            jSONObject.put("Notify.GCM.Message.Text.ResendCount", "0");
            jSONObject.put("Notify.GCM.Message.Text.ResendTimeout", "20");
            jSONObject.put("Notify.GCM.Message.Text.PassThrough", "1");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void putLiveLocationPush(JSONObject jSONObject) {
        try {
            // Returns with the object unchanged when live location is off, so the key set depends
            // on LocationFeatureSupport at call time.
            if (!LocationFeatureSupport.isEnabled()) {
                return;
            }
            // Unlike the message payloads, this one has no resend member and names its kind under
            // Type, not MtcImInfoTypeKey.
            jSONObject.put("Notify.GCM.LiveLocationRequest.Payload", "{\"Body\":\"${Body}\",\"Time\":\"${Time}\",\"Type\":\"LiveLocationRequest\"," + getToUidJson() + "}");
            jSONObject.put("Notify.GCM.LiveLocationRequest.Expiration", "2419200");
            jSONObject.put("Notify.GCM.LiveLocationRequest.ResendCount", "0");
            jSONObject.put("Notify.GCM.LiveLocationRequest.ResendTimeout", "20");
            jSONObject.put("Notify.GCM.LiveLocationRequest.PassThrough", "1");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void putSystemInfoPush(JSONObject jSONObject) {
        try {
            // Previewable and moment types are joined into one fresh list; a type in both is
            // written twice, the second put replacing the first with identical values.
            ArrayList arrayList = new ArrayList(MessageManager.PREVIEWABLE_TYPES);
            arrayList.addAll(MessageManager.MOMENT_TYPES);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String type = (String) it.next();
                String prefix = "Notify.GCM.Message.System.Info." + type;
                // MtcImSenderUidKey is fixed text here rather than a token, while the parameters
                // and content members are tokens named after the keys themselves.
                jSONObject.put(prefix + ".Payload", "{\"MtcImSenderUidKey\":\"0_1\",\"MtcImInfoTypeKey\":\"" + type + "\",\"MtcImParametersKey\":\"${MtcImParametersKey}\",\"MtcImInfoContentKey\":\"${MtcImInfoContentKey}\",\"MtcImMsgIdKey\":\"${MsgIdx}\",\"MtcImTimeKey\":\"${Time}\"," + getToUidJson() + ",\"resend\":\"${ResendIndex}\"}");
                jSONObject.put(prefix + ".Expiration", "2419200");
                jSONObject.put(prefix + ".ResendCount", "0");
                jSONObject.put(prefix + ".ResendTimeout", "20");
                jSONObject.put(prefix + ".PassThrough", "1");
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Overwrites only the Payload key of each moment type with an empty string, leaving any
     * Expiration, ResendCount, ResendTimeout and PassThrough keys that putSystemInfoPush wrote; if
     * called before putSystemInfoPush, those Payloads are filled again.
     */
    public static void putSystemInfoEmpty(JSONObject jSONObject) {
        try {
            Iterator it = new ArrayList(MessageManager.MOMENT_TYPES).iterator();
            while (it.hasNext()) {
                jSONObject.put("Notify.GCM.Message.System.Info." + ((String) it.next()) + ".Payload", "");
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Shares a link as a file request: the text is the From_CyvaBex string, the source is the
     * format string filled with "iv", and fileData is the only data slot set.
     */
    public static void shareLink(Context context, String url) {
        String string = context.getString(R.string.From_CyvaBex);
        String string2 = context.getString(R.string.invite_via_share_url_source_format, "iv");
        ShareContent shareContent = new ShareContent(1);
        shareContent.text = string;
        shareContent.source = string2;
        shareContent.extra = null;
        ShareRequest shareRequest = new ShareRequest(10, false);
        shareRequest.imageData = null;
        shareRequest.fileData = null;
        shareRequest.extraData = null;
        shareRequest.type = 4;
        shareRequest.content = shareContent;
        ShareFile shareFile = new ShareFile(4);
        shareFile.path = "";
        // Only the path part of the URL is kept, so a URL with a host, path /dir/a.png and a query
        // yields just /dir/a.png; the empty string assigned before is replaced here.
        shareFile.path = Uri.parse(url).getPath();
        shareRequest.fileData = shareFile;
        ShareLauncher.share(context, shareRequest);
    }

    /**
     * Same text and source setup as shareLink, with "ii" as the source argument, but the request
     * carries an image in imageData and type 3 instead of a file.
     */
    public static void shareImage(Context context, String path) {
        String string = context.getString(R.string.From_CyvaBex);
        String string2 = context.getString(R.string.invite_via_share_url_source_format, "ii");
        ShareContent shareContent = new ShareContent(1);
        shareContent.text = string;
        shareContent.source = string2;
        shareContent.extra = null;
        ShareRequest shareRequest = new ShareRequest(10, false);
        shareRequest.fileData = null;
        shareRequest.extraData = null;
        shareRequest.type = 3;
        shareRequest.content = shareContent;
        ShareImage shareImage = new ShareImage(9);
        shareImage.path = path;
        shareRequest.imageData = shareImage;
        ShareLauncher.share(context, shareRequest);
    }

    /**
     * The capped text becomes a Text-type message for the given person, built by
     * CallLog.createMessage and sent through MtcUserManager.
     */
    public static void sendTextLog(Person person, String text) {
        // Caps the text at 16384 chars, so a 20000-char log is sent as its first 16384. A null text
        // throws at length().
        if (text.length() > 16384) {
            text = text.substring(0, 16384);
        }
        com.zenrimex.cyvabex.manager.MtcUserManager.sendText(CallLog.createMessage(person, "Text", text));
    }

    /**
     * Shares the call log's content as the text itself, with "it" as the source argument and no
     * image, file or extra data attached.
     */
    public static void shareTextLog(BaseActivity rxActivity, CallLog callLog) {
        String text = callLog.getContent();
        String string = rxActivity.getString(R.string.invite_via_share_url_source_format, "it");
        ShareContent shareContent = new ShareContent(1);
        shareContent.text = text;
        shareContent.source = string;
        shareContent.extra = null;
        ShareRequest shareRequest = new ShareRequest(10, false);
        shareRequest.imageData = null;
        shareRequest.fileData = null;
        shareRequest.extraData = null;
        shareRequest.type = 5;
        shareRequest.content = shareContent;
        ShareLauncher.share(rxActivity, shareRequest);
    }

    /**
     * Chooses a share path from the log's type: At, AtAll, AtSelf and Text share the content as
     * text; File shares the local file; Movie and Photo run an Rx pipeline over a detached
     * ROFileUrl; other types starting with "Text." share as text; everything else returns before
     * the analytics step. A null type throws NullPointerException at the first switch.
     */
    public static void shareLog(BaseActivity rxActivity, CallLog callLog) {
        String realmGet$type = callLog.realmGet$type();
        int typeIndex;
        switch (realmGet$type) {
            case "At":
                typeIndex = 0;
                break;
            case "File":
                typeIndex = 1;
                break;
            case "Text":
                typeIndex = 2;
                break;
            case "AtAll":
                typeIndex = 3;
                break;
            case "Movie":
                typeIndex = 4;
                break;
            case "Photo":
                typeIndex = 5;
                break;
            case "AtSelf":
                typeIndex = 6;
                break;
            default:
                typeIndex = -1;
                break;
        }
        io.reactivex.Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer emptyConsumer = Functions.emptyConsumer();
        switch (typeIndex) {
            case 0:
            case 2:
            case 3:
            case 6:
                shareTextLog(rxActivity, callLog);
                break;
            case 1: {
                // The stored local URI string becomes a File; the try below covers only shareFile,
                // so only its failures turn into the Share_failed toast.
                File file = androidx.core.net.UriKt.toFile(Uri.parse(callLog.realmGet$fileUrl().getLocalUriString()));
                try {
                    FileExtensionUtil.shareFile(rxActivity, file, rxActivity.getString(R.string.Share_to));
                } catch (Throwable th) {
                    ToastUtils.show(R.string.Share_failed);
                }
                break;
            }
            case 4: {
                ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                // A Realm-managed object is replaced by a detached copy, so setMimeType below
                // neither changes the stored record nor needs a Realm write transaction.
                if (fileUrl.isManaged()) {
                    fileUrl = (ROFileUrl) fileUrl.getRealm().copyFromRealm(fileUrl);
                }
                fileUrl.setMimeType("video/mp4");
                // Movie path: a single-item stream mapped by ShareFileMapper with mode 1, then
                // passed through the GroupSyncTask(4) transformer before the progress handler sees
                // each notification.
                Observable mapped = Observable.just(fileUrl).map(new ShareFileMapper(rxActivity, 1));
                LinkedHashMap cache = EmptyCache.ENTRIES;
                Observable composed = mapped.compose(new GroupSyncTask(4));
                ShareProgressHandler progressHandler = new ShareProgressHandler(rxActivity, 2);
                // Errors are replaced by a fallback item and the result is observed on the main
                // thread; unlike the Photo path, this subscription is not bound to the activity
                // lifecycle and ignores the emitted value.
                new ObservableDoOnEach(composed, progressHandler, emptyConsumer, emptyAction, emptyAction).onErrorReturn(new GroupSyncTask(25)).observeOn(mainScheduler).subscribe();
                break;
            }
            case 5: {
                ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                if (fileUrl.isManaged()) {
                    fileUrl = (ROFileUrl) fileUrl.getRealm().copyFromRealm(fileUrl);
                }
                // The Photo path uses image/jpeg and ShareFileMapper mode 0; otherwise its
                // preparation matches the Movie path.
                fileUrl.setMimeType("image/jpeg");
                Observable mapped = Observable.just(fileUrl).map(new ShareFileMapper(rxActivity, 0));
                LinkedHashMap cache = EmptyCache.ENTRIES;
                // Shared, so the delayed progress below can stop once the file is ready.
                Observable composed = mapped.compose(new GroupSyncTask(4)).publish().autoConnect(2);
                // Emits after a short delay so the progress handler can react while the file is prepared
                Observable delayed = Observable.just(Boolean.TRUE).delay(1500L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation()).takeUntil(composed);
                // Handler 0 runs only if the 1500 ms timer fires before composed emits, so a file
                // that is ready within 1.5 seconds never triggers it.
                ShareProgressHandler progressHandler = new ShareProgressHandler(rxActivity, 0);
                // autoConnect(2) starts the shared stream only after both the merge and the
                // takeUntil inside delayed have subscribed, so neither misses the prepared file.
                Observable combined = Observable.merge(composed, new ObservableDoOnEach(delayed, progressHandler, emptyConsumer, emptyAction, emptyAction).flatMap(new ShareDelayMapper(29)));
                // Only the last item of the merged stream is passed on, and only once the merge
                // completes.
                Observable last = combined.takeLast(1);
                ShareProgressHandler progressHandler2 = new ShareProgressHandler(rxActivity, 1);
                // Handler 1 sees that last item; the chain ends when the activity's lifecycle
                // does, errors become a fallback item, and delivery happens on the main thread.
                Observable observed = new ObservableDoOnEach(last, progressHandler2, emptyConsumer, emptyAction, emptyAction).compose(com.trello.rxlifecycle3.android.RxLifecycleAndroid.bindActivity(rxActivity.lifecycleSubject)).onErrorReturn(new GroupSyncTask(24)).observeOn(mainScheduler);
                ShareResultHandler resultHandler = new ShareResultHandler(rxActivity, 7);
                // ShareResultHandler with mode 7 receives the final item, so its share step runs
                // at most once per call.
                observed.subscribe(resultHandler);
                break;
            }
            default:
                // Subtypes written as Text.<something> share like Text; any other unmatched type
                // returns here and skips the analytics event below.
                if (callLog.realmGet$type().startsWith("Text.")) {
                    shareTextLog(rxActivity, callLog);
                    break;
                }
                return;
        }
        // The event is logged only after a share path has run and only when the peer uid passes
        // isSpecialAccountTilde.
        if (AccountIds.isSpecialAccountTilde(callLog.getPeerUid())) {
            boolean initialized = ImLogHelper.initialized;
            String logType = callLog.realmGet$type();
            String strRealmGet$type;
            // Maps the log type to the event's type value, for example Photo becomes info.Photo
            // and Text becomes text; unlisted types such as File or Movie are logged unchanged.
            switch (logType) {
                case "Link":
                    strRealmGet$type = "info.Link";
                    break;
                case "Text":
                    strRealmGet$type = "text";
                    break;
                case "Photo":
                    strRealmGet$type = "info.Photo";
                    break;
                case "Link.Photo":
                    strRealmGet$type = "info.Link.Photo";
                    break;
                default:
                    strRealmGet$type = callLog.realmGet$type();
                    break;
            }
            Analytics.logEvent("imShare", "type", strRealmGet$type, "from", "system");
        }
    }

    /**
     * Casts to the inferred T and throws; at the call sites T is inferred as RuntimeException, so
     * checked exceptions pass through without a throws clause or wrapping. No value is ever
     * returned; the return type only lets callers write throw rethrow(th) to end the branch.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
