/*
 * Packs many small callbacks into one class, each keyed by a string value and an integer mode.
 * These include Realm write transactions with their success and error hooks, an Rx observable
 * source, predicates, a stream transformer, a Realm migration function, a consumer and a
 * BiFunction. Each interface method reads mode to choose a branch, and unknown modes fall to a
 * default branch; subscribe instead throws on unknown modes. Depending on the method, value is
 * matched against uid, imdnId or address fields, or used as a keep-awake tag or a path prefix.
 */
package unnamed;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.operators.observable.ObservableDoFinally;
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.moment.MomentDeleteBody;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.RealmQuery;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;
import io.realm.DynamicRealmObject;
import io.realm.RealmResults;
import io.realm.RealmObjectSchema;
import java.util.Iterator;
import io.realm.RealmObject;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;

public final class TaskDispatcher2 implements Realm.Transaction, ItemPredicate, Realm.Transaction.OnSuccess, Realm.Transaction.OnError, io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe, RealmObjectSchema.Function, io.reactivex.functions.Predicate, ResultConverter, io.reactivex.functions.BiFunction {
    public final int mode;
    public final String value;

    public TaskDispatcher2(String uid, int id) {
        this.mode = id;
        this.value = uid;
    }

    @Override
    public void execute(Realm realm) {
        // JSONObject throws a checked JSONException that Realm.Transaction.execute cannot declare,
        // so any failure is rethrown unchanged through sneakyThrow.
        try {
            int id = this.mode;
            String uid = this.value;
            switch (id) {
                // Deletes every ROTalkiePods record at address value whose kidsUid is null or
                // empty; records with a kidsUid stay.
                case 0:
                    RealmQuery<ROTalkiePods> query = realm.where(ROTalkiePods.class);
                    query.equalTo("address", uid, Case.SENSITIVE);
                    query.and();
                    // The group makes the or apply only to the two kidsUid tests, so the address
                    // match always holds.
                    query.beginGroup();
                    query.isNull("kidsUid");
                    query.or();
                    query.isEmpty("kidsUid");
                    query.endGroup();
                    query.findAll().deleteAllFromRealm();
                    return;
                case 4:
                    // The info records are deleted even when no friend request row matched value.
                    RealmObject record = realm.where(ROFriendRequest.class).equalTo("uid", this.value).findFirst();
                    if (record != null) {
                        record.deleteFromRealm();
                    }
                    kc.FriendRequestStore.queryFriendRequestInfos(realm, this.value).deleteAllFromRealm();
                    return;
                case 8:
                    RealmQuery<CallLog> callQuery = realm.where(CallLog.class);
                    callQuery.equalTo("imdnId", uid, Case.SENSITIVE);
                    CallLog call2 = (CallLog) callQuery.findFirst();
                    if (call2 != null) {
                        // Rewrites the extra JSON with accepted set to true; other keys already in
                        // extra are kept.
                        JSONObject state = new JSONObject(call2.getExtra());
                        state.put("accepted", true);
                        call2.setExtra(state.toString());
                        return;
                    }
                    return;
                case 12:
                    RealmQuery<UserRealmEntry> query5 = realm.where(UserRealmEntry.class);
                    query5.equalTo("imdnId", uid, Case.SENSITIVE);
                    // Matching only entries not already "true" means an allowed entry is left
                    // alone and the first one still pending is updated.
                    query5.notEqualTo("allowed", "true", Case.SENSITIVE);
                    UserRealmEntry apply2 = (UserRealmEntry) query5.findFirst();
                    if (apply2 != null) {
                        apply2.allowed = "true";
                        return;
                    }
                    return;
                // Hides the conversation for uid (TypedSlot's hide-chat dialog). A missing conversation means no change.
                case 18:
                    RealmQuery<Conversation> conQuery = realm.where(Conversation.class);
                    conQuery.equalTo("uid", uid, Case.SENSITIVE);
                    Conversation con = (Conversation) conQuery.findFirst();
                    if (con != null) {
                        con.setHidden(true);
                        return;
                    }
                    return;
                default:
                    // Default mode: for the newest Conf call log of value with readState below 2,
                    // sets readState to 2 and lowers the conversation's unread count by one,
                    // clamped at zero.
                    RealmQuery<CallLog> query6 = realm.where(CallLog.class);
                    query6.equalTo("uid", uid, Case.SENSITIVE);
                    query6.equalTo("type", "Conf", Case.SENSITIVE);
                    query6.lessThan("readState", 2);
                    // Sorting by timestamp descending makes findFirst return the newest match.
                    query6.sort("timestamp", Sort.DESCENDING);
                    CallLog log = (CallLog) query6.findFirst();
                    if (log != null) {
                        log.setReadState(2);
                        Conversation con2 = JTConversationManager.INSTANCE.getConversationByUidOrUri(realm, uid, null);
                        if (con2 != null) {
                            // For example, a count of 3 becomes 2, and a count of 0 stays 0
                            // instead of going negative.
                            con2.setUnreadCount(Math.max(0, con2.getUnreadCount() - 1));
                            return;
                        }
                        return;
                    }
                    return;
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public void onError(Throwable e) {
        int mode2 = this.mode;
        String value2 = this.value;
        // Mode 11 logs a deny failure and every other mode logs an approve failure, each with
        // value and the error.
        if (mode2 != 11) {
            Logger.error("JTKidsFriendControlManager", "approve.fail:".concat(value2), e);
        } else {
            Logger.error("JTKidsFriendControlManager", "deny.fail:" + value2, e);
        }
    }

    /**
     * Mode 5 cancels the friend request's notification and 13 only logs. Any other mode cancels
     * the chat's message notification.
     */
    @Override
    public void onSuccess() {
        switch (this.mode) {
            case 5:
                // The deleted friend request's notification goes too.
                com.zenrimex.cyvabex.notification.JTNotificationManager.INSTANCE.cancelFriendRequest(this.value);
                return;
            case 13:
                Logger.log(Log.DEBUG, "JTKidsFriendControlManager", "approve.ok:".concat(this.value));
                return;
            default:
                // The hidden chat's message notification goes too.
                com.zenrimex.cyvabex.notification.JTNotificationManager.INSTANCE.cancelMessage(this.value);
                return;
        }
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        int id = this.mode;
        String uid = this.value;
        // Only mode 24 is handled: it deletes the moment value on the server and relays its
        // results, completion and error to emitter.
        switch (id) {
            case 24:
                // A null value fails here with NullPointerException before any request starts.
                uid.getClass();
                // The server's moment delete (MomentDeleteBody), with its timestamp, error and token steps.
                Observable handled = com.zenrimex.cyvabex.http.ApiClientHelper.Companion.getINSTANCE().momentDelete(uid);
                // The result is passed on to the created Observable.
                io.reactivex.functions.Consumer onResult = emitter::onNext;
                // Each result reaches emitter before the later map step runs; the steps after
                // observeOn run on the Android main thread.
                Observable observed = handled.doOnNext(new FunctionAdapter(23, onResult)).observeOn(AndroidSchedulers.mainThread());
                TaskInvoker2 done = new TaskInvoker2(uid, 14);
                Observable finished = observed.map(new FunctionAdapter(done, 20));
                // Then the created Observable completes.
                io.reactivex.functions.Action task = emitter::onComplete;
                FunctionAdapter onError = new FunctionAdapter(24, task);
                // A failed delete reaches the created Observable as its error.
                new ObservableDoOnEach(finished, onError, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe(Functions.emptyConsumer(), e -> emitter.tryOnError((Throwable) e));
                return;
            // Any other mode throws, with the mode in the message.
            default: throw new IllegalStateException("kind " + id);
        }
    }

    @Override
    public boolean test(Object td) {
        String value2 = this.value;
        switch (this.mode) {
            case 1:
            case 2:
                // Modes 1 and 2 accept items whose key equals value.
                return TextUtils.equals(((KeyedValue) td).key, value2);
            default:
                String fp = (String) td;
                int appState = JTApp.initState;
                // Any other mode ignores the item and tests only whether value is the logged-in
                // user ID, so it passes every item or none.
                return TextUtils.equals(value2, MMKVUtils.getLoginUid());
        }
    }

    @Override
    public io.reactivex.ObservableSource convert(Observable upstream) {
        String tag = this.value;
        // Holds the app awake (KeepWakeUpManager, tag value) from subscription until the stream ends, as RxUtilsKt.keepWakeUpTransformer.
        io.reactivex.functions.Consumer filter = d -> com.zenrimex.cyvabex.manager.KeepWakeUpManager.hitStart(tag);
        FunctionAdapter t = new FunctionAdapter(filter, 7);
        // hitStart runs on subscription, and disposal adds no extra action. doFinally runs hitStop
        // once on complete, error or dispose, so each start is paired with one stop.
        ObservableDoOnLifecycle chain = new ObservableDoOnLifecycle(upstream, t, Functions.EMPTY_ACTION);
        io.reactivex.functions.Action ap = () -> com.zenrimex.cyvabex.manager.KeepWakeUpManager.hitStop(tag);
        return new ObservableDoFinally(chain, ap);
    }

    @Override
    public void apply(DynamicRealmObject row) {
        String prefix = this.value;
        // Migration step: only rows of type 6 are changed.
        if ((int) row.getLong("type") == 6) {
            // Cuts everything before the first occurrence of prefix out of thumbnailLocalPath.
            // With prefix "/files", "/old/files/a.jpg" becomes "/files/a.jpg". A path that already
            // starts with prefix, or doesn't contain it, is left as is, the row is written only
            // when changed, and content that fails JSON parsing leaves the row unchanged.
            try {
                JSONObject object = new JSONObject(row.getString("content"));
                String path = object.optString("thumbnailLocalPath");
                if (!path.startsWith(prefix)) {
                    int indexOf = path.indexOf(prefix);
                    if (indexOf != -1) {
                        object.put("thumbnailLocalPath", path.substring(indexOf));
                        row.setString("content", object.toString());
                    }
                }
            } catch (Exception e) {}
        }
    }

    @Override
    public void accept(Object log) {
        switch (this.mode) {
            case 21: {
                // Mode 21 tracks an imSend event (type, recipient, country with "none" when
                // missing, and value as from), then marks IM as used.
                CallLog callLog = (CallLog) log;
                Person person = ImTracker.calLog2Person(callLog);
                String type = ImTracker.getInfoTypeValue(callLog.getType());
                String to = ImTracker.person2value(person);
                String country = person.loginCountry;
                Tracker.track("imSend", "type", type, "to", to, "country", country == null ? "none" : country, "from", this.value);
                ImTracker.setImUsed();
                return;
            }
            case 22: {
                // Mode 22 sends the same fields plus result ok as imSendResult, then reports a
                // successful result with code 0 and value.
                CallLog callLog = (CallLog) log;
                Person person = ImTracker.calLog2Person(callLog);
                String type = ImTracker.getInfoTypeValue(callLog.getType());
                String to = ImTracker.person2value(person);
                String country = person.loginCountry;
                Tracker.track("imSendResult", "type", type, "to", to, "country", country == null ? "none" : country, "from", this.value,
                        "result", "ok");
                ImLogHelper.reportResult(callLog, true, 0, null, this.value);
                return;
            }
            default:
                // Every other mode hands the log to sendVoiceImpl.
                com.zenrimex.cyvabex.manager.MtcUserManager.sendVoiceImpl((CallLog) log);
                return;
        }
    }

    @Override
    public Object apply(Object index, Object data) {
        Integer integer = (Integer) index;
        Pair3 pair = (Pair3) data;
        // Unboxing throws NullPointerException for a null index, and the casts throw if data is
        // not a Pair3 of an Activity and two strings.
        int intValue = integer;
        Activity activity = (Activity) pair.first;
        String title = (String) pair.second;
        String content = (String) pair.third;
        // The request RxResponseMapper 11 sends, as RxAuthCode builds it: type, activity, phone and
        // usage (value); the country code (title) is not part of it.
        return new com.zenrimex.cyvabex.sms.RxAuthCode.RequestBean(intValue, activity, content, this.value);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception leaves unwrapped; the
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
