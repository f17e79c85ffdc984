package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;

/**
 * The voice record button's touches (kind 0): the gesture detector sees each event first (its
 * press starts the recording), then the record view follows the drag and the release.
 */
public final class RecordTouchListener implements View.OnTouchListener {
    public final int kind;
    public final JTIMVoiceRecordView view;
    public final GestureDetector detector;

    public RecordTouchListener(int kind, JTIMVoiceRecordView view, GestureDetector detector) {
        this.kind = kind;
        this.view = view;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        view.handleTouch(event);
        return true;
    }
}
