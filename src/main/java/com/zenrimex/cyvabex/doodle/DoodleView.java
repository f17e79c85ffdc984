package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The doodle's stroke layer (DoodleLayout.doodleView): finished strokes are drawn into its bitmap;
 * brush paths still being drawn are kept in paths with their paint and drawn over it on each
 * frame. Replays draw from another thread, so paths is synchronized.
 */
public class DoodleView extends BackgroundView {

    public final Map<Path, Paint> paths = Collections.synchronizedMap(new LinkedHashMap<>());

    public DoodleView(Context context, int canvasLength) {
        super(context, canvasLength);
    }

    /** Draws the path into the layer's bitmap (an eraser path clears what it covers). */
    public void drawPath(Path path, Paint paint) {
        canvas.drawPath(path, paint);
        postInvalidate();
    }

    /** Draws a single point, e.g. a tap, into the layer's bitmap. */
    public void drawPoint(float x, float y, Paint paint) {
        canvas.drawPoint(x, y, paint);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        synchronized (paths) {
            for (Map.Entry<Path, Paint> entry : paths.entrySet()) {
                viewCanvas.drawPath(entry.getKey(), entry.getValue());
            }
        }
    }
}
