/*
 * Builds RxJava pipelines that send, resend and recall chat messages held as CallLog records, and
 * subscribes to them at once. It also has two lookups that turn stored or JSON data into plain
 * objects. Each send path wraps a source in ObservableDoOnEach, so a numbered handler runs as the
 * onNext callback for every item emitted. Most chains pass through RxUtilsKt.realmTransformer.
 * sendByContentType reuses resend as its source and only chooses a different final handler for
 * each message type. Callers get no handle to cancel the subscriptions started here.
 */
package unnamed;

import android.util.Log;
import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.rx.RxUtilsKt;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public abstract class ChatMessageSender {
    public static final LinkedList pendingQueue = new LinkedList<>();
    public static Runnable listener;

    /** Marks the message resending (CallLogHandler 22, as MtcUserManager.handleImResend does); one no longer failed ends it empty. */
    public static Observable resend(CallLog clg2) {
        Logger.log(Log.DEBUG, "MtcUserManager", "resend:" + clg2.getPeerUri() + ", " + clg2.getMessageId());
        // Observable.just emits clg2 once, so the handler sees exactly that record. Errors from
        // the handler or from earlier stages are swapped for Observable.empty(), so downstream
        // subscribers get only completion with no item, never onError.
        return new ObservableDoOnEach(Observable.just(clg2), new CallLogHandler(22), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .onErrorResumeNext(Observable.empty())
                .compose(RxUtilsKt.realmTransformer());
    }

    public static void sendRead(CallLog clg2, boolean muted) {
        // Handler 7 runs on each item that handleImSend emits after the Realm transformer.
        new ObservableDoOnEach(MtcUserManager.handleImSend(clg2).compose(RxUtilsKt.realmTransformer()), new CallLogHandler(7), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    public static void recall(CallLog clg2) {
        Logger.log(Log.DEBUG, "MtcUserManager", "recall:" + clg2.getPeerUri() + ", " + clg2.getMessageId());
        // The RecallEvent is posted before the recall task is subscribed, so bus listeners learn
        // of the recall whatever the server step does later.
        EventBusProvider.bus.post(new RecallEvent(clg2.getMessageId()));
        Observable recallTask = MtcUserManager.handleImRecall(clg2).compose(RxUtilsKt.realmTransformer());
        new ObservableDoOnEach(recallTask, new CallLogHandler(23), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    public static void sendLocalFileWithType(CallLog clg2, String localUri) {
        ROFileUrl fileUrl = new ROFileUrl();
        fileUrl.setLocalUriString(localUri);
        ObservableDoOnEach fileSource = new ObservableDoOnEach(Observable.just(fileUrl), new MessageCallback(26), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // Both inputs emit one item, so zip pairs them exactly once and MessageCallback(27) merges
        // the file URL and the CallLog into the single value passed on.
        Observable zipped = Observable.zip(fileSource, Observable.just(clg2), new MessageCallback(27));
        Observable mapped = zipped
                .compose(new MultiTaskHandler(28))
                .flatMap(new ServerSyncMapper(10));
        // Handler 28 runs on each result of the server mapping, and the whole chain starts only at
        // this subscribe.
        new ObservableDoOnEach(mapped, new MessageCallback(28), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    /**
     * Same pipeline as sendLocalFileWithType, with different callbacks: 20 on the file URL, 21 to
     * zip, and ThrowingConsumer2(2) on each result.
     */
    public static void sendLocalFile(CallLog clg2, String localUri) {
        ROFileUrl fileUrl = new ROFileUrl();
        fileUrl.setLocalUriString(localUri);
        ObservableDoOnEach fileSource = new ObservableDoOnEach(Observable.just(fileUrl), new MessageCallback(20), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        Observable zipped = Observable.zip(fileSource, Observable.just(clg2), new MessageCallback(21));
        Observable mapped = zipped
                .compose(new MultiTaskHandler(28))
                .flatMap(new ServerSyncMapper(10));
        new ObservableDoOnEach(mapped, new ThrowingConsumer2(2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    public static void sendByContentType(CallLog clg2) {
        // The type string picks only the final onNext handler, since every branch builds the same
        // resend plus GroupSyncTask(2) source. Each check calls equals on the literal, so a null
        // or unlisted type falls through to CallLogHandler(7). For example, "AtAll" takes
        // MessageCallback(25) and "Voice" takes CallLogHandler(6).
        String type = clg2.realmGet$type();
        if ("Text".equals(type)
                || "At".equals(type)
                || "AtSelf".equals(type)
                || "AtAll".equals(type)
                || "Doodle".equals(type)
                || "Gif".equals(type)
                || "Sticker".equals(type)
                || "ConfSchedule".equals(type)
                || "GroupShare".equals(type)
        ) {
            // Because resend turns errors into an empty stream, a failed resend leaves this
            // handler uncalled.
            new ObservableDoOnEach(resend(clg2).compose(new GroupSyncTask(2)), new MessageCallback(25), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        } else if ("Photo".equals(type)) {
            new ObservableDoOnEach(resend(clg2).compose(new GroupSyncTask(2)), new MessageCallback(28), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        } else if ("Movie".equals(type)) {
            new ObservableDoOnEach(resend(clg2).compose(new GroupSyncTask(2)), new ThrowingConsumer2(2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        } else if ("Voice".equals(type)) {
            new ObservableDoOnEach(resend(clg2).compose(new GroupSyncTask(2)), new CallLogHandler(6), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        } else if ("File".equals(type)) {
            new ObservableDoOnEach(resend(clg2).compose(new GroupSyncTask(2)), new MessageCallback(24), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        } else {
            new ObservableDoOnEach(resend(clg2).compose(new GroupSyncTask(2)), new CallLogHandler(7), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        }
    }

    public static FriendSnapshot getFriendInfo(String uri) {
        // try-with-resources closes the Realm on every exit, including the null return. That is
        // why the values are copied into a plain FriendSnapshot, which stays readable after the
        // close.
        try (Realm realm = RealmHelper.getRealm()) {
            Person person = Person.create(null, uri, null);
            ServerFriend friend = FriendFactory.findFriend(realm, person, false);
            if (friend == null) {
                return null;
            }
            FriendSnapshot fsm = new FriendSnapshot();
            fsm.uid = friend.getUid();
            fsm.avatarUrl = friend.getAvatarUrl();
            fsm.nickName = friend.getNickName();
            fsm.createTime = friend.getCreateTime();
            fsm.pinyin = friend.getPinyin();
            fsm.version = friend.getVersion();
            fsm.loginCountry = friend.getLoginCountry();
            fsm.cyvabexId = friend.getCyvabexId();
            fsm.remark = friend.getRemark();
            // Server time is the only field rescaled: a stored 5 becomes 5000, and the 1000L
            // literal keeps the product in long arithmetic. Every other field is copied unchanged.
            fsm.serverTime = friend.getServerTime() * 1000L;
            fsm.packageName = friend.getPackageName();
            fsm.remarkPinyin = friend.getRemarkPinyin();
            fsm.alias = friend.getAlias();
            fsm.signature = friend.getSignature();
            fsm.serverUpdateTime = friend.getServerUpdateTime();
            fsm.blockTime = friend.getBlockTime();
            fsm.lastLoginTime = friend.getLastLoginTime();
            fsm.lastContactTime = friend.getLastContactTime();
            fsm.lastCallTime = friend.getLastCallTime();
            fsm.addTime = friend.getAddTime();
            fsm.inviteTime = friend.getInviteTime();
            fsm.extraFlag = friend.getExtraFlag();
            return fsm;
        }
    }

    public static Person parsePerson(String json) {
        Person person = new Person();
        try {
            // Only this constructor can throw, because optString returns an empty string for an
            // absent key. So a valid object lacking "Uid" still succeeds, with uid set to "".
            JSONObject object = new JSONObject(json);
            person.uri = object.optString("Uri");
            person.uid = object.optString("Uid");
            person.displayName = object.optString("DisplayName");
            // The JSON key ThumbnailUrl feeds avatarUrl.
            person.avatarUrl = object.optString("ThumbnailUrl");
        } catch (JSONException e) {
            // malformed input yields a person with the fields read so far
        }
        return person;
    }

}
