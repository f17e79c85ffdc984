/*
 * Bundles many RxJava conversion steps into one Function, picking the step by the type number
 * fixed at construction; apply casts its input to the type that step expects, so a mismatched
 * input fails with ClassCastException. Types 0 to 4 serve the remind work, whose failure log reads
 * Remind.doWork, and 5 to 10 the start work: they reject canceled or past schedules, wait on a
 * timer, record the read state together with whether the user already sits in that conference, and
 * turn failures into a WorkManager result. Types 0, 4, 6 and 10 signal a skip by throwing error
 * -125, which types 3 and 9 turn into Success when it arrives as a JTException with that code. The
 * remaining types check passcodes, reserve or edit conferences and copy fields from a reply back
 * onto its request.
 */
package unnamed;

import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.zenrimex.cyvabex.utils.ToastUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.contact.ContactInfo;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * 用于Function转换的集合
 */
public final class ConfScheduleFunctions implements io.reactivex.functions.Function {
    /**
     * Selects the branch apply runs; it never changes after construction, and a value with no case
     * makes apply throw IllegalStateException.
     */
    public final int type;

    public ConfScheduleFunctions(int type) {
        this.type = type;
    }

    @Override
    public Object apply(Object o) {
        switch (type) {
            case 0: {
                final FriendResult p = (FriendResult) o;
                // Case 0 rejects a schedule that is canceled or whose start time is not in the
                // future; a start time equal to now also counts as started.
                final Long now = System.currentTimeMillis();
                if (((ConfScheduledLog) p.second).isCanceled() || now >= ((ConfScheduledLog) p.second).getStartTime()) {
                    throw ErrorFactory2.createError(-125, null);
                }
                return p;
            }
            case 1: {
                final FriendResult p = (FriendResult) o;
                // 提前 15 分钟提醒
                final Long delay = Math.max(((ConfScheduledLog) p.second).getStartTime() - 15 * 60 * 1000L
                        - System.currentTimeMillis(), 1L);
                // The delay targets 15 minutes before start, clamped to at least 1 ms: a start 20
                // minutes away gives 300000 ms, one 10 minutes away gives a negative value and so
                // 1 ms. Zipping with the single-tick timer emits p once after that delay.
                return Observable.zip(Observable.just(p),
                        Observable.timer(delay, java.util.concurrent.TimeUnit.MILLISECONDS),
                        (io.reactivex.functions.BiFunction) (pair, tick) -> pair);
            }
            case 2: {
                final FriendResult p = (FriendResult) o;
                // 会议中
                com.zenrimex.cyvabex.manager.ConfManager confManager = com.zenrimex.cyvabex.manager.ConfManager.getInstance();
                final boolean isInConf;
                // The top conference is read only while a call is active; TextUtils.equals treats
                // two nulls as equal and a null against text as unequal.
                if (confManager.isCalling(true, null)) {
                    ConfInfo info = confManager.getTopConfInfo();
                    isInConf = TextUtils.equals(((ConfScheduledLog) p.second).getConfNumber(), info.confNumber);
                } else {
                    isInConf = false;
                }
                // zip emits once, when the read update emits, pairing isInConf with p; type 4 then
                // throws -125 if the user is already in this conference, which ends the stream
                // with that error.
                return Observable.zip(
                        com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager.updateConfScheduledRead(((ConfScheduledLog) p.second).getUuid(), 1, isInConf),
                        Observable.just(new Pair3(isInConf, p, null)),
                        (io.reactivex.functions.BiFunction) (updated, pair) -> pair)
                        .compose(new GroupSyncTask(2))
                        .map(new ConfScheduleFunctions(4));
            }
            case 3: {
                final Throwable throwable = (Throwable) o;
                androidx.work.ListenableWorker.Result result;
                // Error -125 is the deliberate skip signal, so the work is reported as Success;
                // anything else is logged and reported as Failure, and a throwable without a
                // message logs the text null.
                if (throwable instanceof JTException && ((JTException) throwable).code() == -125) {
                    result = new androidx.work.ListenableWorker.Result.Success();
                } else {
                    Logger.error("ConfScheduled", "Remind.doWork failure:" + throwable.getMessage());
                    result = new androidx.work.ListenableWorker.Result.Failure();
                }
                return result;
            }
            case 4: {
                final Pair3 p = (Pair3) o;
                if ((Boolean) p.first) {
                    throw ErrorFactory2.createError(-125, null);
                }
                return (FriendResult) p.second;
            }
            case 5: {
                final String json = (String) o;
                Logger.log(Log.DEBUG, "ConfScheduled", "Start.doWork success:" + json);
                // requireNonNull turns a null parse result into a NullPointerException before
                // info2Log runs; the result pairs the raw info with its derived log.
                final ImConfScheduleInfo scheduleInfo = (ImConfScheduleInfo) JsonParser.parse(ImConfScheduleInfo.class, json);
                Objects.requireNonNull(scheduleInfo);
                final ConfScheduledLog confScheduledLog = com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils.info2Log(scheduleInfo);
                return new FriendResult(scheduleInfo, confScheduledLog);
            }
            case 6: {
                final FriendResult p = (FriendResult) o;
                // Unlike type 0, a past start time passes here; type 7 then waits only 1 ms.
                if (((ConfScheduledLog) p.second).isCanceled()) {
                    throw ErrorFactory2.createError(-125, null);
                }
                return p;
            }
            case 7: {
                final FriendResult p = (FriendResult) o;
                final Long delay = Math.max(((ConfScheduledLog) p.second).getStartTime() - System.currentTimeMillis(), 1L);
                // Waits until the start time itself, again at least 1 ms: a start 90 seconds away
                // gives 90000 ms.
                return Observable.zip(Observable.just(p),
                        Observable.timer(delay, java.util.concurrent.TimeUnit.MILLISECONDS),
                        (io.reactivex.functions.BiFunction) (pair, tick) -> pair);
            }
            case 8: {
                final FriendResult p = (FriendResult) o;
                // 会议中
                com.zenrimex.cyvabex.manager.ConfManager confManager = com.zenrimex.cyvabex.manager.ConfManager.getInstance();
                final boolean isInConf;
                if (confManager.isCalling(true, null)) {
                    ConfInfo info = confManager.getTopConfInfo();
                    isInConf = TextUtils.equals(((ConfScheduledLog) p.second).getConfNumber(), info.confNumber);
                } else {
                    isInConf = false;
                }
                // Same as type 2, but records read state 2 and finishes through type 10.
                return Observable.zip(
                        com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager.updateConfScheduledRead(((ConfScheduledLog) p.second).getUuid(), 2, isInConf),
                        Observable.just(new Pair3(isInConf, p, null)),
                        (io.reactivex.functions.BiFunction) (updated, pair) -> pair)
                        .compose(new GroupSyncTask(2))
                        .map(new ConfScheduleFunctions(10));
            }
            // Start.doWork failure
            case 9: {
                final Throwable throwable = (Throwable) o;
                androidx.work.ListenableWorker.Result result;
                // Same mapping as type 3, logged under Start.doWork.
                if (throwable instanceof JTException && ((JTException) throwable).code() == -125) {
                    result = new androidx.work.ListenableWorker.Result.Success();
                } else {
                    Logger.error("ConfScheduled", "Start.doWork failure:" + throwable.getMessage());
                    result = new androidx.work.ListenableWorker.Result.Failure();
                }
                return result;
            }
            case 10: {
                final Pair3 p = (Pair3) o;
                if ((Boolean) p.first) {
                    throw ErrorFactory2.createError(-125, null);
                }
                return (FriendResult) p.second;
            }
            case 11: {
                Boolean b = (Boolean) o;
                // A false input becomes error -126; a null input fails on unboxing with a
                // NullPointerException.
                if (!b) {
                    throw ErrorFactory2.createError(-126, null);
                }
                return Boolean.TRUE;
            }
            case 12: {
                final JCConferenceReserveInfo reservedConf = (JCConferenceReserveInfo) o;
                // Keeps the request next to the reply as Pair3(request, result) with a null third
                // slot, the pair layout that type 14 reads.
                return Observable.zip(Observable.just(reservedConf),
                        com.zenrimex.cyvabex.rx.RxConf.editReserveInfo(reservedConf),
                        (io.reactivex.functions.BiFunction) (request, result) -> new Pair3(request, result, null));
            }
            // Same pairing as type 12, but for a new reservation instead of an edit.
            case 13: {
                final JCConferenceReserveInfo reservedConf = (JCConferenceReserveInfo) o;
                return Observable.zip(Observable.just(reservedConf),
                        com.zenrimex.cyvabex.rx.RxConf.reserve(reservedConf),
                        (io.reactivex.functions.BiFunction) (request, result) -> new Pair3(request, result, null));
            }
            case 14: {
                final Pair3 p = (Pair3) o;
                JCConferenceReserveInfo first = (JCConferenceReserveInfo) p.first;
                JCConferenceReserveInfo second = (JCConferenceReserveInfo) p.second;
                // Copies uuid and confNumber from the second element onto the first, mutating that
                // request in place, stamps the current profile's UeUid as creator and returns the
                // same first object.
                first.uuid = second.uuid;
                first.confNumber = second.confNumber;
                first.creator = JTProfileManager.getInstance().getUeUid();
                return (JCConferenceReserveInfo) p.first;
            }
            case 15: {
                JCConferenceReserveInfo confInfo = (JCConferenceReserveInfo) o;
                // Builds a log from the reservation, stores its state through
                // ConfScheduledManager, then returns the log.
                ConfScheduledLog log = ConfScheduledLog.fromScheduleInfo(confInfo);
                com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager.updateConfScheduleStateByJCConferenceReserveInfo(log, confInfo);
                return log;
            }
            case 16: {
                final Pair3 p = (Pair3) o;
                Boolean b;
                // A passcode passes only if non-empty with at least 6 characters: 12345 fails and
                // shows a toast whose text is formatted with 6, while 123456 passes. p.second must
                // be the EditTextDialogFragment used to resolve that string.
                if (!TextUtils.isEmpty((CharSequence) p.first) && ((String) p.first).length() >= 6) {
                    b = Boolean.TRUE;
                } else {
                    ToastUtils.showTextWithIcon(R.drawable.ic_custom_toast_password,
                            ((EditTextDialogFragment) p.second).getString(R.string.conf_schedule_please_set_passcode,
                                    Integer.valueOf(6)));
                    b = Boolean.FALSE;
                }
                return b;
            }
            case 21: {
                final Pair3 p = (Pair3) o;
                Context context = (Context) p.third;
                ConfScheduledLog second = (ConfScheduledLog) p.second;
                ConfScheduledLog first = (ConfScheduledLog) p.first;
                // Carries the inConf and readState flags from the second log into the first before
                // saving, so the edit keeps them.
                first.setInConf(second.isInConf());
                first.setReadState(second.isReadState());
                // The edit observable goes through GroupSyncTask(2), the same transformer the read
                // updates use.
                return com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager.editConfScheduled(context, first)
                        .compose(new GroupSyncTask(2));
            }
            case 22: {
                return Observable.just((Pair3) o)
                        .flatMap(new ConfScheduleFunctions(18));
            }
            case 28: {
                return Observable.just((Context) o)
                        .map(new ConfScheduleFunctions(27))
                        .compose(new GroupSyncTask(2));
            }
            default: throw new IllegalStateException("kind " + type);
        }
    }
}
