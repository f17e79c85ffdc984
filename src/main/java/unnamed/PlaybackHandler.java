package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenrimex.cyvabex.doodle.DoodleLayout;

import java.util.ArrayList;

/**
 * Plays a doodle back step by step on the main thread (DoodleLayout.playbackHandler). Message 0
 * starts: the recorded steps of the doodle that playJSON handed the listener (its JSON list, in the
 * order they were drawn) become the steps and the canvas is emptied. Message 1 plays the next
 * step: the listener's delegate parses it and calls each of its actions back into the layout (a
 * stroke drawn at the pace its points were drawn, an object, a clear); the step sends 1 again once
 * it is drawn, and after the last one playback completes. owner is the layout while it can play
 * (attached, or attachHandler); messages without one are dropped.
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
            items = new ArrayList(layout.doodleListener.onDelegateGetData().getJsonList());
            index = 0;
            progress = 0f;
            layout.clearAllLayers();
            sendEmptyMessage(1);
        } else if (msg.what == 1 && layout.playbackRunning && items != null) {
            if (index < items.size()) {
                Object step = items.get(index);
                index++;
                progress = 0f;
                layout.playStep(step);
            } else {
                layout.playbackRunning = false;
                if (layout.movesPlayListener != null) {
                    layout.movesPlayListener.onCompletePlay();
                }
            }
        }
    }
}
