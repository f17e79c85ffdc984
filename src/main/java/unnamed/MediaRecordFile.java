/*
 * Tracks one recording by uniqueId: its state, reason, removal flag and last known sample length.
 * While the state is RECORDING, getLength asks RecordManager for the live recorder with this id
 * and falls back to the stored sampleLength when none is found.
 */
package unnamed;

import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager;

import java.util.Objects;

public final class MediaRecordFile {
    public int reason;
    public boolean isRemoved;
    public long sampleLength;

    public final String uniqueId;

    public RecordState recordState;

    public MediaRecordFile(String uniqueId, RecordState recordState) {
        // A null uniqueId throws NullPointerException here, so every instance has an id for the
        // recorder lookup.
        this.uniqueId = Objects.requireNonNull(uniqueId);
        this.recordState = recordState;
    }

    public final boolean isRecording() {
        return this.recordState == RecordState.RECORDING;
    }

    public final long getLength() {
        if (isRecording()) {
            RecordManager instance = RecordManager.INSTANCE;
            SoundRecorderManager recorder = RecordManager.getRecorder(this.uniqueId);
            if (recorder != null) {
                return recorder.getSampleLength();
            }
            return this.sampleLength;
        }
        return this.sampleLength;
    }

    @Override
    public final String toString() {
        return StringFormatter.appendAndBuild(new StringBuilder("JTMediaRecordFile(uniqueId='").append(this.uniqueId).append("', state=").append(this.recordState).append(", reason=").append(this.reason).append(", isRemoved=").append(this.isRemoved).append(", sampleLength="), this.sampleLength, ")");
    }
}
