package unnamed;

import android.net.Uri;

import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager;

/**
 * The voice recorder's delegate for the chat input (BottomActionPanel hands it to
 * JTIMVoiceRecordView.setRecordDelegate, kind 9): recording starts, pauses, is discarded or is
 * finished and sent through the chat screen (ChatSupportFragment.startRecording/stopRecording),
 * and the paused recording plays back through SoundRecorderManager.
 */
public final class TouchExplorationHelper implements JTIMRecordDelegate {
    public final BottomActionPanel panel;
    public final int kind;

    public TouchExplorationHelper(BottomActionPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public boolean onRequestStartRecord(boolean fromUser) {
        return panel.chatHost.startRecording();
    }

    @Override
    public void onFinishRecord() {
        panel.chatHost.stopRecording(false, true);
    }

    @Override
    public void onDiscardRecord() {
        panel.chatHost.stopRecording(true, false);
    }

    @Override
    public void onPauseRecord() {
        panel.chatHost.stopRecording(false, false);
    }

    /** Stops the playback of the recording, or plays it from the start. */
    @Override
    public void onPlayPauseClick(boolean playing) {
        SoundRecorderManager manager = SoundRecorderManager.getInstance();
        if (playing) {
            manager.stopPlay();
        } else {
            manager.startPlay(-1, Uri.fromFile(manager.getSampleFile()), 0);
        }
    }
}
