/*
 * Static helpers that read styled attribute values, preferring a resource-id lookup over the
 * array's own inline value. For colour state lists and drawables, a non-zero resource id is first
 * resolved through a context-aware loader, and the array's direct getter is used only when that
 * yields null or no id exists. The dimension helpers either follow a theme attribute reference or
 * read a style's dimension, with special rounding for dip units.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public abstract class AttrResolver {
    /**
     * Same resource-first order as getColorStateList, but it reads the TypedArray from the
     * wrapper's c field and falls back to the wrapper's l method.
     */
    public static ColorStateList resolveColorStateList(Context context, f94 styledAttributes, int index) {
        TypedArray typedArray = (TypedArray) styledAttributes.c;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList csl = vjd.e(context, resourceId);
                if (csl != null) {
                    return csl;
                }
            }
        }
        return styledAttributes.l(index);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList csl = vjd.e(context, resourceId);
                if (csl != null) {
                    return csl;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int index, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        // TypedValue type 2 is TYPE_ATTRIBUTE: the entry names a theme attribute rather than
        // holding a dimension, so it is looked up in the context theme and the temporary array is
        // recycled before returning.
        if (typedArray.getValue(index, typedValue) && typedValue.type == 2) {
            TypedArray resourceTypedArray = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int ta = resourceTypedArray.getDimensionPixelSize(0, defaultValue);
            resourceTypedArray.recycle();
            return ta;
        } else {
            return typedArray.getDimensionPixelSize(index, defaultValue);
        }
    }

    public static Drawable resolveDrawable(Context context, TypedArray a, int drawableAttributeId) {
        if (a.hasValue(drawableAttributeId)) {
            int resId = a.getResourceId(drawableAttributeId, 0);
            if (resId != 0) {
                Drawable drawable = iyc.a(context, resId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return a.getDrawable(drawableAttributeId);
    }

    /**
     * Returns 0 when styleId is 0 or when the style defines neither index 4 nor index 2 of bg8.N;
     * index 4 wins when both are present.
     */
    public static int resolveStyleDimension(Context context, int styleId) {
        if (styleId != 0) {
            TypedArray a = context.obtainStyledAttributes(styleId, bg8.N);
            TypedValue value = new TypedValue();
            boolean hasValue = a.getValue(4, value);
            if (!hasValue) {
                hasValue = a.getValue(2, value);
            }
            // The array can be recycled here because getValue has already filled the separate
            // TypedValue.
            a.recycle();
            if (hasValue) {
                int unit = value.getComplexUnit();
                int data = value.data;
                // Complex unit 2 is COMPLEX_UNIT_DIP, scaled by density and rounded, so 1.5dp at
                // density 2.0 gives 3; any other unit goes through complexToDimensionPixelSize.
                if (unit == 2) {
                    float val = TypedValue.complexToFloat(data);
                    return Math.round(val * (float) context.getResources().getDisplayMetrics().density);
                } else {
                    return TypedValue.complexToDimensionPixelSize(data, context.getResources().getDisplayMetrics());
                }
            }
        }
        return 0;
    }

    public static boolean isLargeFontScale(Context context) {
        // True at 130% font scale or larger; exactly 1.3 counts.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }
}
