package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The voice-message recordings per conversation, keyed by MediaRecordFile.uniqueId (the person's
 * uid). Recording itself goes through the app's single SoundRecorderManager; a record follows it
 * from begin (RECORDING) to end (IDLE with its length, or removed when discarded).
 */
public final class RecordManager {
    public static final RecordManager INSTANCE = new RecordManager();

    private static final List<MediaRecordFile> records = new CopyOnWriteArrayList<>();

    private RecordManager() {
    }

    public static List<MediaRecordFile> getRecords() {
        return records;
    }

    /** The conversation's record that is still kept (not removed), or null. */
    public static MediaRecordFile findRecord(String uid) {
        for (MediaRecordFile r : records) {
            if (!r.isRemoved && TextUtils.equals(r.uniqueId, uid)) {
                return r;
            }
        }
        return null;
    }

    /** The conversation's latest record, whatever its state (the caller checks it), or null. */
    public static MediaRecordFile findRecording(String uid) {
        MediaRecordFile found = null;
        for (MediaRecordFile r : records) {
            if (TextUtils.equals(r.uniqueId, uid)) {
                found = r;
            }
        }
        return found;
    }

    /** The recorder taking this conversation's voice now, or null when it is not recording. */
    public static SoundRecorderManager getRecorder(String uniqueId) {
        MediaRecordFile r = findRecord(uniqueId);
        SoundRecorderManager manager = SoundRecorderManager.getInstance();
        if (r != null && r.isRecording() && manager.getState() == 1) {
            return manager;
        }
        return null;
    }

    /** A recording starts in this conversation: its earlier record is replaced. */
    public static MediaRecordFile begin(String uid) {
        for (MediaRecordFile r : records) {
            if (TextUtils.equals(r.uniqueId, uid)) {
                records.remove(r);
            }
        }
        MediaRecordFile record = new MediaRecordFile(uid, RecordState.RECORDING);
        records.add(record);
        return record;
    }

    /** The conversation's recording stopped after length ms; a discarded one is removed. */
    public static void end(String uid, long length, boolean removed) {
        MediaRecordFile r = findRecord(uid);
        if (r == null) {
            return;
        }
        r.sampleLength = length;
        r.recordState = RecordState.IDLE;
        r.isRemoved = removed;
        if (removed) {
            records.remove(r);
        }
    }
}
