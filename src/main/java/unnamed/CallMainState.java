package unnamed;

import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.event.CallStateEvent;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The call page's state: the call it shows (callHolder), the page once its views exist
 * (fragment), and the call listener and EventBus subscriber that keep the page's buttons in step
 * with the call.
 */
public final class CallMainState implements JTCall.CallListener {
    /** The call screen's video mode (0 full screen, 1 and 2 the split layouts). */
    public static int currentMode;
    public final CallHolder callHolder = new CallHolder();
    public CallMainFragment fragment;
    /** Taps on the statistics button in a row; the reset task clears them after a pause. */
    public int tapCount;
    public final Runnable resetTapTask = () -> tapCount = 0;

    /** Holds the call the page shows. */
    public static final class CallHolder {
        public Object value;

        /** Night vision is offered on a video call whose camera is on. */
        public boolean isNightVisionAvailable() {
            JTCall call = (JTCall) value;
            return call != null && call.isVideoCall && call.cameraOn;
        }
    }

    /** The night vision toggle's state, kept on the call. */
    public void setNightVision(boolean on) {
        ((JTCall) callHolder.value).setNightVisionOn(on);
    }

    public ServerFriend getPeer() {
        return ((JTCall) callHolder.value).getServerFriend();
    }

    /** A tap on a record button: asks the peer to record, or stops the recording under way. */
    public void startRecord(boolean video) {
        JTCall call = (JTCall) callHolder.value;
        boolean running = call.recordingState == CallRecordingState.CallRecordingStateRequesting
                || call.recordingState == CallRecordingState.CallRecordingStateRecording;
        call.setRecordingState(running ? CallRecordingState.CallRecordingStateStopped
                : CallRecordingState.CallRecordingStateRequesting, video, "self");
    }

    @Override
    public void onCallStateChanged(int previousState, int state) {
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        fragment.updateNewBadge();
        fragment.updateVideoEffectsEnabled(((JTCall) callHolder.value).cameraOn);
    }

    @Override
    public void onCameraChanged(boolean cameraOn) {
        if (fragment != null && fragment.getView() != null) {
            fragment.updateVideoEffectsEnabled(cameraOn);
        }
    }

    @Override
    public void onRecordingStateChanged(CallRecordingState old, CallRecordingState state, boolean video) {
        if (fragment != null && fragment.getView() != null) {
            fragment.setRecordSelected(video, state == CallRecordingState.CallRecordingStateRequesting
                    || state == CallRecordingState.CallRecordingStateRecording);
        }
    }

    @Override
    public void onSpeakerChanged(boolean speakerOn) {
        onFeatureStateChanged(speakerOn);
    }

    /** While the call's speakerOn flag is set the page's controls stay hidden. */
    public void onFeatureStateChanged(boolean hidden) {
        if (fragment != null && fragment.getView() != null) {
            fragment.showOperationViews(!hidden);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallStateEvent(CallStateEvent event) {
        currentMode = event.getMode();
    }
}
