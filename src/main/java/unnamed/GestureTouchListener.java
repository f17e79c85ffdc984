package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;

/**
 * Touches on one of the voice record view's icons (kind 0 discard, 1 pause, 2 talkie): the icon
 * shrinks while pressed (JTIMVoiceRecordView.scaleOnTouch) and the icon's gesture detector gets
 * the event.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final JTIMVoiceRecordView view;
    public final GestureDetector detector;
    public final int kind;

    public GestureTouchListener(JTIMVoiceRecordView view, GestureDetector detector, int kind) {
        this.view = view;
        this.detector = detector;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        JTIMVoiceRecordView.Companion.scaleOnTouch(v, event);
        return detector.onTouchEvent(event);
    }
}
