/*
 * Reads one theme style's custom attributes into final fields and supplies the drawables and
 * resource ids used for that theme. The constructor pulls every value from the style through
 * R.styleable.Theme once and recycles the TypedArray; later getters just return those fields.
 * getCallDrawable picks a call background from an image resource, a flat background color, or a
 * gradient built from the theme color. getItemType gives cute themes their own list item type.
 */
package com.zenrimex.cyvabex.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.utils.ColorsKt;
import com.cyvabex.R;

public class ThemeBean implements MultiItemEntity {

    public final int themeResId;
    /**
     * Null when the style does not define the attribute. ThemeManager uses this key to store and
     * compare the selected theme.
     */
    public final String themeKey;
    public final boolean plus;
    /**
     * 0 when the style has no themeId attribute.
     */
    public final int id;
    public final int color;
    public final int nameResId;
    /**
     * These resource id fields hold 0 when their attribute is absent, and getCallDrawable treats 0
     * as no image.
     */
    public final int backgroundThumbnailResource;
    public final int themeThumbnailSmallResource;
    public final int callBackgroundThumbnailResource;
    public final int callBackgroundResource;
    public final int imBackgroundThumbnailResource;
    public final int imBackgroundResource;
    public final int themeMainPreviewThumbnail;
    public final int themeDialogResId;
    public final boolean isCuteTheme;
    public final boolean isNewTheme;

    public ThemeBean(Context context, int themeResId) {
        this.themeResId = themeResId;
        // Reads values from the given style resource, not from the context's current theme, so a
        // theme can be described without being applied.
        @SuppressLint("Recycle") TypedArray array = context.obtainStyledAttributes(themeResId, R.styleable.Theme);

        try {
            themeKey = array.getString(R.styleable.Theme_themeKey);
            plus = array.getBoolean(R.styleable.Theme_plus, false);
            id = array.getInt(R.styleable.Theme_themeId, 0);
            color = array.getColor(R.styleable.Theme_themeColor, 0);
            nameResId = array.getResourceId(R.styleable.Theme_themeName, 0);
            backgroundThumbnailResource = array.getResourceId(R.styleable.Theme_themeBackgroundThumbnail, 0);
            themeThumbnailSmallResource = array.getResourceId(R.styleable.Theme_themeThumbnailSmall, 0);
            callBackgroundThumbnailResource = array.getResourceId(R.styleable.Theme_callBackgroundThumbnail, 0);
            callBackgroundResource = array.getResourceId(R.styleable.Theme_callBackground, 0);
            imBackgroundThumbnailResource = array.getResourceId(R.styleable.Theme_imBackgroundThumbnail, 0);
            imBackgroundResource = array.getResourceId(R.styleable.Theme_imBackground, 0);
            themeMainPreviewThumbnail = array.getResourceId(R.styleable.Theme_themeMainPreviewThumbnail, 0);
            isCuteTheme = array.getBoolean(R.styleable.Theme_isCuteTheme, false);
            isNewTheme = array.getBoolean(R.styleable.Theme_isNewTheme, false);
            themeDialogResId = array.getResourceId(R.styleable.Theme_themeDialog, 0);
        } finally {
            // Recycling in finally releases the array even when a read throws, so every field must
            // be read inside the try block.
            array.recycle();
        }
    }

    public boolean isPlus() {
        return plus;
    }

    public int getId() {
        return id;
    }

    public int getColor() {
        return color;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Static, so a call background can be built for any image id and color, not only this bean's.
     */
    public static Drawable getCallDrawable(Context context, int imageResId, int color) {
        if (imageResId != 0) {
            return AppCompatResources.getDrawable(context, imageResId);
        }

        // When the isLight resource is false, the theme color is ignored and the app background
        // color is used as a flat fill.
        if (!context.getResources().getBoolean(R.bool.isLight)) {
            return new ColorDrawable(ContextCompat.getColor(context, R.color.background));
        }

        // The gradient runs from the theme color at the top to the same color with its brightness
        // lowered by 0.3, for example from 0.8 down to 0.5.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, ColorsKt.brightness(color, ColorsKt.getBrightness(color) - 0.3f)});
    }

    public Drawable getCallBackgroundThumbnailDrawable(Context context) {
        // The thumbnail and full-size variants differ only in the image id passed in, and both
        // fall back the same way.
        return getCallDrawable(context, callBackgroundThumbnailResource, color);
    }

    public Drawable getCallBackgroundDrawable(Context context) {
        return getCallDrawable(context, callBackgroundResource, color);
    }

    public int getImBackgroundThumbnailResource() {
        return imBackgroundThumbnailResource;
    }

    public int getImBackgroundResource() {
        return imBackgroundResource;
    }

    public int getThemeMainPreviewThumbnail() {
        return themeMainPreviewThumbnail;
    }

    public int getThemeResId() {
        return themeResId;
    }

    /** The style of a screen with a transparent window (BaseActionBarActivity.isTransparentTheme). */
    public int getTransparentStyle() {
        // Every theme returns the same style, independent of the attributes read in the
        // constructor.
        return R.style.AppTheme_ActionBar_Transparent;
    }

    public int getBackgroundThumbnailResource() {
        return backgroundThumbnailResource;
    }

    public int getThemeThumbnailSmallResource() {
        return themeThumbnailSmallResource;
    }

    public int getThemeDialogResId() {
        return themeDialogResId;
    }

    public String getThemeKey() {
        return themeKey;
    }

    public boolean isCuteTheme() {
        return isCuteTheme;
    }

    public boolean isNewTheme() {
        return isNewTheme;
    }

    @Override
    public int getItemType() {
        // Cute themes report item type 2 and all others 3, which a MultiItemEntity adapter uses to
        // choose the item view.
        if (isCuteTheme) {
            return 2;
        } else {
            return 3;
        }
    }
}
