// Stand-in for Fragmentation (not served): the vertical animator. The library's own slide
// animations are its resources; this stand-in uses the platform's fade animations.
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
        super(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
