package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The benefits page's banner pager callback (kind 8): when a swipe settles, the 3 s banner timer
 * starts again, so a banner the user moved to stays its full time.
 */
public final class BannerScrollCallback extends ViewPager2.OnPageChangeCallback {
    public final VipBenefitsFragment fragment;
    public final int kind;

    public BannerScrollCallback(VipBenefitsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            fragment.startPolling();
        }
    }
}
