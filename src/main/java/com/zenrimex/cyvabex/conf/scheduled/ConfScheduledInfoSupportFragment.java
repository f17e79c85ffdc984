/*
 * Shows one scheduled conference log, read live from Realm, and keeps the screen in step with it.
 * onViewCreatedSupport uses the passed log only for its conference number and looks up the stored
 * record with status 0, popping at once if there is none. It then registers a change listener that
 * re-runs updateConfScheduleInfo, renders once, and starts a background refresh of the record.
 * updateConfScheduleInfo fills the fields, picks the button states and arms up to two timers that
 * mark the record read. The menu, the start and share buttons, and the title tap act on the same
 * managed record. onDestroyView removes the listeners.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.conf.quick.utils.MeetingUtils;
import com.zenrimex.cyvabex.conf.scheduled.dialog.RxTextDetail;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.realm.RealmObjectChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.yokeyword.fragmentation.ISupportFragment;

public class ConfScheduledInfoSupportFragment extends BaseSupportFragment implements View.OnClickListener {

    public Toolbar toolbar;

    public TextView mConfScheduledTitle;
    public TextView mConfScheduledStartTime;
    public TextView mConfScheduledChairman;
    public TextView mConfScheduledPin;
    public Group mDurationView;
    public TextView mDuration;
    public TextView mConfScheduledDuration;
    public TextView btnStart;
    public TextView btnShare;
    public Group mConfSchedulePasswordView;
    public TextView mConfSchedulePassword;
    public Group mConfScheduleJoinLastView;
    public TextView mConfScheduleJoinLast;

    /**
     * This is a managed Realm object, so its getters always read the current stored values. It
     * stays null when the lookup in onViewCreatedSupport finds nothing.
     */
    public ConfScheduledLog mConfScheduledLog;

    /**
     * This is cached by each updateConfScheduleInfo run and read later by the menu to choose
     * between edit/cancel and delete.
     */
    public boolean mHasExpiration;
    /**
     * Each of the two timer handles is kept so that a re-render can dispose the pending timer
     * before arming a new one; without this, every change notification would stack another timer.
     */
    public Disposable mStartDisposable;
    public Disposable mDisposable;

    /**
     * A null change set, as on the first notification, or any non-delete change re-renders the
     * screen. A deletion is skipped, because a deleted managed object can no longer be read.
     */
    public final RealmObjectChangeListener<ConfScheduledLog> confScheduledLogRealmObjectChangeListener = (object, changeSet) -> {
        if (changeSet == null || !changeSet.isDeleted()) {
            updateConfScheduleInfo();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_support_conf_scheduled_info;
    }

    @Override
    public Toolbar getSupportToolbar() {
        return toolbar;
    }

    @Override
    public void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);

        mConfScheduledTitle = view.findViewById(R.id.tv_conf_scheduled_title);
        mConfScheduledTitle.setOnClickListener(this);
        mConfScheduledStartTime = view.findViewById(R.id.tv_conf_scheduled_start_time);
        mConfScheduledChairman = view.findViewById(R.id.tv_conf_scheduled_chairman);
        mConfScheduledPin = view.findViewById(R.id.tv_conf_scheduled_pin);
        mDurationView = view.findViewById(R.id.group_duration);
        mDuration = view.findViewById(R.id.tv_duration);
        mConfScheduledDuration = view.findViewById(R.id.tv_conf_scheduled_duration);

        btnStart = view.findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);
        btnShare = view.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);

        mConfSchedulePasswordView = view.findViewById(R.id.group_password);
        mConfSchedulePassword = view.findViewById(R.id.tv_conf_schedule_password);

        mConfScheduleJoinLastView = view.findViewById(R.id.group_conf_schedule_join_last);
        mConfScheduleJoinLast = view.findViewById(R.id.tv_conf_scheduled_join_last);

        Bundle args = requireArguments();
        // requireNonNull throws if the argument is missing. The parcelable supplies only the
        // conference number; everything shown comes from the stored record.
        ConfScheduledLog confScheduledLog = Objects.requireNonNull(args.getParcelable(ARG_SCHEDULED_INFO));
        mConfScheduledLog = realm.where(ConfScheduledLog.class).equalTo("status", 0)
                .equalTo("confNumber", confScheduledLog.getConfNumber()).findFirst();

        // With no pending record (status 0) the fragment pops and returns before registering the
        // listener. That is why onDestroyView checks for null.
        if (mConfScheduledLog == null) {
            pop();
            return;
        }

        // The listener is registered before the first render, so changes made by the refresh below
        // are not missed.
        mConfScheduledLog.addChangeListener(confScheduledLogRealmObjectChangeListener);

        TintUtils.drawFillRoundView(btnStart);
        int themeColor = ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor);
        // Start gets a filled round background, while share is drawn as an outlined button in the
        // theme colour, with its text in the same colour.
        btnShare.setBackground(MtcThemeColor.getStrokeRoundBackground(ExtendContextKt.dp2px(requireContext(), 100), ExtendContextKt.dp2px(requireContext(), 2), ContextCompat.getColor(requireContext(), R.color.bg_color_secondary), MtcThemeColor.getColorAlpha(themeColor, 0.26f), themeColor));
        btnShare.setTextColor(themeColor);

        updateConfScheduleInfo();
        // Errors from the refresh are swallowed by resuming with an empty stream, and the
        // subscription ends when the view is destroyed.
        ConfScheduledUtils.updateConfScheduledLogObservable(requireContext(), mConfScheduledLog)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    @Override
    public void onDestroyView() {
        if (mConfScheduledLog != null) {
            mConfScheduledLog.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // With no previous fragment, or when opened from the new-chat friends list, back returns
        // to the root on the calls tab; otherwise it pops one level. Either way back is always
        // consumed.
        ISupportFragment preFragment = getPreFragment();
        if (preFragment == null || preFragment instanceof JTNewChatFriendsSupportFragment) {
            ExtendNavigationKt.secondaryPopToRoot(this, MainSupportActivity.TAB_CALLS);
        } else {
            pop();
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenuSupport(@NonNull Menu menu) {
        Bundle args = requireArguments();
        // The flag defaults to true when absent, which is the case for bundles built by newBundle.
        boolean showMore = args.getBoolean(EXTRA_SHOW_MORE, true);
        if (showMore) {
            MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.More);
            item.setIcon(R.drawable.ic_conf_more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(menuItem -> {
                ArrayList<Object> list = new ArrayList<>();
                int color = ContextCompat.getColor(requireContext(), R.color.condition_fail_text_color);
                // Only the chairman of an unexpired schedule gets edit and cancel. Everyone else,
                // including the chairman once it has expired, gets delete only. Cancel and delete
                // are tinted with the failure colour.
                if (isChairman() && !mHasExpiration && mConfScheduledLog.isConfSchedule()) {
                    @StringRes int editResource = R.string.edit_meeting;
                    list.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(editResource, getString(editResource)));
                    @StringRes int cancelResource = R.string.cancel_meeting;
                    list.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(cancelResource, getString(cancelResource), color));
                } else {
                    @StringRes int deleteResource = R.string.conf_scheduled_delete;
                    list.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(deleteResource, getString(deleteResource), color));
                }
                RxSingleChoiceBottomSheetDialog.Companion.request(this, list)
                        .flatMap(integer -> {
                            // The dialog emits the string resource id of the chosen item. Edit
                            // copies the managed record out of Realm on the main thread and opens
                            // the edit screen with that detached copy. Both cancel and delete take
                            // the other branch, deleting through MeetingUtils and then popping.
                            if ((int) integer == R.string.edit_meeting) {
                                return Observable.just(integer)
                                        .observeOn(RxSchedulers.Companion.mainThread())
                                        .map(integer1 -> realm.copyFromRealm(mConfScheduledLog))
                                        .doOnNext(confScheduledLog -> ConfScheduledSupportFragment.start(ConfScheduledInfoSupportFragment.this, confScheduledLog));
                            } else {
                                return MeetingUtils.deleteConfSchedule(requireContext(), mConfScheduledLog)
                                        .doOnNext(aBoolean -> pop());
                            }
                        })
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
                return true;
            });
        }

        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_conf_scheduled_title) {
            // Tapping the title opens its full text in a detail dialog.
            new RxTextDetail.Builder(this).setContent(mConfScheduledTitle.getText().toString()).build().request().subscribe();
        } else if (id == R.id.btn_start) {
            // The conference is started first, then this screen leaves. It goes to the calls-tab
            // root when opened from the new-chat friends list, and pops otherwise.
            AppLinkUtils.startConf((RxAppCompatActivity) requireActivity(), mConfScheduledLog.getConfNumber());
            if (getPreFragment() instanceof JTNewChatFriendsSupportFragment) {
                ExtendNavigationKt.secondaryPopToRoot(ConfScheduledInfoSupportFragment.this, MainSupportActivity.TAB_CALLS);
            } else {
                pop();
            }
        } else if (id == R.id.btn_share) {
            // Share lets the user pick people for this conference number. The schedule is
            // converted to message info once per result and sent to each picked person. The
            // success toast appears once per result, even if the list of people is empty.
            new RxPickUser.Builder(getChildFragmentManager(), "type_share_conf")
                    .setConfNumber(mConfScheduledLog.getConfNumber())
                    .build()
                    .request()
                    .doOnNext(result -> {
                        ImConfScheduleInfo info = ConfScheduledUtils.log2Info(mConfScheduledLog);
                        List<Person> people = result.getPeople();
                        for (Person p : people) {
                            ConfScheduledUtils.sendConfScheduleMsg(ConfScheduledInfoSupportFragment.this.requireContext(), p, info);
                        }
                    })
                    .doOnNext(result -> {
                        ToastUtils.success(requireContext(), R.string.has_bean_sent, R.drawable.ic_custom_toast_success);
                    })
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe();

        }
    }

    public final void updateConfScheduleInfo() {
        // The expiry flag is refreshed first, because both the button states below and the menu
        // depend on it.
        mHasExpiration = mConfScheduledLog.isExpiration();

        mConfScheduledTitle.setText(mConfScheduledLog.getTitle());
        mConfScheduledStartTime.setText(ConfScheduledUtils.formatConfTime(mConfScheduledLog.getStartTime()));
        mConfScheduledChairman.setText(mConfScheduledLog.getChairmanName());
        mConfScheduledPin.setText(ConfNumberFormatUtils.format(mConfScheduledLog.getConfNumber()));

        // Time actually spent in the meeting takes priority. With connectedTime above zero, the
        // row shows the accumulated joined time, plus the last-join row when lastJoinTime is also
        // above zero. Otherwise a schedule shows its planned duration, and any other log hides
        // both rows.
        if (mConfScheduledLog.getConnectedTime() > 0) {
            mDurationView.setVisibility(View.VISIBLE);
            mDuration.setText(R.string.conf_schedule_join_cum);
            mConfScheduledDuration.setText(ConfScheduledUtils.getDurationWithMillSecond(requireContext(), mConfScheduledLog.getConnectedTime()));
            if (mConfScheduledLog.getLastJoinTime() > 0) {
                mConfScheduleJoinLastView.setVisibility(View.VISIBLE);
                mConfScheduleJoinLast.setText(ConfScheduledUtils.formatConfTime(mConfScheduledLog.getLastJoinTime()));
            } else {
                mConfScheduleJoinLastView.setVisibility(View.GONE);
            }
        } else {
            if (mConfScheduledLog.isConfSchedule()) {
                mDurationView.setVisibility(View.VISIBLE);
                mConfScheduleJoinLastView.setVisibility(View.GONE);
                mDuration.setText(R.string.conf_scheduled_duration);
                mConfScheduledDuration.setText(ConfScheduledUtils.getDuration(requireContext(), mConfScheduledLog.getDuration()));
            } else {
                mDurationView.setVisibility(View.GONE);
                mConfScheduleJoinLastView.setVisibility(View.GONE);
            }
        }

        // The password row appears only for a non-empty password.
        if (!TextUtils.isEmpty(mConfScheduledLog.getPassword())) {
            mConfSchedulePasswordView.setVisibility(View.VISIBLE);
            mConfSchedulePassword.setText(mConfScheduledLog.getPassword());
        } else {
            mConfSchedulePasswordView.setVisibility(View.GONE);
        }

        // An expired log hides share and turns start into a disabled expiry label. Otherwise share
        // is visible only to the chairman of a schedule.
        if (mHasExpiration) {
            btnShare.setVisibility(View.GONE);
            btnStart.setEnabled(false);
            btnStart.setText(R.string.conf_schedule_expiration);
        } else {
            if (isChairman() && mConfScheduledLog.isConfSchedule()) {
                btnShare.setVisibility(View.VISIBLE);
            } else {
                btnShare.setVisibility(View.GONE);
            }
            btnStart.setEnabled(true);
            btnStart.setText(R.string.conf_schedule_enter_meeting);
            long curr = System.currentTimeMillis();
            // When no reminder applies, both timers below are skipped, but the fields and buttons
            // are already rendered.
            if (mConfScheduledLog.shouldNotRemind()) {
                return;
            }
            // This is the delay until the reminder point, which lies
            // REMIND_CONF_SCHEDULED_START_TIME before the start. For example, a start 600000 ms
            // away with a 300000 ms lead gives 300000. If the lead is longer than the time left,
            // the value is not positive and no timer is armed.
            long startTime = mConfScheduledLog.getStartTime() - curr - ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME;
            if (startTime > 0) {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                // The countdown's first emission is skipped. Later emissions switch to the main
                // thread and mark the record read, until the view is destroyed.
                mDisposable = RxUtilsKt.countDown(startTime, startTime)
                        .skip(1)
                        .observeOn(RxSchedulers.Companion.mainThread())
                        .flatMap(aLong -> updateConfScheduledRead())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
            }
            // The second timer targets the start time itself, with the same replace-then-arm
            // handling as the reminder timer.
            long startTime2 = mConfScheduledLog.getStartTime() - curr;
            if (startTime2 > 0) {
                if (mStartDisposable != null && !mStartDisposable.isDisposed()) {
                    mStartDisposable.dispose();
                    mStartDisposable = null;
                }
                mStartDisposable = RxUtilsKt.countDown(startTime2, startTime2)
                        .skip(1)
                        .observeOn(RxSchedulers.Companion.mainThread())
                        .flatMap(aLong -> updateConfScheduledRead())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe();
            }
        }
    }

    public final Observable updateConfScheduledRead() {
        // The timers flatMap into this update, which is passed through the shared Realm
        // transformer.
        return ConfScheduledManager.updateConfScheduledRead(mConfScheduledLog)
                .compose(RxUtilsKt.realmTransformer());
    }

    @Override
    public String getTrackFrom() {
        return "meetingInfo";
    }

    @Override
    public String getClassName() {
        return "ConfScheduledInfoSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    public final boolean isChairman() {
        // The chairman uid is compared with the current user's uid. TextUtils.equals also counts
        // two nulls as equal.
        return TextUtils.equals(mConfScheduledLog.getChairmanUid(), JTProfileManager.getInstance().getUeUid());
    }

    private static final String ARG_SCHEDULED_INFO = "arg_scheduled_info";
    private static final String EXTRA_SHOW_MORE = "extra_show_more";

    /**
     * This overload always shows the more menu.
     */
    public static void start(BaseSupportFragment fragment, ConfScheduledLog ConfScheduledLog) {
        start(fragment, ConfScheduledLog, true);
    }

    /**
     * Both start overloads build the same bundle, with the log and the menu flag, and differ only
     * in the kind of fragment that starts this screen.
     */
    public static void start(BaseSupportFragmentKt fragment, ConfScheduledLog confScheduledLog, boolean showMore) {
        ConfScheduledInfoSupportFragment frag = new ConfScheduledInfoSupportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SCHEDULED_INFO, confScheduledLog);
        bundle.putBoolean(EXTRA_SHOW_MORE, showMore);
        frag.setArguments(bundle);
        fragment.start(frag);
    }

    public static void start(BaseSupportFragment fragment, ConfScheduledLog ConfScheduledLog, boolean showMore) {
        ConfScheduledInfoSupportFragment frag = new ConfScheduledInfoSupportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_SCHEDULED_INFO, ConfScheduledLog);
        bundle.putBoolean(EXTRA_SHOW_MORE, showMore);
        frag.setArguments(bundle);
        fragment.start(frag);
    }

    /**
     * The bundle omits the menu flag, so the more menu defaults to shown.
     */
    public static Bundle newBundle(ConfScheduledLog confScheduledLog) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_SCHEDULED_INFO, confScheduledLog);
        return args;
    }

    public static ConfScheduledInfoSupportFragment newInstance(ConfScheduledLog confScheduledLog) {
        ConfScheduledInfoSupportFragment frag = new ConfScheduledInfoSupportFragment();
        frag.setArguments(newBundle(confScheduledLog));
        return frag;
    }
}
