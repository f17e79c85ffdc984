/*
 * Callback for a ViewPager whose adapter is swapped; it receives both the old and the new adapter.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface ViewPagerListener {
    void onAdapterChanged(ViewPager viewPager, PagerContentAdapter oldAdapter, PagerContentAdapter newAdapter);
}
