// Stand-in for Fragmentation (not served): the horizontal animator. The library's own slide
// animations are its resources; this stand-in uses the platform's slide and fade animations.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
