package unnamed;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A PagerAdapter whose pages are built in a ViewPager: the pager's calls are handed to the
 * ViewPager-typed forms the page adapters write, and the position and primary-item hooks take
 * only what those adapters read.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract Object instantiateItem(ViewPager container, int position);

    public abstract void destroyItem(ViewPager container, int position, Object object);

    /** POSITION_UNCHANGED unless an adapter says otherwise (-2, POSITION_NONE, rebuilds pages). */
    public int getItemPosition() {
        return POSITION_UNCHANGED;
    }

    public void setPrimaryItem(Object object) {
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((ViewPager) container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return getItemPosition();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        setPrimaryItem(object);
    }
}
