/*
 * Animates one MotionBehavior by moving progress between 0 and 1 according to elapsed wall-clock
 * time on each update call. Each call passes the possibly interpolated progress to
 * behavior.animate and invalidates the host MotionLayout to request the next frame. The
 * constructor adds the animator to the host's animators list and runs the first update at once.
 * When progress reaches its end, the optional view tags are updated and the animator joins the
 * host's finished list. reverse makes later updates run progress back toward 0.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;

public final class MotionAnimator {
    public final int duration;
    /**
     * Set by mode 3. A forward run that completes then stays off the finished list, though a
     * reversed run is still added when it reaches 0.
     */
    public boolean holdAtEnd;
    public final Interpolator interpolator;
    public long lastTimeNanos;
    public final MotionHost owner;
    public float progress;
    /**
     * Progress per millisecond; update turns elapsed nanoseconds into milliseconds with the 1e-6
     * factor.
     */
    public float rate;
    public final int tagEnd;
    public final int tagStart;
    public final ValueCache pool = new ValueCache(2);
    public boolean reversing = false;
    public final MotionBehavior behavior;
    public final Rect bounds = new Rect();

    public MotionAnimator(MotionHost motionHost, MotionBehavior motionBehavior, int forwardDuration, int duration, int mode, Interpolator interpolator, int tagStart, int tagEnd) {
        this.holdAtEnd = false;
        this.owner = motionHost;
        this.behavior = motionBehavior;
        this.duration = duration;
        this.lastTimeNanos = System.nanoTime();
        if (motionHost.animators == null) {
            motionHost.animators = new ArrayList();
        }
        ((ArrayList) motionHost.animators).add(this);
        this.interpolator = interpolator;
        this.tagStart = tagStart;
        this.tagEnd = tagEnd;
        if (mode == 3) {
            this.holdAtEnd = true;
        }
        // With forwardDuration 300, a 16 ms frame advances progress by 16/300, about 0.053; zero
        // gives Float.MAX_VALUE, so the first measurable step clamps straight to 1.
        this.rate = forwardDuration == 0 ? Float.MAX_VALUE : 1.0f / forwardDuration;

        // lastTimeNanos was just set, so this first pass sees almost no elapsed time and applies
        // the starting frame.
        update();
    }

    public final void update() {
        int i;
        float interpolation;
        if (this.reversing) {
            long nanoTime = System.nanoTime();
            long j = nanoTime - this.lastTimeNanos;
            this.lastTimeNanos = nanoTime;
            float f = this.progress - (((float) (j * 1.0E-6d)) * this.rate);
            this.progress = f;
            if (f < 0.0f) {
                this.progress = 0.0f;
            }
            float f2 = this.progress;
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                f2 = interpolator.getInterpolation(f2);
            }
            MotionBehavior motionBehavior = this.behavior;
            View view = motionBehavior.view;
            boolean needsRedraw = motionBehavior.animate(f2, nanoTime, this.pool, view);
            if (this.progress <= 0.0f) {
                i = this.tagStart;
                // A tag id of -1 means that tag is not used.
                if (i != -1) {
                    this.behavior.view.setTag(i, Long.valueOf(System.nanoTime()));
                }
                i = this.tagEnd;
                if (i != -1) {
                    this.behavior.view.setTag(i, null);
                }
                ((ArrayList) this.owner.finished).add(this);
            }
            // Keep redrawing until the end is reached, or while the behavior asks for another
            // frame.
            if (this.progress > 0.0f || needsRedraw) {
                ((MotionLayout) owner.layout).invalidate();
            }
            return;
        }
        long nanoTime = System.nanoTime();
        long j = nanoTime - this.lastTimeNanos;
        this.lastTimeNanos = nanoTime;
        float f = this.progress + (((float) (j * 1.0E-6d)) * this.rate);
        this.progress = f;
        if (f >= 1.0f) {
            this.progress = 1.0f;
        }
        float f2 = this.progress;
        Interpolator interpolator = this.interpolator;
        interpolation = interpolator != null ? interpolator.getInterpolation(f2) : f2;
        MotionBehavior motionBehavior = this.behavior;
        View view = motionBehavior.view;
        boolean needsRedraw = motionBehavior.animate(interpolation, nanoTime, this.pool, view);
        if (this.progress >= 1.0f) {
            i = this.tagStart;
            if (i != -1) {
                this.behavior.view.setTag(i, Long.valueOf(System.nanoTime()));
            }
            i = this.tagEnd;
            if (i != -1) {
                this.behavior.view.setTag(i, null);
            }
            if (!this.holdAtEnd) {
                ((ArrayList) this.owner.finished).add(this);
            }
        }
        if (this.progress < 1.0f || needsRedraw) {
            ((MotionLayout) owner.layout).invalidate();
        }
    }

    public final void reverse() {
        this.reversing = true;
        // The second duration argument sets the reverse speed; -1 keeps the forward rate.
        int i = this.duration;
        if (i != -1) {
            float d;
            if (i == 0) {
                d = Float.MAX_VALUE;
            } else {
                d = 1.0f / i;
            }
            this.rate = d;
        }
        ((MotionLayout) this.owner.layout).invalidate();
        // Restarting the clock keeps time spent before the reversal from being subtracted from
        // progress.
        this.lastTimeNanos = System.nanoTime();
    }
}
