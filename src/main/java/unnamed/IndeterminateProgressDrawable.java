/*
 * Draws an indeterminate progress indicator whose moving segments are kept in the controller's
 * segment list, painting the track and those segments through a painter. The constructor links the
 * controller back to this drawable, so the controller can reach it. When the system animator
 * duration scale is zero and a fallback drawable exists, both drawing and visibility changes go to
 * that static fallback instead. Otherwise a visibility change resets the controller when it is not
 * running, and starts it when the drawable is shown with animation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public final class IndeterminateProgressDrawable extends BaseProgressDrawable {

    public final IndeterminatePainter painter;
    public StaticDrawable fallbackDrawable;
    public ProgressController controller;

    public IndeterminateProgressDrawable(Context context, ProgressSpec spec, IndeterminatePainter painter, ProgressController controller) {
        super(context, spec);
        this.painter = painter;
        this.controller = controller;
        // The back-link is set here, so a controller passed to a second drawable would point only
        // at the later one.
        controller.drawable = this;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn when the bounds are empty, the drawable is hidden, or the canvas clip
        // is empty; getClipBounds also fills clipBounds.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(clipBounds)) {
            return;
        }
        // With animations turned off system-wide, a static drawable tinted with the first
        // indicator color replaces the animated segments.
        if (scaleProvider != null && AnimatorScaleProvider.getDurationScale(context.getContentResolver()) == 0.0f && fallbackDrawable != null) {
            fallbackDrawable.setBounds(getBounds());
            fallbackDrawable.setTint(spec.indicatorColors[0]);
            fallbackDrawable.draw(canvas);
            return;
        }
        canvas.save();
        Rect bounds = getBounds();
        float level = getProgressFraction();
        boolean isShrinking = shrinkAnimator != null && shrinkAnimator.isRunning();
        boolean isExpanding = expandAnimator != null && expandAnimator.isRunning();
        painter.settings.validate();
        painter.adjustCanvas(canvas, bounds, level, isShrinking, isExpanding);
        int drawingLayerIndex = spec.layerIndex;
        int trackThickness = this.trackThickness;
        int trackColor = spec.trackColor;
        boolean hasVisibleTrack = spec instanceof LinearProgressSpec || (spec instanceof CircularProgressSpec && ((CircularProgressSpec) spec).trackEnabled);
        // When the track sits under the segments (layer 0) and has no end pieces, it is painted
        // once over the full 0..1 range, so no gaps need filling later.
        boolean showFullTrackFirst = hasVisibleTrack && drawingLayerIndex == 0 && !spec.hasTrackEnds(false);
        Paint glowPaint = paint;
        if (showFullTrackFirst) {
            painter.drawTrack(canvas, glowPaint, 0.0f, 1.0f, trackColor, trackThickness, 0);
        } else if (hasVisibleTrack) {
            ZoomState2 first = (ZoomState2) ((ArrayList) controller.segments).get(0);
            ZoomState2 last = (ZoomState2) CollectionUtil.getFromEnd(1, (ArrayList) controller.segments);
            // For a linear painter the pieces run from 0 to the first segment's start and from the
            // last segment's end to 1; with segments 0.2–0.5 and 0.6–0.8 that gives 0–0.2 and
            // 0.8–1, and the loop below fills 0.5–0.6.
            if (painter instanceof LinearIndeterminatePainter) {
                painter.drawTrack(canvas, glowPaint, 0.0f, first.startFraction, trackColor, trackThickness, drawingLayerIndex);
                painter.drawTrack(canvas, glowPaint, last.endFraction, 1.0f, trackColor, trackThickness, drawingLayerIndex);
            } else {
                // Other painters draw one piece from the last segment's end around to the first
                // segment's start plus one, rotated by the last segment's rotation; end 0.8 and
                // start 0.2 give 0.8 to 1.2.
                canvas.save();
                canvas.rotate(last.rotation);
                painter.drawTrack(canvas, glowPaint, last.endFraction, first.startFraction + 1.0f, trackColor, trackThickness, drawingLayerIndex);
                canvas.restore();
            }
        }
        for (int i = 0; i < ((ArrayList) controller.segments).size(); i++) {
            ZoomState2 segment = (ZoomState2) ((ArrayList) controller.segments).get(i);
            // Each segment takes the drawable's current phase before it is painted.
            segment.phase = getPhase();
            painter.drawSegment(canvas, glowPaint, segment, this.trackThickness);
            // Track fills the gap to the previous segment only when the track is visible and was
            // not already painted in full; the first segment has no predecessor.
            if (i <= 0 || showFullTrackFirst || !hasVisibleTrack) {
                continue;
            }
            ZoomState2 prevSegment = (ZoomState2) ((ArrayList) controller.segments).get(i - 1);
            painter.drawTrack(canvas, glowPaint, prevSegment.endFraction, segment.startFraction, trackColor, trackThickness, drawingLayerIndex);
        }
        canvas.restore();
    }

    @Override
    public final boolean setVisibleInternal(boolean visible, boolean restart, boolean animated) {
        boolean changed = super.setVisibleInternal(visible, restart, animated);
        if (scaleProvider != null && AnimatorScaleProvider.getDurationScale(context.getContentResolver()) == 0.0f && fallbackDrawable != null) {
            return fallbackDrawable.setVisible(visible, restart);
        }
        // A controller that is not running is reset, and it is started again only when the
        // drawable is being shown with animation.
        if (!isRunning()) {
            controller.reset();
        }
        if (visible && animated) {
            controller.start();
        }
        return changed;
    }

    @Override
    public final int getIntrinsicHeight() {
        return painter.getPreferredHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return painter.getPreferredWidth();
    }
}
