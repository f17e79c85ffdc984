package unnamed;


import androidx.core.graphics.Insets;
import com.zenrimex.cyvabex.base.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.cyvabex.cloud.lemon.ST_MTC_RECT;
import com.cyvabex.kids.android.R;

/**
 * Utils for SmallVideoView position.
 * Get suggested SmallVideoView size and location based on target size.
 */
public abstract class SmallVideoLayout {

    /**
     * Returns a zero-size rectangle when either source dimension is not positive. Example, with a
     * size factor of 16: a 1000×2000 parent gives an area of 125000, so 640×480 video gets height
     * √(125000×480/640) ≈ 306 and width 306×640/480 = 408.
     */
    @NonNull
    public static ST_MTC_RECT computeSmallVideoRect(@NonNull View root, int width, int height, int parentWidth, int parentHeight, boolean swapDimensions) {

        int wi = 0;
        int he = 0;

        if (width > 0 && height > 0) {

            float 显示区域大小 = (float) (parentWidth * parentHeight);
            float 小视频面积 = 显示区域大小 / root.getResources().getInteger(R.integer.small_video_size_factor);
            he = (int) Math.sqrt(小视频面积 * height / width);
            // For example, 306 leaves 2 and rounds down to 304, while 314 leaves 10 and rounds up
            // to 320.
            if ("GT-I9000".equals(Build.MODEL)) {
                // Round the height to the nearest multiple of 16 on this device.
                int mod = he % 16;
                if (mod <= 8) he -= mod; else he += 16 - mod;
            }
            // Width is derived from the final height, so the aspect ratio holds after rounding;
            // integer division truncates.
            wi = he * width / height;
        }

        final int width2;
        final int height2;
        // Swapping exchanges the two sides, for video shown rotated.
        if (swapDimensions) {
            width2 = he;
            height2 = wi;
        } else {
            width2 = wi;
            height2 = he;
        }

        final ST_MTC_RECT r = new ST_MTC_RECT();
        Context ctx = root.getContext();
        // The rectangle is right-aligned to the display width, not to parentWidth, with the themed
        // horizontal margin left as a gap.
        r.setIX(DisplayMetricsHelper.getDisplayMetrics(ctx).widthPixels - width2 - (int) ThemeUtils.resolveDimension(ctx, R.attr.JTCallSmallVideoMarginHorizontal));
        int y = computeSmallVideoTopMargin(root);
        r.setIY(y);
        r.setIWidth(width2);
        r.setIHeight(height2);
        return r;
    }

    /**
     * The themed top margin alone is used when the theme ignores the top inset. Otherwise the
     * view's top inset is used, falling back to the status bar height of the activity or context.
     */
    @Px
    public static int computeSmallVideoTopMargin(@NonNull View root) {
        int py = (int) ThemeUtils.resolveDimension(root.getContext(), R.attr.JTCallSmallVideoMarginTop);
        if (ThemeUtils.ignoresTopInset(root.getContext())) {
            return py;
        }
        Context context = root.getContext();
        Activity act = ActivityLookup.findActivity(context);
        Insets v = ViewUtils4.getInsets(root, 647);
        int inset = v != Insets.NONE ? v.top : act != null ? com.zenrimex.cyvabex.utils.SystemBarUtilsKt.getStatusBarHeight(act) : com.zenrimex.cyvabex.utils.SystemBarUtilsKt.getStatusBarHeight(root.getContext());
        // Applies when the theme has a call header and the activity is not a BaseActivity with its
        // header hidden. The offset is then the larger of the header height and the inset, plus
        // the name margin, and the themed margin is not added.
        if (ThemeUtils.hasCallHeader(root.getContext()) && (!(act instanceof BaseActivity) || !((BaseActivity) act).isHeaderHidden)) {
            TypedArray a = root.getContext().obtainStyledAttributes(R.style.CallCommonWindowInsetTopStyle, new int[] {
                    android.R.attr.layout_height });
            // Negative layout values, such as match_parent, are clamped to 0, so the inset wins in
            // the max below.
            int height = Math.max(0, a.getLayoutDimension(0, 0));
            a.recycle();
            return Math.max(height, inset) +
                    root.getResources().getDimensionPixelSize(R.dimen.call_name_margin_top);
        }
        return inset + py;
    }

    /**
     * Does nothing for a null view or for layout params without margins; otherwise it copies size
     * and position into the margins and reapplies the params.
     */
    public static void applyRectToLayout(@Nullable View layout, @NonNull ST_MTC_RECT r) {
        if (layout != null) {
            final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) layoutParams;
                ml.width = r.getIWidth();
                ml.height = r.getIHeight();
                ml.leftMargin = r.getIX();
                ml.topMargin = r.getIY();
                layout.setLayoutParams(ml);
            }
        }
    }
}
