/*
 * Plays an AnimationDrawable by animating its currentIndex property with an ObjectAnimator. The
 * constructor fills a FrameDurationInterpolator with per-frame durations in playback order and
 * sets the animator's duration to their sum. The index runs from the first frame to the last, or
 * from last to first when reverse is set. start, stop and reverse forward to the animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

/**
 * Animation controller for stepping through a given {@link AnimationDrawable} and variable durations.
 */
public final class FrameAnimationController extends DrawableTransition {
    public final boolean reversed;
    public final ObjectAnimator animator;

    public FrameAnimationController(AnimationDrawable ad, boolean reverse, boolean dropCurrentFrame) {
        // Animate the start frame as an integer.
        final int start, end;
        // For 4 frames, reverse animates the index from 3 down to 0; otherwise it goes from 0 up
        // to 3.
        if (reverse) {
            start = ad.getNumberOfFrames() - 1;
            end = 0;
        } else {
            start = 0;
            end = ad.getNumberOfFrames() - 1;
        }

        final FrameDurationInterpolator interpolator = new FrameDurationInterpolator();
        // Collect the frame durations in playback order and their total.
        int frameCount = ad.getNumberOfFrames();
        interpolator.frames = frameCount;
        int[] frameTimes = interpolator.frameTimes;
        // The interpolator's array is reused when it is long enough, and replaced when it is null
        // or shorter than frameCount.
        if (frameTimes == null || frameTimes.length < frameCount) {
            interpolator.frameTimes = new int[frameCount];
        }
        frameTimes = interpolator.frameTimes;
        int totalDuration = 0;
        for (int i = 0; i < frameCount; i++) {
            // In reverse, slot i holds frame frameCount-1-i, so durations follow playback order.
            // For example, durations 10, 20, 30 give 30, 20, 10 in reverse, with a total of 60.
            totalDuration += frameTimes[i] = ad.getDuration(reverse ? frameCount - i - 1 : i);
        }
        interpolator.totalDuration = totalDuration;

        final ObjectAnimator animator = ObjectAnimator.ofInt(ad, "currentIndex", start, end);
        // With auto-cancel, starting another animator on the same drawable and property cancels
        // this one.
        animator.setAutoCancel(true);
        animator.setDuration(interpolator.totalDuration);
        animator.setInterpolator(interpolator);

        // The reversed field, which canReverse returns, holds the dropCurrentFrame argument rather
        // than the reverse flag.
        this.reversed = dropCurrentFrame;
        this.animator = animator;
    }

    @Override
    public boolean canReverse() {
        return reversed;
    }

    @Override
    public void reverse() {
        animator.reverse();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }
}
