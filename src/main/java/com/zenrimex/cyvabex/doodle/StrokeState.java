package com.zenrimex.cyvabex.doodle;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

import unnamed.StrokePoint;

/**
 * One stroke of the doodle, drawn live or replayed: its points, the path built from them, its
 * paints and mode, and where drawing stands (-1 when no point is held). Setting cancelled stops
 * a replay that is still drawing it.
 */
public class StrokeState {
    public final ArrayList<StrokePoint> points = new ArrayList<>();
    public final Path path = new Path();
    public final Paint brushPaint = PaintFactory.create(0);
    public final Paint eraserPaint = PaintFactory.create(1);
    public DoodleLayout.PaintMode mode = DoodleLayout.PaintMode.BRUSH;
    public volatile boolean cancelled;
    public float startX = -1f;
    public float startY = -1f;
    public float lastX = -1f;
    public float lastY = -1f;
}
