package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenrimex.cyvabex.doodle.DoodleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a doodle back step by step on the main thread (DoodleLayout.playbackHandler). Message 0
 * starts: the visible history after the last clear becomes the steps and the canvas is emptied.
 * Message 1 plays the next step (a stroke, an object, a clear, an erase); each step sends 1 again
 * when it is drawn, and after the last one playback completes. owner is the layout while it can
 * play (attached, or attachHandler); messages without one are dropped.
 */
public class PlaybackHandler extends Handler {

    public DoodleLayout owner;
    public ArrayList items;
    public int index;
    public float progress;

    public PlaybackHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        DoodleLayout layout = owner;
        if (layout == null || layout.doodleListener == null) {
            return;
        }
        if (msg.what == 0) {
            items = DoodleLayout.dropBeforeClear(DoodleLayout.filterVisibleItems(layout.doodleListener.onDelegateGetData()));
            index = 0;
            progress = 0f;
            layout.clearAllLayers();
            sendEmptyMessage(1);
        } else if (msg.what == 1 && layout.playbackRunning && items != null) {
            if (index < items.size()) {
                List step = (List) items.get(index);
                index++;
                progress = 0f;
                layout.applyItems(step, false, items.subList(0, index));
            } else {
                layout.playbackRunning = false;
                if (layout.movesPlayListener != null) {
                    layout.movesPlayListener.onCompletePlay();
                }
            }
        }
    }
}
