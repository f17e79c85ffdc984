package unnamed;

import android.os.SystemClock;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.StrokeState;

/**
 * Replays a doodle stroke at the pace it was drawn (DoodleLayout.drawNewStroke runs it on a thread
 * of its own): waits each point's interval, then draws the point on the main thread. It becomes
 * the layout's pendingStroke when it is made, so stopping or redrawing the doodle cancels it between points.
 */
public final class StrokeReplayTask implements Runnable {
    public final int kind;
    public final DoodleLayout layout;
    public final StrokeState stroke;

    public StrokeReplayTask(int kind, DoodleLayout layout, StrokeState stroke) {
        this.kind = kind;
        this.layout = layout;
        this.stroke = stroke;
        // Set here, on the main thread, so a stop that comes before the thread runs cancels it.
        layout.pendingStroke = stroke;
    }

    @Override
    public void run() {
        int count = stroke.points.size();
        for (int i = 0; i < count && !stroke.cancelled; i++) {
            int interval = stroke.points.get(i).interval;
            if (interval > 0) {
                SystemClock.sleep(interval);
            }
            int index = i;
            layout.playbackHandler.post(() -> layout.drawStrokeSegment(stroke, index, false));
        }
    }
}
