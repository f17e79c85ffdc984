/*
 * Lays a full-screen native ad over an activity by adding views straight onto its window's decor
 * view, and takes them down again. showAdView stacks a background frame, the ad view and a close
 * view, while hideAdView and isAdViewShowing find these later only by view ID. The close view from
 * getBackImageView already carries its ID, but showAdView sets none on the ad view, so the caller
 * must give it the nativeAdView ID for it to be found.
 */
package com.zenrimex.cyvabex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

import com.cyvabex.R;

import org.cyvabex.kotlin.stdlib.view.ViewKt;

public abstract class AdUtils {

    /**
     * Builds the close control: the small back icon tinted with the theme's themeColor attribute
     * and stretched to fill its bounds, over a round fill drawn with the background and pressed
     * colours.
     */
    public static ImageView getBackImageView(Context context, View.OnClickListener onClickListener) {
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.nativeCloseView);
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_back_small);
        int colorSecondary = ExtendContextKt.getAttrColor(context, R.attr.themeColor);
        drawable = DrawableUtils.tintColor(drawable, colorSecondary);
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(onClickListener);
        TintUtils.drawFillRoundView(
                imageView,
                ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.pressed_color)
        );
        return imageView;
    }

    public static void showAdView(final Activity activity, final View adView, final View closeView) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();

        FrameLayout nativeAdBackground = new FrameLayout(activity);
        nativeAdBackground.setId(R.id.nativeAdBackground);
        nativeAdBackground.setBackgroundColor(ContextCompat.getColor(activity, R.color.background));

        // Added first, so it lies under the ad view and the close view and covers the whole window
        // behind them.
        rootView.addView(nativeAdBackground, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Insets windowInsets = ViewKt.getWindowInsets(rootView);

        int strokeWidth = ExtendContextKt.dp2px(activity, 1.0F);
        adView.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        adView.setBackgroundResource(R.drawable.jt_native_splash_bg);

        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The 56dp gap below the system-bar inset leaves room for the close view, a 24dp square
        // placed 16dp below that inset; for example, a 24dp status bar gives an 80dp top margin.
        adViewLayoutParams.topMargin = windowInsets.top + ExtendContextKt.dp2px(activity, 56.0F);
        adViewLayoutParams.bottomMargin = windowInsets.bottom;
        rootView.addView(adView, adViewLayoutParams);

        FrameLayout.LayoutParams closeViewLayoutParams = new FrameLayout.LayoutParams(ExtendContextKt.dp2px(activity, 24.0F), ExtendContextKt.dp2px(activity, 24.0F));
        closeViewLayoutParams.topMargin = windowInsets.top + ExtendContextKt.dp2px(activity, 16.0F);
        // With no gravity set, the frame places the view at its top start corner, which is the
        // right side in RTL, so the 16dp inset goes on whichever side is the start.
        closeViewLayoutParams.leftMargin = ContextUtils.isRtl(activity) ? 0 : ExtendContextKt.dp2px(activity, 16.0F);
        closeViewLayoutParams.rightMargin = ContextUtils.isRtl(activity) ? ExtendContextKt.dp2px(activity, 16.0F) : 0;
        rootView.addView(closeView, closeViewLayoutParams);
    }

    public static void hideAdView(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        View nativeAdBackground = rootView.findViewById(R.id.nativeAdBackground);
        // Each view is removed only if it is found, so calling this when no ad is shown, or
        // calling it twice, does nothing.
        if (nativeAdBackground != null) {
            rootView.removeView(nativeAdBackground);
        }

        View nativeAdViewContainer = rootView.findViewById(R.id.nativeAdViewContainer);
        if (nativeAdViewContainer != null) {
            rootView.removeView(nativeAdViewContainer);
        }

        View nativeAdView = rootView.findViewById(R.id.nativeAdView);
        if (nativeAdView != null) {
            rootView.removeView(nativeAdView);
        }

        View nativeCloseView = rootView.findViewById(R.id.nativeCloseView);
        if (nativeCloseView != null) {
            rootView.removeView(nativeCloseView);
        }
    }

    public static boolean isAdViewShowing(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // Checks only for the nativeAdView ID, so an ad view added without that ID reads as not
        // showing.
        View view = rootView.findViewById(R.id.nativeAdView);
        return view != null;
    }
}
