/*
 * Starts, joins, queries and invites people to a conference session held in
 * ConfManager.controller.session. joinConference and startConference both refuse while the session
 * state is nonzero. Otherwise they send a ConfJoinParams request through ConfService.client, and
 * on success they create a ConferenceInfo and set state 1. Both do this work when called and only
 * wrap the finished result in Observable.just. queryConfInfo and inviteParticipants instead build
 * RxJava pipelines that run on subscription. pendingCallbacks holds callbacks by request code
 * until takeCallback removes them.
 */
package unnamed;

import io.reactivex.Observable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public abstract class ConfCallUtils {

    /**
     * Maps request codes to callback wrappers; takeCallback reads and removes an entry in one
     * step, so each code is handed out at most once.
     */
    public static final SparseArray pendingCallbacks = new SparseArray();

    public static Observable joinConference(String confId, HashMap map) {
        boolean success = false;
        ConferenceManager cm = ConfManager.controller.session;
        // A nonzero state means a session already exists, so the request is refused and reported
        // through onJoinResult with code 5.
        if (cm.state != 0) {
            LogUtils.log("", "已有会议加入");
            cm.onJoinResult(5, -1, false);
        } else {
            ConfJoinParams param = new ConfJoinParams();
            param.action = 1;
            param.confId = confId;
            param.autoStart = true;
            param.putExtras(map);
            // The request is sent synchronously, before anyone subscribes; a reply without special
            // set is reported with code 4.
            ValueHolder2 c = ConfService.client.request(param);
            if (!c.special) {
                LogUtils.log("", "");
                cm.onJoinResult(4, -1, false);
            } else {
                // The reply's timestamp, narrowed to int, becomes the conference id, and state 1
                // makes later join or start calls refuse.
                int cid = (int)c.timestamp;
                cm.conferenceInfo = new ConferenceInfo(cid);
                cm.setState(1);
                LogUtils.log("", "join confId " + cid);
                success = true;
            }
        }
        return Observable.just(success);
    }

    /**
     * Mirrors joinConference with action 0 and confId "0", copies chairman number and host name
     * into the new ConferenceInfo, and emits its type, or -1 when refused or failed.
     */
    public static Observable startConference(Map map) {
        int type = -1;
        ConfController controller = ConfManager.controller;
        ConferenceManager cm = controller.session;
        if (cm.state != 0) {
            LogUtils.log("", "已有会议加入");
            cm.onJoinResult(5, -1, false);
        } else {
            ConfJoinParams param = new ConfJoinParams();
            param.action = 0;
            param.confId = "0";
            param.autoStart = true;
            param.putExtras(map);
            ValueHolder2 c = ConfService.client.request(param);
            if (!c.special) {
                LogUtils.log("", "");
                cm.onJoinResult(4, -1, false);
            } else {
                int cid = (int)c.timestamp;
                cm.conferenceInfo = new ConferenceInfo(cid);
                cm.conferenceInfo.chairmanNumber = param.chairmanNumber;
                cm.conferenceInfo.hostName = param.hostName;
                cm.setState(1);
                LogUtils.log("", "start confId " + cid);
                type = controller.session.conferenceInfo.type;
            }
        }
        return Observable.just(type);
    }

    public static ObservableDoOnEach queryConfInfo(String confId) {
        // The FriendSource result is zipped with the id and combined by MultiTaskOperator(27);
        // MultiTaskOperator(28) then runs on each emission.
        Observable zipped = Observable.zip(Observable.create(new FriendSource(confId, 0)), Observable.just(confId), new MultiTaskOperator(27));
        return new ObservableDoOnEach(zipped, new MultiTaskOperator(28), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    }

    public static Observable inviteParticipants(ConfInfo confInfo, ArrayList comPersons) {
        ArrayList confParticipants = new ArrayList();
        Iterator iterator = comPersons.iterator();

        while (iterator.hasNext()) {
            Person p = (Person)iterator.next();
            // The current user is dropped from the list, so the tracked count excludes them.
            if (!TextUtils.equals(p.uid, JTProfileManager.getInstance().getCyvabexId())) {
                ConfParticipant confParticipant = new ConfParticipant(p);
                confParticipant.isSelf = TextUtils.equals(JTProfileManager.getInstance().getCyvabexId(), p.uid);
                confParticipants.add(confParticipant);
            }
        }

        Analytics.track("confInvite", "count", String.valueOf(confParticipants.size()));
        Consumer noOpConsumer = Functions.emptyConsumer();
        Action noOpAction = Functions.EMPTY_ACTION;
        Observable confSource = Observable.just(confInfo).doOnNext(new MultiTaskOperator(29));
        // ConfActionHandler(0) merges the conference with the FriendSource result, then
        // ZipCombiner(8) pairs that with a Pair3 of the same conference and participants.
        Observable zipped = Observable.zip(Observable.zip(confSource, Observable.create(new FriendSource(1, confInfo, confParticipants)), new ConfActionHandler(0)), Observable.just(new Pair3(confInfo, confParticipants, null)), new ZipCombiner(8));
        Observable mapped = zipped.doOnNext(new ConfActionHandler(1)).flatMap(new RxResponseMapper(19));
        // Errors go to ConfActionHandler(3) and are then replaced by a single false, so
        // subscribers never get onError.
        return mapped.doOnNext(new ConfActionHandler(2)).doOnError(new ConfActionHandler(3)).onErrorReturnItem(Boolean.FALSE);
    }

    public static DisposableObserverWrapper takeCallback(int requestCode) {
        SparseArray requests = pendingCallbacks;

        DisposableObserverWrapper callback;
        try {
            // A missing code yields null; finally removes the entry even if the cast throws.
            callback = (DisposableObserverWrapper)requests.get(requestCode);
        } finally {
            requests.remove(requestCode);
        }

        return callback;
    }
}
