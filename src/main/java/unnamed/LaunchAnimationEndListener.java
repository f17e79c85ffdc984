/*
 * Advances the launch-animation pager one page, with smooth scrolling, each time an animation it
 * listens to ends, but only while the adapter's animationState is non-null. The start, cancel and
 * repeat callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;

import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.login.launchanimation.LaunchAnimationViewPagerAdapter;

public final class LaunchAnimationEndListener implements Animator.AnimatorListener {
    public final LaunchAnimationViewPagerAdapter adapter;

    public LaunchAnimationEndListener(LaunchAnimationViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // animationState is read at each end rather than cached, so a null value at that moment
        // just skips the advance.
        LaunchActionConsumer consumer = adapter.animationState;
        if (consumer != null) {
            ViewPager2 viewPager2 = consumer.activity.animationPager;
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean isReverse) {
    }

    /**
     * The platform's default for this overload forwards to the one-argument version; overriding it
     * with the same body keeps one page advance per animation end.
     */
    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        LaunchActionConsumer consumer = adapter.animationState;
        if (consumer != null) {
            ViewPager2 viewPager2 = consumer.activity.animationPager;
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
        }
    }
}
