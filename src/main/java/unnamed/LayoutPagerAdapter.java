/*
 * Pager adapter that turns each ViewPage into one page. A page is a full-size RelativeLayout
 * holding a horizontal LinearLayout row, centred and pinned to the bottom, whose columns are the
 * page's views at equal weight. The row width is fixed at construction. All pages are built up
 * front into views. instantiateItem adds the prebuilt view to the pager and destroyItem removes
 * it, so the same view instances are reused.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class LayoutPagerAdapter extends BasePagerAdapter {
    /**
     * Row width in pixels, or MATCH_PARENT (-1) when fullWidth is set.
     */
    public final int itemWidth;
    public final ArrayList<View> views = new ArrayList<>();

    public LayoutPagerAdapter(Context context, ArrayList<ViewPage> data, boolean fullWidth) {
        if (fullWidth) {
            // Each row spans the page.
            this.itemWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.call_main_operation_view_max_width_landscape);
            int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.call_main_operation_view_min_width_landscape);
            int i = DisplayMetricsHelper.getDisplayMetrics(context).widthPixels;
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.JTCallMainOperationLandWidthPercent, typedValue, true);
            // The theme percentage times the screen width is clamped between the min and max
            // dimensions. Example: width 2000 and 0.4 give 800; with min 500 and max 700 the
            // result is 700. If min exceeded max, max would win.
            this.itemWidth = Math.min(dimensionPixelSize, Math.max(dimensionPixelSize2, (int) (typedValue.getFloat() * i)));
        }
        buildPages(context, data);
    }

    // True when target is the view itself or one of its descendants.
    public static boolean containsView(View view, View target) {
        if (view != target) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.getChildCount() != 0) {
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (containsView(viewGroup.getChildAt(i), target)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    public final void buildPages(Context context, ArrayList<ViewPage> arrayList) {
        // Clearing first means a rebuild replaces the pages instead of appending to them.
        this.views.clear();
        Iterator<ViewPage> it = arrayList.iterator();
        while (it.hasNext()) {
            ViewPage next = it.next();
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Clipping is off on both layers so children drawn past their bounds, for example when
            // scaled, are not cut off.
            relativeLayout.setClipChildren(false);
            relativeLayout.setClipToPadding(false);
            // The row uses itemWidth and WRAP_CONTENT height, centred horizontally and
            // aligned to the parent bottom.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            LinearLayout linearLayout = new LinearLayout(context);
            // weightSum comes from the page, while each child gets weight 1. With weight 4 and
            // three views, the views fill three quarters of the row and one quarter stays empty.
            linearLayout.setWeightSum((float) next.weight);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setClipChildren(false);
            linearLayout.setClipToPadding(false);
            relativeLayout.addView(linearLayout);
            this.views.add(relativeLayout);
            Iterator it2 = next.views.iterator();
            while (it2.hasNext()) {
                View view = (View) it2.next();
                // Zero width with weight 1 lets LinearLayout share the row width by weight.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams2.weight = 1.0f;
                view.setLayoutParams(layoutParams2);
                // Detaching first is required, because addView throws IllegalStateException for a
                // view that already has a parent.
                ViewRemover.removeFromParent(view);
                linearLayout.addView(view);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final int getItemPosition() {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager treats every
        // page as gone and instantiates again.
        return -2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page object handed to the pager is the page view itself.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewPager container, int position) {
        View view = this.views.get(position);
        // Adds the same prebuilt view each time; destroyItem must have removed it before it is
        // added again.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewPager container, int position, Object object) {
        container.removeView((View) object);
    }
}
