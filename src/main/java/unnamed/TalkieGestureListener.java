package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.talkie.TalkieManager;

/**
 * Taps on the voice record view's talkie icon: a tap turns the talkie off when it is on, else on, and the icon
 * shows the new state as selected.
 */
public final class TalkieGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final JTIMVoiceRecordView view;
    public final AppCompatImageView icon;

    public TalkieGestureListener(JTIMVoiceRecordView view, AppCompatImageView icon) {
        this.view = view;
        this.icon = icon;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (TalkieManager.talkieOn) {
            TalkieManager.exit();
        } else {
            TalkieManager.start(view.getContext());
        }
        icon.setSelected(TalkieManager.talkieOn);
        return true;
    }
}
