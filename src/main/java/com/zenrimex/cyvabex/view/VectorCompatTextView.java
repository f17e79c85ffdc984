/*
 * Passes every compound drawable it sets through sized(). That applies drawableWidth by
 * drawableHeight when both are positive, and the intrinsic size otherwise. The single-side setters
 * read the current four drawables and replace only their own side. load() turns resource ids into
 * drawables and treats sentinel ids as none. When a drawable click listener is set, onTouchEvent
 * takes down and up events over the left or right drawable. createDrawable is a separate static
 * helper that renders a tinted resource into a bitmap of fixed size.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose compound drawables may be vector resources, set by id, and drawn at one size
 * for all sides once setDrawableSize is called (otherwise at their intrinsic size).
 */
public class VectorCompatTextView extends AppCompatTextView {

    /**
     * The id callers pass for "no icon", as IconTextHelper and AvatarView do.
     */
    public static final int NO_DRAWABLE = 0xabcd;

    /**
     * Both stay 0 until setDrawableSize, so intrinsic sizes apply until then.
     */
    private int drawableWidth;
    private int drawableHeight;
    private View.OnClickListener drawableClickListener;

    public VectorCompatTextView(Context context) {
        this(context, null);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Tints the compound drawables (the icons beside the text) with one colour. */
    public void setIconColor(@androidx.annotation.ColorInt int color) {
        // One colour for every state of all the compound drawables.
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(this, android.content.res.ColorStateList.valueOf(color));
    }

    public void setDrawableSize(int width, int height) {
        drawableWidth = width;
        drawableHeight = height;
        // Re-sizes the drawables already set. Those set later pass through sized() as well.
        Drawable[] relative = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(sized(relative[0]), sized(relative[1]), sized(relative[2]), sized(relative[3]));
    }

    /**
     * The id goes through load(), so 0, -1 or NO_DRAWABLE clears the start side.
     */
    public void setVectorDrawableStart(@DrawableRes int resId) {
        setDrawableStart(load(resId));
    }

    public void setVectorDrawableEnd(@DrawableRes int resId) {
        setDrawableEnd(load(resId));
    }

    public void setVectorDrawableLeft(@DrawableRes int resId) {
        // Works on the absolute left side, unlike the start and end setters, which use the
        // relative sides.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(sized(load(resId)), drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawableStart(@Nullable Drawable drawable) {
        // Only the new drawable gets sized. The other three keep the bounds they already had.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(sized(drawable), drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawableTop(@Nullable Drawable drawable) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], sized(drawable), drawables[2], drawables[3]);
    }

    public void setDrawableEnd(@Nullable Drawable drawable) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], sized(drawable), drawables[3]);
    }

    /** The icon resId tinted with tintColor (0: left untinted), drawn into a width x height bitmap. */
    public static android.graphics.drawable.BitmapDrawable createDrawable(Context context, @DrawableRes int resId, int tintColor, int width, int height) {
        Drawable icon = AppCompatResources.getDrawable(context, resId);
        // A tintColor of 0 means no tint, so a fully transparent colour cannot be used as one.
        icon = tintColor == 0 ? icon : com.zenrimex.cyvabex.utils.DrawableUtils.tint(icon, tintColor);
        // The new bitmap starts transparent, so a resource that fails to load yields an empty
        // bitmap of the requested size.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        if (icon != null) {
            // The icon is stretched to the full width and height, without keeping its aspect
            // ratio.
            icon.setBounds(0, 0, width, height);
            icon.draw(new android.graphics.Canvas(bitmap));
        }
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Called when a tap lands on the left or right compound drawable (a close icon, say).
     */
    public void setOnDrawableClickListener(View.OnClickListener listener) {
        drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableClickListener != null && isOnSideDrawable(event.getX())) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Consuming the down makes the up come back to this view. It also keeps super from
                // starting its own press handling.
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // An up over a side drawable fires the drawable listener instead of the view's
                // normal click. Other actions in that zone still reach super.
                drawableClickListener.onClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnSideDrawable(float x) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        // Each zone is the padding plus the drawable's bounds width. With paddingLeft 16 and a 24
        // px left icon, taps at x ≤ 40 hit. With width 300, paddingRight 16 and a 24 px right
        // icon, taps at x ≥ 260 hit.
        return (left != null && x <= getPaddingLeft() + left.getBounds().width())
                || (right != null && x >= getWidth() - getPaddingRight() - right.getBounds().width());
    }

    /**
     * 0, -1 and NO_DRAWABLE clear the side instead of naming a resource.
     */
    @Nullable
    private Drawable load(@DrawableRes int resId) {
        if (resId == 0 || resId == -1 || resId == NO_DRAWABLE) {
            return null;
        }
        return AppCompatResources.getDrawable(getContext(), resId);
    }

    @Nullable
    private Drawable sized(@Nullable Drawable drawable) {
        if (drawable != null) {
            // Both dimensions must be positive: setDrawableSize(48, 0) keeps intrinsic sizes.
            if (drawableWidth > 0 && drawableHeight > 0) {
                drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        return drawable;
    }
}
