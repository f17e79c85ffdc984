/*
 * Reacts to conference state changes in one of two modes chosen by kind. With kind 0, target is a
 * ConfWaitingFragment and source a ConfInfoRef: waiting or inviting states show a waiting note, a
 * joined state starts an Rx step chain bound to the fragment's lifecycle, and any other state asks
 * ConfManager to join. With any other kind, target is a BaseConferenceActivity and source a
 * ConfInfoBox. The state first decides between leaving and showing a waiting screen, and only
 * otherwise does the conference's reason code pick a fragment, a toast with a delayed
 * DelayedFinish, or an immediate finish. target and source are assigned from outside and read on
 * every callback.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ToastUtils;
import io.reactivex.Observable;
import android.app.Activity;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.cyvabex.kids.android.R;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public final class ConfListener extends ConfStateListener {
    public Object target;
    public Object source;
    public final int kind;

    public ConfListener(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onStateChanged(int confId, int state) {
        switch (this.kind) {
            case 0:
                // Only a state that is neither inviting nor waiting goes on to the joined check;
                // either of those two shows the waiting note instead.
                if (!ConfInfo.isInviting(state) && !ConfInfo.isWaiting(state)) {
                    boolean joined = ConfInfo.isJoined(state);
                    ConfInfoRef ref = (ConfInfoRef) this.source;
                    if (joined) {
                        ConfInfo confInfo = (ConfInfo) ref.value;
                        // Emits one boolean, true only when the conference has not started and its
                        // options are not enabled, and hands it to step function 1 of this
                        // listener.
                        Observable stream = Observable.just(!confInfo.hasStarted && !confInfo.options.enabled).flatMap(new ConfStepFunction(this, 1));
                        ConfStepConsumer consumer = new ConfStepConsumer(this, 26);
                        Observable withCallback = new ObservableDoOnEach(stream, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                        ConfWaitingFragment fragment = (ConfWaitingFragment) this.target;
                        fragment.getClass();
                        // The chain is subscribed without an observer of its own; ConfStepConsumer
                        // 26 sees each item, and the binding stops the chain when the fragment
                        // reaches DESTROY.
                        withCallback.compose(LifecycleBinding.bindUntil(fragment.lifecycleProvider, LifeEvent.DESTROY)).subscribe();
                    } else {
                        // Not joined yet, so the conference held by the reference is joined
                        // through the shared ConfManager.
                        ConfManager.INSTANCE.join((ConfInfo) ref.value);
                    }
                } else {
                    ((ConfWaitingFragment) this.target).statusText.setText(R.string.Waiting_note);
                }
                return;
            default:
                ConfInfoBox box = (ConfInfoBox) this.source;
                // The state checks run before the reason code is looked at: connecting, inviting
                // and joined all leave, and waiting shows the invitee screen.
                if (ConfInfo.isConnecting(state)) {
                    ((BaseConferenceActivity) this.target).leave();
                    return;
                }
                if (ConfInfo.isInviting(state)) {
                    ((BaseConferenceActivity) this.target).leave();
                    return;
                }
                if (ConfInfo.isWaiting(state)) {
                    BaseConferenceActivity baseConferenceActivity3 = (BaseConferenceActivity) this.target;
                    // Skips creating the waiting fragment when it is already shown, so repeated
                    // waiting callbacks keep a single instance.
                    if (baseConferenceActivity3.getCurrentFragment() instanceof InviteeWaitingFragment) {
                        return;
                    }
                    baseConferenceActivity3.showFragment(new InviteeWaitingFragment());
                    return;
                }
                if (ConfInfo.isJoined(state)) {
                    ((BaseConferenceActivity) this.target).leave();
                    return;
                }
                // From here on the state matched none of the four checks above, and the outcome
                // depends only on the conference's reason code.
                ConfInfo confInfo3 = (ConfInfo) box.value;
                ConfInfo confInfo4 = (ConfInfo) box.value;
                int reason = confInfo3.reason;
                // Reasons 3 and 7 both lead to the redial screen, again only if it is not already
                // current; reason 4 returns with no change at all.
                if (reason == 3 || reason == 7) {
                    BaseConferenceActivity baseConferenceActivity13 = (BaseConferenceActivity) this.target;
                    if (baseConferenceActivity13.getCurrentFragment() instanceof RedialFragment) {
                        return;
                    }
                    baseConferenceActivity13.showFragment(new RedialFragment());
                    return;
                }
                if (reason == 4) {
                    return;
                }
                if (reason == 1) {
                    BaseConferenceActivity baseConferenceActivity9 = (BaseConferenceActivity) this.target;
                    baseConferenceActivity9.getClass();
                    ToastUtils.show(R.string.group_call_create_fail_by_exist, R.drawable.ic_custom_toast_error);
                    // Each toast branch schedules DelayedFinish with its own index 4000 ms later
                    // on FeatureFlags.handler, so the message shows before that step runs.
                    FeatureFlags.handler.postDelayed(new DelayedFinish(this, 0), 4000L);
                    return;
                }
                if (reason == 11) {
                    // The toast text depends on the first argument: a value of 3 or 4 reports a
                    // join failure, and any other value reports that the service is unavailable.
                    if (confId >= 3 && confId <= 4) {
                        BaseConferenceActivity baseConferenceActivity6 = (BaseConferenceActivity) this.target;
                        baseConferenceActivity6.getClass();
                        ToastUtils.show(R.string.join_fail, R.drawable.ic_custom_toast_conf_join_error);
                    } else {
                        BaseConferenceActivity baseConferenceActivity5 = (BaseConferenceActivity) this.target;
                        baseConferenceActivity5.getClass();
                        ToastUtils.show(R.string.Service_unavailable_description, R.drawable.ic_custom_toast_error);
                    }
                    FeatureFlags.handler.postDelayed(new DelayedFinish(this, 1), 4000L);
                    return;
                }
                if (reason == 5) {
                    BaseConferenceActivity baseConferenceActivity7 = (BaseConferenceActivity) this.target;
                    // Picks one of three messages: when isServiceAccountHyphen accepts the room
                    // id, the video or plain group-call text by isVideo, otherwise the conference
                    // text; reasons 6, 8 and 9 repeat this pattern.
                    int i6 = AccountIds.isServiceAccountHyphen(confInfo3.roomId) ? confInfo4.isVideo ? R.string.group_video_call_join_failed_by_locked : R.string.group_call_join_failed_by_locked : R.string.conf_join_failed_by_locked;
                    baseConferenceActivity7.getClass();
                    ToastUtils.show(i6, R.drawable.ic_custom_toast_conf_join_error);
                    FeatureFlags.handler.postDelayed(new DelayedFinish(this, 2), 4000L);
                    return;
                }
                if (reason == 6) {
                    BaseConferenceActivity baseConferenceActivity10 = (BaseConferenceActivity) this.target;
                    int i10 = AccountIds.isServiceAccountHyphen(confInfo3.roomId) ? confInfo4.isVideo ? R.string.group_video_call_ended_by_kicked : R.string.group_call_ended_by_kicked : R.string.conf_ended_by_kicked;
                    baseConferenceActivity10.getClass();
                    ToastUtils.show(i10, R.drawable.ic_custom_toast_conf_leave);
                    FeatureFlags.handler.postDelayed(new DelayedFinish(this, 3), 4000L);
                    return;
                }
                Activity activity = (BaseConferenceActivity) this.target;
                if (reason == 8) {
                    int i12 = AccountIds.isServiceAccountHyphen(confInfo3.roomId) ? confInfo4.isVideo ? R.string.group_video_call_ended_by_over : R.string.group_call_ended_by_over : R.string.conf_ended_by_over;
                    activity.getClass();
                    ToastUtils.show(i12, R.drawable.ic_custom_toast_conf_info);
                    FeatureFlags.handler.postDelayed(new DelayedFinish(this, 4), 4000L);
                    return;
                }
                if (reason == 9) {
                    int i14 = AccountIds.isServiceAccountHyphen(confInfo3.roomId) ? confInfo4.isVideo ? R.string.group_video_call_ended_by_self : R.string.group_call_ended_by_self : R.string.conf_ended_by_self;
                    activity.getClass();
                    ToastUtils.show(i14, R.drawable.ic_custom_toast_conf_leave);
                    FeatureFlags.handler.postDelayed(new DelayedFinish(this, 5), 4000L);
                    return;
                }
                // Any other reason code finishes the activity at once, with no toast and no delay.
                activity.finish();
                return;
        }
    }
}
