/*
 * Packs several call-screen callbacks into one class, choosing the behaviour by the kind fixed at
 * construction. As a Consumer, accept can refresh call and video views, switch the layout mode,
 * set video effects or video state, record a result, or finish the activity. Any unlisted kind
 * opens the still-image camera. As a Predicate, test checks whether the video layout is hidden for
 * kind 0, and whether face mode is active on enabled video for every other kind.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;

import com.zenrimex.cyvabex.call.notification.JTCallForegroundService;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.cyvabex.kids.android.R;

import java.util.HashMap;

public final class CallFragmentAction implements ItemPredicate, io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final int kind;
    public final CallActivity fragment;

    public CallFragmentAction(CallActivity fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        CallActivity fragment = this.fragment;
        // Kinds without a case, including 0, 1, 5 and 8, fall to default and launch the camera.
        switch (this.kind) {
            case 2:
                fragment.callController.refreshState();
                fragment.videoLayout.refresh(true);
                return;
            case 3:
                // Kind 3 expects a LayoutModeChange, and any other type throws ClassCastException.
                fragment.applyVideoLayoutMode(((LayoutModeChange) o).mode);
                return;
            case 4:
                fragment.updateVoiceBackgroundViews(fragment.callController.isVideoEnabled());
                return;
            case 6:
                ActivityHolder activityHolder = fragment.callController;
                activityHolder.getClass();
                CallMediaControl.INSTANCE.setVideoState(activityHolder.session.call, -10, "self");
                return;
            case 7:
                BenefitVideoEffectsData benefitVideoEffectsData = (BenefitVideoEffectsData) o;
                // When allowed, effects are switched on, and unless silent, the foreground service
                // is started on SDK 30 or newer. When refused, a CallUiEvent of type 14 with
                // enabled false is posted on the default EventBus.
                if (benefitVideoEffectsData.allowed) {
                    fragment.callController.session.call.setVideoEffectsOn(true);
                    if (!benefitVideoEffectsData.silent) {
                        HashMap calls = CallRegistry.calls;
                        if (SdkUtils.isSdkAtLeast(30)) {
                            JTCallForegroundService.start(fragment, fragment.callController.session.call);
                        }
                    }
                    return;
                }
                CallUiEvent event = new CallUiEvent(14);
                event.enabled = false;
                EventBus.getDefault().post(event);
                return;
            case 9:
                fragment.finish();
                return;
            case 10:
                // Kind 10 expects a Boolean. true is tracked as "ok" and false as "cancel".
                boolean booleanValue = ((Boolean) o).booleanValue();
                ActivityHolder activityHolder2 = fragment.callController;
                CallTracking.trackResult(activityHolder2.session.call, booleanValue ? "ok" : "cancel");
                return;
            case 11:
                fragment.finish();
                return;
            default:
                fragment.getClass();
                Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                // Request code 3 is used for the camera result. Any exception, such as no activity
                // handling the intent, shows a toast instead.
                try {
                    fragment.startActivityForResult(intent, 3);
                    return;
                } catch (Exception e) {
                    Toasts.show(R.string.No_application_found_to_handle_this_action);
                    return;
                }
        }
    }

    @Override
    public boolean test(Object o) {
        switch (this.kind) {
            case 0:
                return this.fragment.isVideoLayoutHidden();
            default:
                // All three must hold: the emitted Boolean is true, video is enabled, and a doodle
                // layout exists with its face-mode button selected. A null doodleLayout yields
                // false.
                if (((Boolean) o).booleanValue() && this.fragment.callController.isVideoEnabled()) {
                    DoodleLayout doodleLayout = this.fragment.doodleLayout;
                    if (doodleLayout != null && doodleLayout.faceModeButton.isSelected()) {
                        return true;
                    }
                }
                return false;
        }
    }
}
