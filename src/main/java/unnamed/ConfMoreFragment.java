/*
 * Builds the conference "more" panel with flip, lock and video-effects buttons, and keeps their
 * enabled, visible and selected state in step with the local participant and the conference info.
 * onViewCreated binds the views, sets the initial state and then registers this fragment and two
 * listener objects with confInfo and VideoEffectsManager. onDestroyView removes each of those
 * registrations before calling super. Click streams are tied to lifecycleSubject and end at
 * DESTROY_VIEW. Participant state and flag callbacks refresh the lock and effects controls, and
 * the remaining callbacks do nothing.
 */
package unnamed;

import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.jakewharton.rxbinding2.view.RxView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

import java.util.ArrayList;

public class ConfMoreFragment extends BaseConfFragment implements ConfParticipantListener, ConfMemberListener {

    public CircleButton flipButton;
    public CircleButton lockButton;
    public TextView lockText;
    public CircleButton videoEffectsButton;
    public TextView videoEffectsText;
    public View vipIconEffects;
    public View newBadgeEffects;

    /**
     * Added to VideoEffectsManager.listeners at the end of onViewCreated and removed again in
     * onDestroyView.
     */
    public final LayoutChangeListener statusListener = new LayoutChangeListener(this, 2);

    public final ConfListenerAdapter confListener = new ConfListenerAdapter(this, 2);

    @Override
    public final String getTrackFrom() {
        return "confMore";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_conf_more;
    }

    @Override
    public final void onDestroyView() {
        // Removes the four registrations made in onViewCreated before super.onDestroyView, so the
        // fragment stops getting callbacks that touch its views.
        confInfo.participantListeners.remove(this);
        confInfo.memberListeners.remove(this);
        confInfo.removeListener(confListener);
        VideoEffectsManager.listeners.remove(statusListener);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils4.applySystemBarInsets(view);
        ViewRemover.apply(view.findViewById(R.id.view_dialog_root_view));

        flipButton = view.findViewById(R.id.conf_button_flip);
        lockButton = view.findViewById(R.id.conf_lock_btn);
        lockText = view.findViewById(R.id.conf_lock_txt);

        videoEffectsButton = view.findViewById(R.id.conf_video_effects_btn);
        videoEffectsText = view.findViewById(R.id.conf_video_effects_txt);
        vipIconEffects = view.findViewById(R.id.iv_vip_icon_effects);
        newBadgeEffects = view.findViewById(R.id.iv_new_badge_effects);

        // The contains check keeps this fragment from being added to memberListeners twice if the
        // view is created again.
        confInfo.addParticipantListener(this);
        ArrayList memberListeners = confInfo.memberListeners;
        if (!memberListeners.contains(this)) {
            memberListeners.add(this);
        }
        confInfo.addListener(confListener);

        // Flip is usable only while the local participant captures the camera, and lock only when
        // ConfInfo.canLock allows the current role.
        flipButton.setEnabled(confInfo.localParticipant.camCapture);
        lockButton.setEnabled(ConfInfo.canLock(confInfo.role));
        // updateLockVisibility hides the lock controls for non-hosts, and updateLockState sets the
        // selection only for the host.
        updateLockVisibility();
        updateLockState();

        CallButtonStyles.applyConfStyle(flipButton, R.drawable.call_flip_state);
        CallButtonStyles.applyConfStyle(lockButton, R.drawable.conf_lock_state);
        CallButtonStyles.applyConfStyle(videoEffectsButton, ThemeUtils.getResourceId(requireContext(), R.attr.JTCallVideoEffectsIcon56));

        // Each click goes to ConfMoreClickConsumer with an index (0 flip, 1 lock, 2 effects), and
        // the subscription ends at DESTROY_VIEW.
        DialogBuilderKt.subscribeUntil(lifecycleSubject, LifecycleEvent.DESTROY_VIEW,
                new DoOnEachStream(RxView.clicks(flipButton), new ConfMoreClickConsumer(this, 0),
                        StreamFunctions.EMPTY_CONSUMER, StreamFunctions.EMPTY_ACTION));
        DialogBuilderKt.subscribeUntil(lifecycleSubject, LifecycleEvent.DESTROY_VIEW,
                new DoOnEachStream(RxView.clicks(lockButton), new ConfMoreClickConsumer(this, 1),
                        StreamFunctions.EMPTY_CONSUMER, StreamFunctions.EMPTY_ACTION));
        // Bound through LifecycleTransformers.bindUntil, so this subscription also stops at
        // DESTROY_VIEW.
        new DoOnEachStream(RxView.clicks(videoEffectsButton), new ConfMoreClickConsumer(this, 2),
                StreamFunctions.EMPTY_CONSUMER, StreamFunctions.EMPTY_ACTION)
                .compose(LifecycleTransformers.bindUntil(lifecycleSubject, LifecycleEvent.DESTROY_VIEW))
                .subscribe();

        updateEffectsVisibility();
        if (videoEffectsButton != null) {
            // Selected means the current video effect is not the default one.
            videoEffectsButton.setSelected(!VideoEffectsManager.getCurrent().isDefault());
        }
        // Added last, after the initial effects state has been set.
        VideoEffectsManager.listeners.add(statusListener);
    }

