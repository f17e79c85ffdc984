/*
 * Shows one scheduled conference: onViewCreatedSupport binds the views, takes the conference
 * number from the arguments, reloads the matching live record from Realm, registers
 * scheduledLogListener on it and renders it through updateViews. updateViews fills the title,
 * time, chairman, number, duration, password and buttons, and arms up to two main-thread timers,
 * one fifteen minutes before the start and one at the start, held in preStartDisposable and
 * startDisposable. Taps on the title, start and share views go through onClick, and the listeners
 * are dropped in onDestroyView. buildStartSignal picks a notification state from the start time
 * and the read flag.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.base.BaseActivity;
import io.reactivex.disposables.Disposable;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.realm.Case;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;

public class ConfScheduledInfoSupportFragment extends BaseSupportFragment implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView titleView;
    public TextView startTimeView;
    public TextView chairmanView;
    public TextView pinView;
    public Group durationGroup;
    public TextView durationLabel;
    public TextView durationView;
    public TextView startButton;
    public TextView shareButton;
    public Group passwordGroup;
    public TextView passwordView;
    public Group joinLastGroup;
    public TextView joinLastView;

    /**
     * Live Realm record found in onViewCreatedSupport; stays null when no record matched, in which
     * case the fragment pops itself.
     */
    public ConfScheduledLog scheduledLog;
    /**
     * Recomputed from isCanceled on every updateViews call; when true, share is hidden, start is
     * disabled and no timers are armed.
     */
    public boolean expired;

    /**
     * Registered on scheduledLog only after the query finds a record, and removed along with every
     * other listener in onDestroyView.
     */
    public final ScheduledLogChangeListener scheduledLogListener = new ScheduledLogChangeListener(this, 0);

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_support_conf_scheduled_info;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return toolbar;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        titleView = view.findViewById(R.id.tv_conf_scheduled_title);
        titleView.setOnClickListener(this);
        startTimeView = view.findViewById(R.id.tv_conf_scheduled_start_time);
        chairmanView = view.findViewById(R.id.tv_conf_scheduled_chairman);
        pinView = view.findViewById(R.id.tv_conf_scheduled_pin);
        durationGroup = view.findViewById(R.id.group_duration);
        durationLabel = view.findViewById(R.id.tv_duration);
        durationView = view.findViewById(R.id.tv_conf_scheduled_duration);
        startButton = view.findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        shareButton = view.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        passwordGroup = view.findViewById(R.id.group_password);
        passwordView = view.findViewById(R.id.tv_conf_schedule_password);
        joinLastGroup = view.findViewById(R.id.group_conf_schedule_join_last);
        joinLastView = view.findViewById(R.id.tv_conf_scheduled_join_last);
        // The parcel only supplies the conference number; the displayed record is re-read from
        // Realm so that it can carry a change listener.
        final ConfScheduledLog scheduledLog = (ConfScheduledLog) requireArguments().getParcelable("arg_scheduled_info");
        // A missing argument fails here with NullPointerException instead of later in the query.
        Objects.requireNonNull(scheduledLog);
        RealmQuery query = RealmHelper.getInstance().where(ConfScheduledLog.class);
        // Only records with status 0 and a case-sensitive match on the conference number qualify;
        // findFirst takes the first of them.
        query.equalTo("status", 0);
        query.equalTo("confNumber", scheduledLog.getConfNumber(), Case.SENSITIVE);
        this.scheduledLog = (ConfScheduledLog) query.findFirst();
        // No live record: leave the screen before any listener, style or render step, so
        // updateViews never runs with a null log.
        if (this.scheduledLog == null) {
            this.pop();
            return;
        }
        this.scheduledLog.addChangeListener(this.scheduledLogListener);
        CardStyleUtil.applyPrimaryStyle(this.startButton);
        TextView button = this.shareButton;
        button.getClass();
        CardStyleUtil.applySecondaryStyle(button, 0.0f, 0, 3);
        this.updateViews();
        // Asks ConfScheduleUtils to refresh the record; the subscription ends when the view is
        // destroyed.
        ConfScheduleUtils.refreshLog(this.requireContext(), this.scheduledLog).compose(this.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).withFallback(DisposableHolder.INSTANCE).subscribe();
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        // The More item appears unless the caller passed extra_show_more as false; a missing extra
        // counts as true.
        if (this.requireArguments().getBoolean("extra_show_more", true)) {
            final MenuItem addedItem = menu.add(0, 1, 0, R.string.More);
            final MenuItem moreItem = addedItem.setIcon(R.drawable.ic_conf_more);
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the icon on the toolbar.
            moreItem.setShowAsAction(2);
            moreItem.setOnMenuItemClickListener(new MoreMenuClickListener(this, 0));
        }

        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        // scheduledLog is null when the query found nothing; removeAllChangeListeners drops every
        // listener on the record, not only scheduledLogListener.
        if (this.scheduledLog != null) {
            this.scheduledLog.removeAllChangeListeners();
        }

        super.onDestroyView();
    }

    @Override
    public final void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.tv_conf_scheduled_title) {
            // Wraps the current title text in a TextRecordLog and hands it to a
            // RecordSessionController, whose consumer runs once when the single TRIGGER value is
            // emitted.
            TextRecordLog log = new TextRecordLog(this);
            log.text = titleView.getText().toString();
            RecordSessionController controller = new RecordSessionController(log);
            final Observable signal = Observable.just(RecordSessionController.TRIGGER);
            signal.doOnNext(new ActionConsumer(controller, 18)).subscribe();
        } else if (id == R.id.btn_start) {
            // Opens the room for this conference number, then goes to the calls tab when the
            // previous screen was the new-chat friends list, and otherwise just pops.
            DeepLinkHandler.openRoomLink((BaseActivity) this.requireActivity(), this.scheduledLog.getConfNumber());
            if (this.getPreFragment() instanceof JTNewChatFriendsSupportFragment) {
                NavigationHelper.navigateToMainTab(this, R.id.main_navigation_calls);
            } else {
                this.pop();
            }
        } else if (id == R.id.btn_share) {
            // Opens a user picker of type type_share_conf with the conference number as its
            // subtitle.
            final PickUserDialogBuilder pickUserDialogBuilder = new PickUserDialogBuilder(this.getChildFragmentManager(), "type_share_conf", 1);
            pickUserDialogBuilder.subtitle = scheduledLog.getConfNumber();
            final Observable dialogResult = DialogBuilderKt.show(pickUserDialogBuilder);
            final ShareResultConsumer shareConsumer = new ShareResultConsumer(this, 0);
            final Consumer errorCallback = Functions.emptyConsumer();
            final Action completeAction = Functions.EMPTY_ACTION;
            final ShareFollowUpConsumer followUpConsumer = new ShareFollowUpConsumer(25);
            // Two nested doOnEach stages: each dialog result goes first to ShareResultConsumer and
            // then to ShareFollowUpConsumer; errors and completion go to the empty consumer and
            // action.
            final ObservableDoOnEach subscriber = new ObservableDoOnEach(new ObservableDoOnEach(dialogResult, shareConsumer, errorCallback, completeAction, completeAction), followUpConsumer, errorCallback, completeAction, completeAction);
            // Ends the chain at DESTROY_VIEW, so results arriving after that are not delivered.
            final Observable boundResult = subscriber.compose(this.bindUntilEvent(LifecycleEvent.DESTROY_VIEW));
            boundResult.subscribe();
        }
    }

    /**
     * Renders every field from scheduledLog and re-arms the start timers; it needs scheduledLog
     * non-null and the views bound, as set up in onViewCreatedSupport.
     */
    public final void updateViews() {

        this.expired = scheduledLog.isCanceled();

        titleView.setText(scheduledLog.realmGet$title());
        startTimeView.setText(ConfScheduleUtils.formatTime(scheduledLog.getStartTime()));
        chairmanView.setText(scheduledLog.getChairmanName());
        pinView.setText(ConfNumberFormatter.format(scheduledLog.getConfNumber()));

        // Three cases: a positive connected time shows the accumulated join time and the last
        // join; otherwise an instant conference shows its planned duration; otherwise both rows
        // are hidden.
        if (scheduledLog.getConnectedTime() > 0) {
            durationGroup.setVisibility(View.VISIBLE);
            durationLabel.setText(R.string.conf_schedule_join_cum);
            Context context = requireContext();
            long connectedTime = scheduledLog.getConnectedTime();
            // Split the connected time into hours, minutes and seconds
            long hours = connectedTime / 1000L / 60L / 60L;
            // Worked example: 3,725,000 ms gives hours 1, remainder 125,000, minutes 2 and seconds
            // 5, which takes the three-part format below; leftover milliseconds are truncated.
            long remainder = connectedTime - 3600000L * hours;
            long minutes = remainder / 1000L / 60L;
            long seconds = (remainder - 60000L * minutes) / 1000L;
            String durationText;
            // Zero units are left out of the text, except that with no hours and no minutes the
            // seconds always show, so 500 ms prints as 0 seconds.
            if (hours == 0L && minutes == 0L) {
                durationText = context.getString(R.string.conf_schedule_time_one, seconds,
                        context.getString(R.string.conf_schedule_second));
            } else if (hours == 0L) {
                if (seconds == 0L) {
                    durationText = context.getString(R.string.conf_schedule_time_one, minutes,
                            context.getString(R.string.conf_scheduled_minute));
                } else {
                    durationText = context.getString(R.string.conf_schedule_time_two, minutes,
                            context.getString(R.string.conf_scheduled_minute), seconds,
                            context.getString(R.string.conf_schedule_second));
                }
            } else if (minutes == 0L && seconds == 0L) {
                durationText = context.getString(R.string.conf_schedule_time_one, hours,
                        context.getString(R.string.conf_scheduled_hour));
            } else if (minutes == 0L) {
                // Hours and seconds with zero minutes skip the minute part, e.g. 3,605,000 ms
                // prints as 1 hour and 5 seconds.
                durationText = context.getString(R.string.conf_schedule_time_two, hours,
                        context.getString(R.string.conf_scheduled_hour), seconds,
                        context.getString(R.string.conf_schedule_second));
            } else if (seconds == 0L) {
                durationText = context.getString(R.string.conf_schedule_time_two, hours,
                        context.getString(R.string.conf_scheduled_hour), minutes,
                        context.getString(R.string.conf_scheduled_minute));
            } else {
                durationText = context.getString(R.string.conf_schedule_time_three, hours,
                        context.getString(R.string.conf_scheduled_hour), minutes,
                        context.getString(R.string.conf_scheduled_minute), seconds,
                        context.getString(R.string.conf_schedule_second));
            }
            durationView.setText(durationText);

            // The last-join row is only considered inside this branch, and only shown for a
            // positive timestamp.
            if (scheduledLog.getLastJoinTime() > 0) {
                joinLastGroup.setVisibility(View.VISIBLE);
                joinLastView.setText(ConfScheduleUtils.formatTime(scheduledLog.getLastJoinTime()));
            } else {
                joinLastGroup.setVisibility(View.GONE);
            }
        } else if (scheduledLog.isInstant()) {
            durationGroup.setVisibility(View.VISIBLE);
            joinLastGroup.setVisibility(View.GONE);

            durationLabel.setText(R.string.conf_scheduled_duration);
            durationView.setText(ConfScheduleUtils.formatDuration(
                    requireContext(), scheduledLog.getDuration()));
        } else {
            durationGroup.setVisibility(View.GONE);
            joinLastGroup.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null as empty, so the password row needs a non-empty value.
        if (!TextUtils.isEmpty(scheduledLog.getPassword())) {
            passwordGroup.setVisibility(View.VISIBLE);
            passwordView.setText(scheduledLog.getPassword());
        } else  {
            passwordGroup.setVisibility(View.GONE);
        }

        // Expired records stop here, before the share and timer logic, so a canceled conference
        // never arms timers.
        if (expired) {
            shareButton.setVisibility(View.GONE);
            startButton.setEnabled(false);
            startButton.setText(R.string.conf_schedule_expiration);
            return;
        }

        // Share is offered only to the chairman of an instant conference; TextUtils.equals also
        // counts two null ids as equal.
        if (TextUtils.equals(scheduledLog.getChairmanUid(), JTProfileManager.getInstance().getUeUid()) && scheduledLog.isInstant()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        // Restores the enabled state and label, since an earlier render of an expired record may
        // have changed them.
        startButton.setEnabled(true);
        startButton.setText(R.string.conf_schedule_enter_meeting);

        long now = System.currentTimeMillis();
        // Timers are only armed for conferences not yet ended, and each one only when its moment
        // is still in the future.
        if (!scheduledLog.isEnded()) {
            // Milliseconds until fifteen minutes before the start: a start 20 minutes away gives
            // 300,000, while a start 10 minutes away gives a negative value and arms nothing.
            long start480M = scheduledLog.getStartTime() - now - TimeUnit.MINUTES.toMillis(15);
            if (start480M > 0) {
                // Any still-pending timer is disposed before a new one is stored, so repeated
                // updateViews calls keep at most one pre-start timer.
                if (preStartDisposable != null && !preStartDisposable.isDisposed()) {
                    preStartDisposable.getClass();
                    preStartDisposable.dispose();
                    preStartDisposable = null;
                }

                // The delay is passed as both arguments of RxUtils.timer; the emission is observed
                // on the main thread by ScheduleTimerConsumer and ends with the view.
                preStartDisposable = new DelayedSignal(RxUtils.timer(start480M, start480M), 3)
                        .observeOn(MainThreadScheduler.get())
                        .doOnNext(new ScheduleTimerConsumer(this, 0))
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
            }

            // Second timer, for the start moment itself, replaced the same way and handled by
            // ScheduleTimerConsumer with 1 instead of 0.
            long startDelayed = scheduledLog.getStartTime() - now;
            if (startDelayed > 0) {
                if (startDisposable != null && !startDisposable.isDisposed()) {
                    startDisposable.getClass();
                    startDisposable.dispose();
                    startDisposable = null;
                }

                startDisposable = new DelayedSignal(RxUtils.timer(startDelayed, startDelayed), 3)
                        .observeOn(MainThreadScheduler.get())
                        .doOnNext(new ScheduleTimerConsumer(this, 1))
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
            }
        }
    }

    /**
     * Pending timers from the latest updateViews call, kept so that a later call can dispose and
     * replace them.
     */
    public Disposable preStartDisposable;
    public Disposable startDisposable;

    /**
     * For an unended, unread record, notifies state 2 once the start has passed and state 1 within
     * the last fifteen minutes before it, e.g. a start 10 minutes away gives 1; every other case
     * emits false. All results pass through StreamTransformer.
     */
    public final Observable buildStartSignal() {
        final ConfScheduledLog log = scheduledLog;
        Observable single = null;
        if (!log.isEnded()) {
            final long now = System.currentTimeMillis();
            if (now >= log.getStartTime() && !log.isReadState()) {
                single = ScheduledConfNotifier.notifyState(log.getUuid(), 2, true);
            } else if (log.getStartTime() - now <= TimeUnit.MINUTES.toMillis(15) && !log.isReadState()) {
                single = ScheduledConfNotifier.notifyState(log.getUuid(), 1, true);
            }
        }

        if (single == null) {
            single = Observable.just(false);
        }

        return single.compose(new StreamTransformer(2));
    }

    @Override
    public final String getClassName() {
        return "ConfScheduledInfoSupportFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "meetingInfo";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }
}
