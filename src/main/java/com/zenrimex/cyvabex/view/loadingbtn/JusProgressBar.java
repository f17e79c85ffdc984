/*
 * Shows one of two loading indicators inside a FrameLayout, chosen once at construction from a
 * theme attribute: a small classic ProgressBar or a Lottie animation view, each filling the
 * layout. Only the matching child is created and the choice is stored in mLoadingType. For that
 * reason, setProgressBarColor and both setAnimation overloads check the type first and do nothing
 * for the other kind. A bar colour from the layout attributes is applied only in classic mode.
 */
package com.zenrimex.cyvabex.view.loadingbtn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

public class JusProgressBar extends FrameLayout {

    public final static int TYPE_CLASSIC = 0;
    public final static int TYPE_LOTTIE = 1;

    /**
     * Holds TYPE_CLASSIC or TYPE_LOTTIE; only the matching view field is set and the other stays
     * null.
     */
    public int mLoadingType;

    public ProgressBar pbLoading;
    public LottieAnimationView lavLoading;

    public JusProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public JusProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JusProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    /**
     * Being final, it cannot be overridden, which matters because every constructor calls it.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JusProgressBar, defStyleAttr, 0);
        try {
            try {
                // Read from the theme rather than the TypedArray; a missing attribute falls back
                // to classic, and any value other than 0 takes the Lottie branch.
                mLoadingType = ExtendContextKt.getAttrInt(context, R.attr.jusProgressBarLoadingType);
            } catch (Resources.NotFoundException ignore) {
                mLoadingType = TYPE_CLASSIC;
            }

            if (mLoadingType == TYPE_CLASSIC) {
                pbLoading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
                LayoutParams lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(pbLoading, lp);

                // A colour of 0 counts as unset, so a fully transparent colour is never applied
                // here.
                int progressBarColor = ta.getColor(R.styleable.ProgressLoadingButton_progressLoadingBarColor, 0);
                if (progressBarColor != 0) {
                    setProgressBarColor(progressBarColor);
                }
            } else {
                lavLoading = new LottieAnimationView(context, null, R.attr.jusProgressBarStyle);
                // Default asset loaded at creation; the setAnimation overloads replace it.
                lavLoading.setAnimation("kids_loading.json");
                LayoutParams lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(lavLoading, lp);
            }

        } finally {
            // Recycled in finally so the TypedArray is released even if building the child view
            // throws.
            ta.recycle();
        }
    }

    public void setProgressBarColor(int color) {
        // The type check keeps this from touching pbLoading, which is null in Lottie mode.
        if (mLoadingType == TYPE_CLASSIC) {
            pbLoading.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    public void setAnimation(@RawRes int id) {
        if (mLoadingType == TYPE_LOTTIE) {
            lavLoading.setAnimation(id);
        }
    }

    public void setAnimation(String assetName) {
        if (mLoadingType == TYPE_LOTTIE) {
            lavLoading.setAnimation(assetName);
        }
    }
}
