/*
 * Supplies a ViewPager with three colour-palette pages, each a ColorSelectLayout built from one
 * row of COLORS using the current doodle style and listener. Pages created by instantiateItem are
 * tracked through soft references, so a later setColorListener call can reach pages that already
 * exist, and destroyItem drops the entry again. setDoodleStyle only affects pages created after it
 * is called, because the style is read nowhere but in instantiateItem.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvabex.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ColorSelectPagerAdapter extends PagerAdapter {
    /**
     * Holds one soft reference per page currently in the container, in creation order; a reference
     * the collector has cleared returns null and is skipped by the loops below.
     */
    public final List<SoftReference<ColorSelectLayout>> colorSelectLayoutList = new ArrayList<>();
    public int doodleStyle;
    public ColorSelectViewPagerLayout.ColorSelectListener colorListener;

    public ColorSelectPagerAdapter setColorListener(ColorSelectViewPagerLayout.ColorSelectListener colorListener) {
        this.colorListener = colorListener;
        // Pushes the new listener to pages that already exist; pages created later pick it up in
        // instantiateItem instead.
        for (int i = 0; i < colorSelectLayoutList.size(); i++) {
            ColorSelectLayout layout = colorSelectLayoutList.get(i).get();
            if (layout != null) {
                layout.setColorListener(colorListener);
            }
        }
        return this;
    }

    public void setDoodleStyle(int doodleStyle) {
        // Only stores the value; pages already built keep the style they were initialised with.
        this.doodleStyle = doodleStyle;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the three rows of COLORS, so each position gets its own palette.
        return 3;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ColorSelectLayout layout = new ColorSelectLayout(container.getContext());
        // The page position selects the palette row, for example position 1 gets the second row of
        // nine colours.
        layout.initColors(getColorsBtIndex(position), doodleStyle);
        layout.setColorListener(colorListener);
        layout.setPageIndex(position);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(layout);
        // Registered so that setColorListener can update this page while it lives.
        colorSelectLayoutList.add(new SoftReference<>(layout));
        return layout;
    }

    /**
     * Three rows of nine colour resource ids; row n is the palette shown on page n.
     */
    public static final int[][] COLORS = new int[][]{{
            R.color.color_FFFFFF,
            R.color.color_000000,
            R.color.color_963EFF,
            R.color.color_019FFF,
            R.color.color_01CCFF,
            R.color.color_59C003,
            R.color.color_FFE002,
            R.color.color_FF9800,
            R.color.color_FF5722,
    }, {
            R.color.color_ED0013,
            R.color.color_ED858E,
            R.color.color_FED2D2,
            R.color.color_FFDBB4,
            R.color.color_FFC382,
            R.color.color_D18F46,
            R.color.color_996439,
            R.color.color_432324,
            R.color.color_1C4A29,
    }, {
            R.color.color_262626,
            R.color.color_363636,
            R.color.color_555555,
            R.color.color_737373,
            R.color.color_999999,
            R.color.color_B2B2B2,
            R.color.color_C7C7C7,
            R.color.color_DADBDA,
            R.color.color_EFEFEF,
    }};

    public final int[] getColorsBtIndex(int index) {
        // The modulo wraps indices past the last row, so index 4 with three rows yields row 1.
        return COLORS[index % COLORS.length];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // list order follows creation, not page position; drop the entry of this page
        for (int i = 0; i < colorSelectLayoutList.size(); i++) {
            if (colorSelectLayoutList.get(i).get() == object) {
                colorSelectLayoutList.remove(i);
                // Each layout is added once, so the first identity match is the only one.
                break;
            }
        }
    }
}
