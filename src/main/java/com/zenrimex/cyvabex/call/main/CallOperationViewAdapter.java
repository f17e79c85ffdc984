/*
 * Serves ViewPager pages. Each page is a full-size RelativeLayout holding a bottom-centred
 * horizontal row of the button views from one CallOperationViewModel. Pages are built ahead of
 * time in prepareViewList, at construction and again in updateStyle, and instantiateItem only
 * attaches the prebuilt view. Because getItemPosition always returns POSITION_NONE, the
 * notifyDataSetChanged in updateStyle makes the pager drop and re-create every page from the
 * rebuilt list.
 */
package com.zenrimex.cyvabex.call.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CallOperationViewAdapter extends PagerAdapter {

    public final List mViewList = new ArrayList<>();

    public boolean mIsVideo;
    /**
     * Width of every button row, fixed at construction. updateStyle reuses it and never recomputes
     * it for a new orientation.
     */
    public final int mContentWidth;

    public CallOperationViewAdapter(Context context, List operationList, boolean isVideo, boolean portrait) {
        mIsVideo = isVideo;
        // Portrait uses MATCH_PARENT. Landscape takes display width times the attr
        // percentage, clamped between the min and max dimens. For example, 2000 px × 0.4 = 800,
        // which a max of 720 cuts to 720.
        mContentWidth = portrait ? ViewGroup.LayoutParams.MATCH_PARENT : Math
                .min(context.getResources()
                        .getDimensionPixelSize(R.dimen.call_main_operation_view_max_width_landscape),
                        Math.max(
                                context.getResources()
                                        .getDimensionPixelSize(R.dimen.call_main_operation_view_min_width_landscape),
                                (int) (MtcUtils.getDisplayWidth(context)
                                        * ExtendContextKt.getAttrFloat(context, R.attr.JTCallMainOperationLandWidthPercent))));
        prepareViewList(context, operationList);
    }

    public void updateStyle(Context context, List operationList, boolean isVideo) {
        mIsVideo = isVideo;
        prepareViewList(context, operationList);
        notifyDataSetChanged();
    }

    /**
     * True when view is any page or a descendant of one. An empty page list gives false.
     */
    public boolean containsView(View view) {
        Iterator iterator = mViewList.iterator();

        View v;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            v = (View) iterator.next();
        } while (!findView(v, view));

        return true;
    }

    /**
     * Depth-first identity search. A view that is not a ViewGroup matches only when it is the
     * target itself.
     */
    public final boolean findView(View parent, View target) {
        if (parent == target) {
            return true;
        } else {
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                if (viewGroup.getChildCount() == 0) {
                    return false;
                }

                for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                    if (findView(viewGroup.getChildAt(i), target)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public final void prepareViewList(Context context, List operationList) {
        // Clearing first lets the same operation list be passed again without producing duplicate
        // pages.
        mViewList.clear();
        Iterator iterator = operationList.iterator();

        while (iterator.hasNext()) {
            CallOperationViewModel callOperationViewModel = (CallOperationViewModel) iterator.next();
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mContentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            LinearLayout linearLayout = new LinearLayout(context);
            // The weight sum is the model's per-line count and each child has weight 1, so fewer
            // views leave empty space. For example, 3 views with a count of 4 fill three quarters
            // of the row.
            linearLayout.setWeightSum(callOperationViewModel.getViewCountInLine());
            linearLayout.setLayoutParams(layoutParams);
            relativeLayout.addView(linearLayout);
            mViewList.add(relativeLayout);
            Iterator itr = callOperationViewModel.getViewList().iterator();

            while (itr.hasNext()) {
                View view = (View) itr.next();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                view.setLayoutParams(lp);
                // A View can have only one parent and a rebuild reuses the same button views, so
                // each one goes through ViewUtils.removeFromParentIfNeed before it is added.
                linearLayout.addView(ViewUtils.removeFromParentIfNeed(view));
            }
        }

    }

    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) mViewList.get(position);
        container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Each page view is its own key, so the match is by identity.
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
