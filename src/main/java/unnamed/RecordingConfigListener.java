/*
 * Reacts to changes in the active audio recording configurations. For the configuration whose
 * session id matches the owner's AudioRecord, it passes that configuration's client-silenced state
 * to owner.setSilenced.
 */
package unnamed;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.List;

public final class RecordingConfigListener extends AudioManager.AudioRecordingCallback {
    public final RecordingOwner owner;

    public RecordingConfigListener(RecordingOwner recordingOwner) {
        this.owner = recordingOwner;
    }

    @Override // android.media.AudioManager.AudioRecordingCallback
    public final void onRecordingConfigChanged(List list) {
        for (AudioRecordingConfiguration audioRecordingConfiguration : (List<AudioRecordingConfiguration>) list) {
            int sessionId = AudioUtil.getSessionId(audioRecordingConfiguration);
            RecordingOwner recordingOwner = this.owner;
            // Stops at the first match; a callback with no matching session never calls
            // setSilenced.
            if (sessionId == recordingOwner.audioRecord.getAudioSessionId()) {
                recordingOwner.setSilenced(ApiCompatHelpers.isClientSilenced(audioRecordingConfiguration));
                return;
            }
        }
    }
}
