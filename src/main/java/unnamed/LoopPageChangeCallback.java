package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter;

/**
 * The page callback of a LoopViewPager2Adapter: reports each selected page to the adapter and,
 * once the pager rests on one of the two copies, moves it to the item that copy shows.
 */
public final class LoopPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final LoopViewPager2Adapter<?, ?> adapter;

    public LoopPageChangeCallback(LoopViewPager2Adapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        adapter.onPageChanged(position);
        adapter.onPageSelected(adapter.getRealPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        ViewPager2 pager = adapter.viewPager;
        if (state != ViewPager2.SCROLL_STATE_IDLE || pager == null || !adapter.isLooping()) {
            return;
        }
        int current = pager.getCurrentItem();
        int last = adapter.getItemCount() - 1;
        if (current == 0) {
            pager.setCurrentItem(last - 1, false);
        } else if (current == last) {
            pager.setCurrentItem(1, false);
        }
    }
}
