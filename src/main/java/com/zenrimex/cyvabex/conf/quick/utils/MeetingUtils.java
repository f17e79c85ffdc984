/*
 * Builds the scheduled-meeting list and runs the flow that deletes or cancels a meeting.
 * initRecycleView wires a ConfScheduledListAdapter to a RecyclerView and refills it from a Realm
 * result set whenever that set changes. getConfScheduleBeanList, with isSameDay, turns the meeting
 * logs into rows with one date header per calendar day. deleteConfSchedule returns an Observable
 * that confirms with the user, checks the meeting's state, calls the server and then removes the
 * local record, showing a progress dialog for the work after the first confirmation.
 */
package com.zenrimex.cyvabex.conf.quick.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.conf.scheduled.adapter.ConfScheduledListAdapter;
import com.zenrimex.cyvabex.conf.scheduled.bean.ConfScheduleBean;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.fix.JTLinearLayoutManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.realm.OrderedCollectionChangeSet;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Every member is static, so the class is used without instances.
 */
public abstract class MeetingUtils {

    /**
     * Sets the layout manager, empty view and three click listeners, fills the adapter once, and
     * then keeps it in step with results. Any later change to results replaces the adapter's whole
     * data set.
     */
    public static ConfScheduledListAdapter initRecycleView(BaseSupportFragment fragment, final RecyclerView listview, RealmResults<ConfScheduledLog> results) {

        listview.setLayoutManager(new JTLinearLayoutManager(fragment.requireContext()));

        final ConfScheduledListAdapter confScheduledListAdapter = new ConfScheduledListAdapter();
        confScheduledListAdapter.bindToRecyclerView(listview);
        confScheduledListAdapter.setEmptyView(createEmptyView(fragment.getContext()));

        // Header rows and rows without a log are ignored; any other tap opens the meeting's detail
        // screen.
        confScheduledListAdapter.setOnItemClickListener((adapter, view, position) -> {
            ConfScheduleBean confScheduleBean = (ConfScheduleBean) adapter.getData().get(position);
            if (!confScheduleBean.isHeader && confScheduleBean.t != null) {
                ConfScheduledInfoSupportFragment.start(fragment, (ConfScheduledLog) confScheduleBean.t);
            }
        });

        // Subscribes to the delete flow with no handlers, so its outcome is seen only through
        // dialogs and the Realm change listener. Returning true consumes the long press only on
        // log rows.
        confScheduledListAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ConfScheduleBean confScheduleBean = (ConfScheduleBean) adapter.getData().get(position);
            if (!confScheduleBean.isHeader && confScheduleBean.t != null) {
                deleteConfSchedule(fragment, (ConfScheduledLog) confScheduleBean.t).subscribe();
                return true;
            }
            return false;
        });

        // Child-view clicks start the meeting by its number. The cast requires the hosting
        // activity to be an RxAppCompatActivity.
        confScheduledListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ConfScheduleBean confScheduleBean = (ConfScheduleBean) adapter.getData().get(position);
            if (!confScheduleBean.isHeader && confScheduleBean.t != null) {
                AppLinkUtils.startConf(((RxAppCompatActivity) fragment.requireActivity()), ((ConfScheduledLog) confScheduleBean.t).getConfNumber());
            }
        });


        // The list is rebuilt from the snapshot, not patched range by range, because header rows
        // and item types depend on neighbouring logs. A notification with no insertions, changes
        // or deletions leaves the adapter as it is.
        results.addChangeListener((snapshot, changeSet) -> {
            OrderedCollectionChangeSet.Range[] insertionRanges = changeSet.getInsertionRanges();
            OrderedCollectionChangeSet.Range[] changeRanges = changeSet.getChangeRanges();
            OrderedCollectionChangeSet.Range[] deletionRanges = changeSet.getDeletionRanges();

            if (insertionRanges.length > 0 || changeRanges.length > 0 || deletionRanges.length > 0) {
                confScheduledListAdapter.setNewData(getConfScheduleBeanList(fragment.getContext(), snapshot));
            }
        });

        // The listener reacts only to later changes, so the current contents are loaded here.
        confScheduledListAdapter.setNewData(getConfScheduleBeanList(fragment.getContext(), results));

        return confScheduledListAdapter;
    }


    public static View createEmptyView(Context context) {
        View emptyView = View.inflate(context, R.layout.layout_meeting_empty, null);
        return emptyView;
    }


    // Item types: 0 = only item of its day, 1 = first, 2 = middle, 3 = last item of its day
    public static List<ConfScheduleBean> getConfScheduleBeanList(Context context, List<ConfScheduledLog> confScheduledLogList) {

        // Expects logs sorted by start time; if they are not, one day can get more than one
        // header. For example, logs at Mon 09:00, Mon 14:00 and Tue 10:00 give: Mon header, log
        // type 1, log type 3, Tue header, log type 0.
        List<ConfScheduleBean> list = new ArrayList<>();

        // The value -1 means no header has been written yet, so the first log always starts a
        // group.
        long lastShowTime = -1;

        for (int i = 0; i < confScheduledLogList.size(); i++) {
            ConfScheduledLog confScheduledLog = confScheduledLogList.get(i);
            // A new header starts only when this log falls on a different calendar day from the
            // log that opened the current group.
            if (lastShowTime == -1 || !MeetingUtils.isSameDay(lastShowTime, confScheduledLog.getStartTime())) {
                lastShowTime = confScheduledLog.getStartTime();
                String lastShowDate;
                // Today is detected by comparing the SHORT formatted date strings of now and the
                // start time. Other days show the FULL formatted date.
                if (TextUtils.equals(ConfScheduledUtils.getDateInstance(System.currentTimeMillis(), SimpleDateFormat.SHORT), ConfScheduledUtils.getDateInstance(confScheduledLog.getStartTime(), SimpleDateFormat.SHORT))) {
                    lastShowDate = context.getString(R.string.Today);
                } else {
                    lastShowDate = ConfScheduledUtils.getDateInstance(confScheduledLog.getStartTime(), SimpleDateFormat.FULL);
                }
                list.add(new ConfScheduleBean(lastShowDate));
                // This log opens a group. It is type 1 only if the next log is on the same day; at
                // the end of the list, or before a different day, it stands alone as type 0.
                if (i == confScheduledLogList.size() - 1) {
                    confScheduledLog.setItemType(0);
                } else if (MeetingUtils.isSameDay(confScheduledLog.getStartTime(), confScheduledLogList.get(i + 1).getStartTime())) {
                    confScheduledLog.setItemType(1);
                } else {
                    confScheduledLog.setItemType(0);
                }
            } else {
                // This log continues a group. It is a middle row (2) if the next log shares its
                // day, otherwise the last row (3).
                if (i == confScheduledLogList.size() - 1) {
                    confScheduledLog.setItemType(3);
                } else if (MeetingUtils.isSameDay(confScheduledLog.getStartTime(), confScheduledLogList.get(i + 1).getStartTime())) {
                    confScheduledLog.setItemType(2);
                } else {
                    confScheduledLog.setItemType(3);
                }
            }
            // Each log follows its optional header, so the result has one row per log plus one per
            // distinct day.
            list.add(new ConfScheduleBean(confScheduledLog));
        }

        return list;
    }


    /**
     * Uses the default time zone of Calendar, so two times that differ by only minutes can still
     * fall on different days: 23:30 and 00:10 the next morning return false. The argument order
     * does not matter.
     */
    public static boolean isSameDay(long start, long end) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(end);
        boolean sameYear = startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR);
        boolean sameMonth = startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH);
        boolean sameDay = startCal.get(Calendar.DAY_OF_MONTH) == endCal.get(Calendar.DAY_OF_MONTH);
        return sameYear && sameMonth && sameDay;
    }



    /**
     * object must be a FragmentActivity or a Fragment; anything else fails its Fragment cast.
     * Nothing runs until the returned Observable is subscribed.
     */
    public static Observable deleteConfSchedule(Object object, ConfScheduledLog confScheduledLog ) {
        Context context;
        if (object instanceof FragmentActivity) {
            context = (FragmentActivity) object;
        } else {
            context = ((Fragment) object).requireContext();
        }

        String deleteTitle;
        String deleteMessage;
        String deleteConfirmText;
        String deleteCancelText;

        // Picks the dialog wording. An expired meeting gets a plain delete prompt with no title. A
        // scheduled meeting whose chairman is the current user gets cancel-meeting wording. All
        // other cases get delete wording.
        if (confScheduledLog.isExpiration()) {
            deleteTitle = null;
            deleteMessage = context.getString(R.string.conf_scheduled_delete_remind);
            deleteConfirmText = context.getString(R.string.conf_scheduled_delete);
            deleteCancelText = context.getString(R.string.Cancel);
        } else if (TextUtils.equals(confScheduledLog.getChairmanUid(), JTProfileManager.getInstance().getUeUid()) && confScheduledLog.isConfSchedule()) {
            deleteTitle = context.getString(R.string.cancel_meeting);
            deleteMessage = context.getString(R.string.conf_schedule_cancel_info);
            deleteConfirmText = context.getString(R.string.cancel_meeting);
            deleteCancelText = context.getString(R.string.conf_schedule_cancel);
        } else {
            deleteTitle = context.getString(R.string.conf_scheduled_delete);
            deleteMessage = context.getString(R.string.conf_schedule_delete_info);
            deleteConfirmText = context.getString(R.string.conf_scheduled_delete);
            deleteCancelText = context.getString(R.string.Cancel);
        }

        RxBasicConfirmDialog.Builder builder;

        if (object instanceof FragmentActivity) {
            builder = new RxBasicConfirmDialog.Builder(((FragmentActivity) object));
        } else {
            builder = new RxBasicConfirmDialog.Builder(((Fragment) object));
        }

        // Emits only if the user confirms. The zipWith bundles context (X), log (Y) and host (Z)
        // into an RxSource for the later steps.
        return builder.setTitle(deleteTitle).setMessage(deleteMessage)
                .setPositiveButtonText(deleteConfirmText).setNegativeButtonText(deleteCancelText).build().request()
                .filter(b -> b)
                .zipWith(Observable.just(new RxSource<>(context, confScheduledLog, object)), (a, b) -> b)
                .flatMap(rxSource -> Observable.just(rxSource).compose(RxUtilsKt.connectTransformer()).flatMap(rxSource1 -> {
                    // An expired meeting skips the participant and call checks and goes straight
                    // to deletion.
                    if (rxSource1.getParamY().isExpiration()) {
                        return Observable.just(true);
                    } else {
                        // For a live meeting, Z is replaced with whether the current user is the
                        // chairman, which picks the branch below.
                        return Observable.just(TextUtils.equals(rxSource1.getParamY().getChairmanUid(), JTProfileManager.getInstance().getUeUid())).zipWith(Observable.just(rxSource1), (isChairman, rxSource2) -> new RxSource<>(rxSource2.getParamX(), rxSource2.getParamY(), isChairman)).flatMap(rxSource2 -> {
                            if (rxSource2.getParamZ()) {
                                // For the chairman, the server query's result decides the outcome.
                                // An empty participant list raises an error, and onErrorReturnItem
                                // below turns that into true, so the deletion goes ahead.
                                // Otherwise a warning message is chosen for the dialog that
                                // follows.
                                return RxConf.queryByConfNumber(rxSource2.getParamY().getConfNumber()).zipWith(Observable.just(rxSource2), (confQuery, rxSource3) -> new RxSource<>(rxSource3.getParamX(), confQuery, rxSource3.getParamY())).map(rxSource3 -> {
                                    if (rxSource3.getParamY().getParticipantList().size() == 0) {
                                        throw Exceptions.propagate(new JTException());
                                    }
                                    String deleteMessage1;
                                    if (rxSource3.getParamZ().isConfSchedule()) {
                                        String ueUid = JTProfileManager.getInstance().getUeUid();
                                        boolean isJoinUsers = false;
                                        for (ConfParticipant participant : rxSource3.getParamY().getParticipantList()) {
                                            if (TextUtils.equals(participant.getPerson().getUid(), ueUid)) {
                                                isJoinUsers = true;
                                                break;
                                            }
                                        }

                                        if (isJoinUsers)
                                            deleteMessage1 = rxSource3.getParamX().getString(R.string.conf_schedule_going);
                                        else
                                            deleteMessage1 = rxSource3.getParamX().getString(R.string.conf_schedule_already_participants);
                                    } else {
                                        deleteMessage1 = rxSource3.getParamX().getString(R.string.conf_schedule_delete_participant);
                                    }

                                    return new RxSource<>(rxSource3.getParamX(), deleteMessage1);
                                });
                            } else {
                                // For a non-chairman, deletion is blocked only when the user is
                                // now in a call in this same meeting. Otherwise the thrown error
                                // becomes true and the deletion goes ahead.
                                if (ConfManager.getInstance().isCalling(false) && TextUtils.equals(ConfManager.getInstance().getTopConfInfo().getConfNumber(), rxSource2.getParamY().getConfNumber())) {
                                    return Observable.just(new RxSource<>(rxSource2.getParamX(), rxSource2.getParamX().getString(R.string.conf_schedule_delete_participant)));
                                } else {
                                    throw Exceptions.propagate(new JTException());
                                }
                            }
                        }).zipWith(Observable.just(rxSource1.getParamZ()), (rxSource2, obj) -> new RxSource<>(rxSource2.getParamX(), rxSource2.getParamY(), obj)).flatMap(rxSource2 -> {
                            // The host object is put back into Z so the warning dialog can be
                            // built on the right component.
                            RxBasicConfirmDialog.Builder builder1;

                            if (rxSource2.getParamZ() instanceof FragmentActivity) {
                                builder1 = new RxBasicConfirmDialog.Builder(((FragmentActivity) rxSource2.getParamZ()));
                            } else {
                                builder1 = new RxBasicConfirmDialog.Builder(((Fragment) rxSource2.getParamZ()));
                            }

                            // The warning has only a Confirm button and always maps to false. The
                            // filter below then drops it, so deletion stops whenever this dialog
                            // is shown.
                            return builder1.setMessage(rxSource2.getParamY()).setPositiveButtonText(rxSource2.getParamX().getString(R.string.Confirm))
                                    .build().request().map(b -> false);
                        }).onErrorReturnItem(true);
                    }
                }).filter(b -> b).zipWith(Observable.just(rxSource), (b, rxSource1) -> rxSource1).<Object>flatMap(rxSource1 -> {
                    // A log of type 1 skips the server calls by throwing. onErrorReturn turns
                    // this, and any server failure, into false, and the zip after it ignores that
                    // value, so the local record is still removed.
                    if (rxSource1.getParamY().getType() == 1) {
                        throw Exceptions.propagate(new JTException());
                    }
                    // As chairman, the reservation info is deleted, then the local log is marked
                    // ended, then the meeting is ended on the server, each step fed the meeting
                    // number. A non-chairman only removes themselves from the reservation.
                    if (TextUtils.equals(rxSource1.getParamY().getChairmanUid(), JTProfileManager.getInstance().getUeUid())) {
                        //reserve remove
                        return RxConf.deleteReserveInfo(new ArrayList<>(Arrays.asList(rxSource1.getParamY().getConfNumber()))).zipWith(Observable.just(rxSource1.getParamY().getConfNumber()), (hasDeleteInfo, confNumber) -> confNumber).flatMap(confNumber -> {
                            return ConfManager.correctConfLogEnded(confNumber).compose(RxUtilsKt.realmTransformer());
                        }).zipWith(Observable.just(rxSource1.getParamY().getConfNumber()), (hasDeleteInfo, confNumber) -> confNumber).flatMap(confNumber -> {
                            return RxConf.term(confNumber);
                        });
                    } else {
                        // not the chairman: only remove self from the reservation
                        return RxConf.reserveRemoveSelf(rxSource1.getParamY().getConfNumber());
                    }
                }).onErrorReturn(a->false).zipWith(Observable.just(rxSource), (volume, rxSource1) -> rxSource1).flatMap(rxSource1 -> {
                    // Removes the local scheduled record by its uuid once the server step has
                    // emitted or failed.
                    return ConfScheduledManager.removeConfScheduled(rxSource1.getParamX(), rxSource1.getParamY().getUuid()).compose(RxUtilsKt.realmTransformer());
                }).doOnSubscribe(disposable -> {
                    if (rxSource.getParamZ() instanceof FragmentActivity) {
                        ProgressDialogFragment.Companion.show(((FragmentActivity) rxSource.getParamZ()));
                    } else {
                        ProgressDialogFragment.Companion.show(((Fragment) rxSource.getParamZ()));
                    }
                }).doFinally(() -> {
                    // Hides the progress dialog on completion, error or disposal.
                    if (rxSource.getParamZ() instanceof FragmentActivity) {
                        ProgressDialogFragment.Companion.hide(((FragmentActivity) rxSource.getParamZ()));
                    } else {
                        ProgressDialogFragment.Companion.hide(((Fragment) rxSource.getParamZ()));
                    }
                })
                );
    }
}
