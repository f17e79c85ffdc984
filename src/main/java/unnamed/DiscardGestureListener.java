package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;

/**
 * Taps on the voice record view's discard icon (kind 5): while recording or paused, a tap asks the
 * delegate to discard the recording (as releasing a drag over the icon does).
 */
public final class DiscardGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final JTIMVoiceRecordView view;
    public final int kind;

    public DiscardGestureListener(JTIMVoiceRecordView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        JTIMVoiceRecordView.RecordState state = view.getState();
        if (state != JTIMVoiceRecordView.RecordState.RECORDING && state != JTIMVoiceRecordView.RecordState.PAUSED) {
            return false;
        }
        JTIMRecordDelegate delegate = view.getRecordDelegate();
        if (delegate != null) {
            delegate.onDiscardRecord();
        }
        return true;
    }
}
