/*
 * Handles taps on conference screen controls, choosing the behavior from an action code fixed at
 * construction, and reads all state through the ConferenceFragment and its presenter. Code 0
 * forwards a host's ongoing-call flag or asks a non-host to confirm leaving. Code 1 checks the
 * connection, and 2 shows a lock prompt or a member picker. Codes 3 and 6 open dialogs carrying
 * the ConfInfo, 4 and 5 open details, and any other code counts taps toward a statistics overlay.
 * Dialog and picker results are RxJava Observables from DialogBuilderKt that pass through filter
 * and doOnEach stages and are subscribed at once.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.base.BaseActivity;
import io.reactivex.Observable;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.dialog.ConfParticipantListFragment;
import com.zenrimex.cyvabex.view.StatisticsConf;
import com.cyvabex.kids.android.R;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class ConfClickListener implements View.OnClickListener {

    /**
     * Branch selector for onClick; any value outside 0 through 6 falls to the tap-counting default
     * branch.
     */
    public final int action;
    /**
     * Fragment given to the constructor; every branch reaches the conference state and presenter
     * through it.
     */
    public final ConferenceFragment b;

    public ConfClickListener(ConferenceFragment conferenceFragment, int i) {
        this.action = i;
        this.b = conferenceFragment;
    }

    @Override
    public final void onClick(View view) {
        ConferenceFragment conferenceFragment = this.b;
        // No-op error handler and actions that fill the error and completion slots of the
        // ObservableDoOnEach constructors below, leaving only the onNext callback to act.
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        switch (this.action) {
            case 0:
                ConferenceEventHandler conferenceEventHandler = conferenceFragment.presenter;
                ConfClient confClient = conferenceEventHandler.confHolder;
                // The host test reads the self participant in the presenter's ConfInfo, while the
                // status and member count below come from confHolder's data.
                boolean isHost = conferenceEventHandler.confInfo.selfParticipant.isHost;
                ConferenceFragment fragment = conferenceEventHandler.fragment;
                if (isHost) {
                    // z is true when the conference is ongoing and either more than one member
                    // remains or, with at most one member, the engine has a current ConferenceInfo
                    // with a non-empty confUuid. A conference that is not ongoing gives false.
                    // Example: ongoing with 3 members gives true; ongoing with 1 member and no
                    // current conference info gives false.
                    boolean z;
                    if (ConfInfo.isOngoing(((ConfInfo) confClient.data).status)) {
                        if (((ConfInfo) confClient.data).members.size() <= 1) {
                            ConferenceInfo conferenceInfo = ConfEngine.instance.conferenceManager.conferenceInfo;
                            z = conferenceInfo != null && !TextUtils.isEmpty(conferenceInfo.confUuid);
                        } else {
                            z = true;
                        }
                    } else {
                        z = false;
                    }
                    // Observable.just emits synchronously on subscribe, so ConfConsumer mode 1
                    // receives z before onClick returns.
                    Observable.just(z).doOnNext(new ConfConsumer(fragment, 1)).subscribe();
                } else {
                    ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(fragment);
                    // A non-group target gets leave_conference. A group target gets the video or
                    // the audio group label, chosen by isVideo.
                    confirmDialogBuilder.positiveText = fragment.getString(!AccountIds.isGroupId(fragment.confInfo.targetId) ? R.string.leave_conference : fragment.confInfo.isVideo ? R.string.Leave_group_video_call : R.string.Leave_group_call);
                    confirmDialogBuilder.negativeText = fragment.getString(R.string.Cancel);
                    Observable single = DialogBuilderKt.showConfirm(confirmDialogBuilder);
                    ConfRxLambda lambda = new ConfRxLambda(4);
                    // Only dialog results that pass ConfRxLambda(4) reach ConfCallback mode 1 as
                    // onNext.
                    ObservableFilter zipObserver = new ObservableFilter(single, lambda);
                    ConfCallback callback = new ConfCallback(fragment, 1);
                    new ObservableDoOnEach(zipObserver, callback, emptyConsumer, emptyAction, emptyAction).subscribe();
                }
                break;
            case 1:
                ConferenceEventHandler conferenceEventHandler2 = conferenceFragment.presenter;
                // The unavailable dialog is shown only when ensureConnected returns false.
                // requireActivity throws if the fragment is detached, and the activity must be an
                // BaseActivity or the cast throws.
                if (!conferenceEventHandler2.confHolder.ensureConnected(conferenceEventHandler2.fragment.getContext(), true)) {
                    FriendDialogs.showUnavailableDialog((BaseActivity) conferenceEventHandler2.fragment.requireActivity());
                }
                break;
            case 2:
                ConfInfo confInfo = conferenceFragment.confInfo;
                if (confInfo.isLocked) {
                    boolean z = confInfo.selfParticipant.isHost;
                    // The lock message is picked by three tests: whether the target is a group,
                    // whether the call is video, and whether this user is host. Example: a
                    // non-host on a locked group audio call gets group_call_locked_by_host.
                    String string = conferenceFragment.getString(!AccountIds.isGroupId(confInfo.targetId) ? z ? R.string.conf_lock_self : R.string.conf_lock_prompt : conferenceFragment.confInfo.isVideo ? z ? R.string.group_video_call_locked_by_self : R.string.group_video_call_locked_by_host : z ? R.string.group_call_locked_by_self : R.string.group_call_locked_by_host);
                    ConfirmDialogBuilder confirmDialogBuilder3 = new ConfirmDialogBuilder(conferenceFragment);
                    confirmDialogBuilder3.message = string;
                    // Non-hosts see only OK. Hosts see an unlock label that matches the target
                    // kind, and only hosts get a Cancel label.
                    confirmDialogBuilder3.positiveText = conferenceFragment.getString(!z ? R.string.OK : !AccountIds.isGroupId(conferenceFragment.confInfo.targetId) ? R.string.conf_un_lock_prompt : conferenceFragment.confInfo.isVideo ? R.string.Group_video_call_unlock : R.string.Group_call_unlock);
                    confirmDialogBuilder3.negativeText = z ? conferenceFragment.getString(R.string.Cancel) : "";
                    // zip pairs the dialog result with the host flag through ConfRxLambda(15).
                    // Because just emits a single item, the zipped stream emits at most one.
                    Observable combined = Observable.zip(DialogBuilderKt.showConfirm(confirmDialogBuilder3), Observable.just(z), new ConfRxLambda(15));
                    ConfRxLambda lambda3 = new ConfRxLambda(16);
                    // The pair is filtered by ConfRxLambda(16) before ConfRxLambda(2) handles it
                    // on onNext.
                    ObservableFilter zipObserver3 = new ObservableFilter(combined, lambda3);
                    ConfRxLambda lambda4 = new ConfRxLambda(2);
                    new ObservableDoOnEach(zipObserver3, lambda4, emptyConsumer, emptyAction, emptyAction).subscribe();
                    // This break ends the locked branch and the unlocked branch has its own break
                    // below, so neither falls into case 3.
                    break;
                } else {
                    // A non-group target opens the share picker with the conference number. A
                    // group target opens the member picker tied to the group id, with a title and
                    // confirm label. Both pass the current member list.
                    if (!AccountIds.isGroupId(confInfo.targetId)) {
                        PickUserDialogBuilder pickUserDialogBuilder = new PickUserDialogBuilder(conferenceFragment.getChildFragmentManager(), "type_share_conf", 1);
                        ConfInfo confInfo2 = conferenceFragment.confInfo;
                        pickUserDialogBuilder.confNumber = confInfo2.confNumber;
                        pickUserDialogBuilder.memberList = confInfo2.getMemberList();
                        Observable singleP = DialogBuilderKt.showPicker(pickUserDialogBuilder);
                        ConfCallback confCallback = new ConfCallback(conferenceFragment, 0);
                        ObservableDoOnEach callbackSubscriber = new ObservableDoOnEach(singleP, confCallback, emptyConsumer, emptyAction, emptyAction);
                        ConfRxLambda lambda5 = new ConfRxLambda(3);
                        // Each picker result goes through ConfCallback mode 0 and then
                        // ConfRxLambda(3), in that order. The chain is composed with
                        // bindUntilEvent for DESTROY_VIEW before subscribing.
                        new ObservableDoOnEach(callbackSubscriber, lambda5, emptyConsumer, emptyAction, emptyAction).compose(conferenceFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                    } else {
                        PickUserDialogBuilder pickUserDialogBuilder2 = new PickUserDialogBuilder(conferenceFragment.getChildFragmentManager(), "type_members", 1);
                        ConfInfo confInfo3 = conferenceFragment.confInfo;
                        pickUserDialogBuilder2.groupId = confInfo3.targetId;
                        pickUserDialogBuilder2.memberList = confInfo3.getMemberList();
                        pickUserDialogBuilder2.title = conferenceFragment.getString(conferenceFragment.confInfo.isVideo ? R.string.Invite_members_to_the_group_video_call : R.string.Invite_members_to_the_group_call);
                        pickUserDialogBuilder2.confirmText = conferenceFragment.getString(R.string.Invite);
                        // The group picker's result goes to ConfConsumer mode 0 under the same
                        // DESTROY_VIEW binding.
                        DialogBuilderKt.showPicker(pickUserDialogBuilder2).doOnNext(new ConfConsumer(conferenceFragment, 0)).compose(conferenceFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                    }
                    break;
                }
            case 3:
                FragmentManager childFragmentManager = conferenceFragment.getChildFragmentManager();
                ConfInfo confInfo4 = conferenceFragment.confInfo;
                // The ConfInfo travels as a Parcelable argument under the conf_info key, and the
                // dialog is shown in the child fragment manager under a fixed tag.
                Bundle bundle = new Bundle();
                bundle.putParcelable("conf_info", confInfo4);
                ConfParticipantListFragment confParticipantListFragment = new ConfParticipantListFragment();
                confParticipantListFragment.setArguments(bundle);
                confParticipantListFragment.show(childFragmentManager, "ConfParticipantListFragment");
                break;
            // Codes 4 and 5 run the same call.
            case 4:
                ConfActions.openDetails(conferenceFragment, conferenceFragment.confInfo);
                break;
            case 5:
                ConfActions.openDetails(conferenceFragment, conferenceFragment.confInfo);
                break;
            case 6:
                ConfInfo confInfo5 = conferenceFragment.confInfo;
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("conf_info", confInfo5);
                FragmentManager childFragmentManager2 = conferenceFragment.getChildFragmentManager();
                // The dialog's class name serves as its fragment tag.
                String name = ConfInfoDialog.class.getName();
                ConfInfoDialog confInfoDialog = new ConfInfoDialog();
                confInfoDialog.setArguments(bundle2);
                confInfoDialog.show(childFragmentManager2, name);
                break;
            default:
                // Three quick taps toggle the statistics overlay
                ConferenceEventHandler conferenceEventHandler3 = conferenceFragment.presenter;
                Handler handler = conferenceEventHandler3.handler;
                DelayedTask delayedTask = conferenceEventHandler3.presenter;
                // Removing the pending DelayedTask before counting leaves only the task posted by
                // the latest tap queued.
                handler.removeCallbacks(delayedTask);
                // lastState counts taps. At 1 or 2 the task is posted again for 500 ms; at 3 the
                // count resets to 0 and the overlay toggles. Example: counts go 1, 2, 3, then back
                // to 0 with the overlay switched.
                int i3 = conferenceEventHandler3.lastState + 1;
                conferenceEventHandler3.lastState = i3;
                if (i3 < 3) {
                    handler.postDelayed(delayedTask, 500L);
                } else {
                    conferenceEventHandler3.lastState = 0;
                    ConferenceFragment conferenceFragment2 = conferenceEventHandler3.fragment;
                    // The overlay is tied to the engine's conference manager and to the target id
                    // in confHolder's data.
                    ConferenceManager conferenceManager = ConfEngine.instance.conferenceManager;
                    String str = ((ConfInfo) conferenceEventHandler3.confHolder.data).targetId;
                    // The overlay is built only on the first toggle and cached in the fragment's
                    // statisticsView; later toggles reuse the same view.
                    if (conferenceFragment2.statisticsView == null) {
                        // Every view of the overlay is created with the application context, not
                        // the fragment's activity.
                        Context applicationContext = conferenceFragment2.rootView.getContext().getApplicationContext();
                        StatisticsConf statisticsConf = new StatisticsConf(applicationContext);
                        statisticsConf.mode = 1;
                        statisticsConf.manager = conferenceManager;
                        statisticsConf.targetId = str;
                        statisticsConf.textProvider = new StatsTextProvider(10);
                        LinearLayout linearLayout = new LinearLayout(applicationContext);
                        statisticsConf.rootLayout = linearLayout;
                        linearLayout.setOrientation(1);
                        statisticsConf.rootLayout.setBackgroundColor(-2130706433);
                        // Dp sizes convert to pixels by density with +0.5 rounding. At density
                        // 2.0, the 23 dp top margin gives 46 px, the 30 dp tab row gives 60 px and
                        // the 5 dp padding gives 10 px.
                        float f = statisticsConf.getResources().getDisplayMetrics().density;
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 80);
                        layoutParams.topMargin = (int) ((23.0f * f) + 0.5f);
                        TextView textView = new TextView(applicationContext);
                        statisticsConf.participantsTab = textView;
                        textView.setBackgroundColor(StatisticsConf.tabColor);
                        statisticsConf.participantsTab.setGravity(17);
                        statisticsConf.participantsTab.setText("Participants");
                        statisticsConf.participantsTab.setTextColor(-16777216);
                        statisticsConf.participantsTab.setTextSize(16.0f);
                        statisticsConf.configTab = new TextView(applicationContext);
                        statisticsConf.configTab.setBackgroundColor(StatisticsConf.tabColor);
                        statisticsConf.configTab.setGravity(17);
                        statisticsConf.configTab.setText("Config");
                        statisticsConf.configTab.setTextColor(-16777216);
                        statisticsConf.configTab.setTextSize(16.0f);
                        statisticsConf.networkTab = new TextView(applicationContext);
                        statisticsConf.networkTab.setBackgroundColor(StatisticsConf.tabColor);
                        statisticsConf.networkTab.setGravity(17);
                        statisticsConf.networkTab.setText("Network");
                        statisticsConf.networkTab.setTextColor(-16777216);
                        statisticsConf.networkTab.setTextSize(16.0f);
                        statisticsConf.transportTab = new TextView(applicationContext);
                        statisticsConf.transportTab.setBackgroundColor(StatisticsConf.tabColor);
                        statisticsConf.transportTab.setGravity(17);
                        statisticsConf.transportTab.setText("Transport");
                        statisticsConf.transportTab.setTextColor(-16777216);
                        statisticsConf.transportTab.setTextSize(16.0f);
                        LinearLayout linearLayout2 = new LinearLayout(applicationContext);
                        linearLayout2.setOrientation(0);
                        linearLayout2.setBackgroundColor(StatisticsConf.tabColor);
                        // All four tabs share these params, each with zero width and weight 1, so
                        // the row divides its space equally among them.
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, (int) ((30.0f * f) + 0.5d));
                        layoutParams2.weight = 1.0f;
                        linearLayout2.addView(statisticsConf.participantsTab, layoutParams2);
                        linearLayout2.addView(statisticsConf.configTab, layoutParams2);
                        linearLayout2.addView(statisticsConf.networkTab, layoutParams2);
                        linearLayout2.addView(statisticsConf.transportTab, layoutParams2);
                        statisticsConf.rootLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, -2));
                        statisticsConf.contentView = new TextView(applicationContext);
                        statisticsConf.contentView.setTextColor(-16777216);
                        statisticsConf.contentView.setTextSize(14.0f);
                        statisticsConf.contentView.setTypeface(Typeface.MONOSPACE);
                        ScrollView scrollView = new ScrollView(applicationContext);
                        int i4 = (int) ((5.0f * f) + 0.5d);
                        scrollView.setPadding(i4, i4, i4, i4);
                        scrollView.addView(statisticsConf.contentView);
                        statisticsConf.rootLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, -1));
                        // The root layout is added with the 23 dp top margin computed above.
                        statisticsConf.addView(statisticsConf.rootLayout, layoutParams);
                        scrollView.setFillViewport(true);
                        // The overlay itself listens for clicks on the content text and on all
                        // four tabs.
                        statisticsConf.contentView.setOnClickListener(statisticsConf);
                        statisticsConf.participantsTab.setOnClickListener(statisticsConf);
                        statisticsConf.configTab.setOnClickListener(statisticsConf);
                        statisticsConf.networkTab.setOnClickListener(statisticsConf);
                        statisticsConf.transportTab.setOnClickListener(statisticsConf);
                        // Click sounds are turned off on every container and text view of the
                        // overlay.
                        linearLayout2.setSoundEffectsEnabled(false);
                        scrollView.setSoundEffectsEnabled(false);
                        statisticsConf.rootLayout.setSoundEffectsEnabled(false);
                        statisticsConf.contentView.setSoundEffectsEnabled(false);
                        statisticsConf.participantsTab.setSoundEffectsEnabled(false);
                        statisticsConf.configTab.setSoundEffectsEnabled(false);
                        statisticsConf.networkTab.setSoundEffectsEnabled(false);
                        statisticsConf.transportTab.setSoundEffectsEnabled(false);
                        // notRunningText is a static field, so this assignment applies to all
                        // StatisticsConf instances.
                        StatisticsConf.notRunningText = applicationContext.getResources().getString(R.string.Not_running);
                        // Caching the view here is what the null check above tests, so a later
                        // toggle skips construction.
                        conferenceFragment2.statisticsView = statisticsConf;
                        conferenceFragment2.rootView.addView(statisticsConf, -1, -1);
                    }
                    StatisticsConf statisticsConf2 = conferenceFragment2.statisticsView;
                    if (statisticsConf2.showing) {
                        statisticsConf2.hide();
                    } else {
                        statisticsConf2.show();
                    }
                }
                break;
        }
    }
}