    /**
     * The lock controls are shown only to the host, and the button and its label always share one
     * visibility.
     */
    public final void updateLockVisibility() {
        if (confInfo.localParticipant.host) {
            lockButton.setVisibility(View.VISIBLE);
            lockText.setVisibility(View.VISIBLE);
        } else {
            lockButton.setVisibility(View.GONE);
            lockText.setVisibility(View.GONE);
        }
    }

    /**
     * Effects controls follow camera capture. With capture on, VIP users see the VIP icon and
     * others see the new badge. With capture off, both markers are hidden and any child dialog
     * tagged JTVideoEffectsFragment is dismissed, allowing state loss so this works even after
     * state is saved.
     */
    public final void updateEffectsVisibility() {
        boolean enabled = confInfo.localParticipant.camCapture;
        videoEffectsButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        videoEffectsText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            boolean isVIP = JTProfileManager.getInstance().isVip();
            newBadgeEffects.setVisibility(isVIP ? View.GONE : View.VISIBLE);
            vipIconEffects.setVisibility(isVIP ? View.VISIBLE : View.GONE);
        } else {
            vipIconEffects.setVisibility(View.GONE);
            newBadgeEffects.setVisibility(View.GONE);

            androidx.fragment.app.Fragment fragment = getChildFragmentManager().findFragmentByTag("JTVideoEffectsFragment");
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onConfEvent(int ev1, int ev2, int ev3) {
    }

    @Override
    public final void onParticipantStateChanged(int oldState, ConfParticipant part,
            boolean isMicMute) {
        // Lock visibility is refreshed only when the third argument is false, and a true value
        // leaves it unchanged.
        if (!isMicMute) {
            updateLockVisibility();
        }
    }

    @Override
    public final void onParticipantUpdated(int type, ConfParticipant part,
            boolean isCamClose) {
    }

    @Override
    public final void onParticipantFlagsChanged(int oldFlags, ConfParticipant part,
            int newFlags) {
        // Flag changes for anyone other than the signed-in user, matched by uid, are ignored.
        if (!TextUtils.equals(part.member.uid, JTProfileManager.getInstance().getUeUid())) {
            return;
        }
        // Only when bit value 4 is set in newFlags are flip enablement and the effects controls
        // recomputed from the participant's camCapture.
        if ((newFlags & 4) == 4) {
            flipButton.setEnabled(part.camCapture);
            updateEffectsVisibility();
        }
    }

    @Override
    public final void onMembersChanged(int reason, ArrayList currentMembers) {
    }

    @Override
    public final void onListChanged(int type, ArrayList addIds) {
    }

    @Override
    public final void updateLockState() {
        ConfInfo info = confInfo;
        // For non-hosts the button is left as is, since updateLockVisibility hides it.
        if (info.localParticipant.host) {
            lockButton.setSelected(info.locked);
        }
    }
}
