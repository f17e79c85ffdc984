/*
 * Applies a stored tint list and tint mode to a CompoundButton's button drawable or an
 * AppCompatCheckedTextView's check mark, and loads button drawable and tint attributes from XML.
 * The fields serve two set-ups. The TextView constructor starts with no tint and both flags
 * cleared. The other constructor stores a compose runtime owner in view, a PairMatcher in tintList
 * and a value in tintMode, and sets ready; resolveTint reads that value. The apply methods do
 * nothing unless the drawable exists and at least one flag is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public final class CompoundTintHelper {
    /**
     * Cast to ColorStateList by the apply methods, though the five-argument constructor stores a
     * PairMatcher here.
     */
    public Object tintList;
    public Object tintMode;
    public final Object view;
    /**
     * When true, the apply methods set tintList on the drawable and resolveTint returns null;
     * hasTintMode likewise gates setting tintMode.
     */
    public boolean hasTintList;
    public boolean hasTintMode;
    public boolean ready;

    public CompoundTintHelper(androidx.compose.runtime.e owner, Object value, boolean hasTintList, PairMatcher pairMatcher, boolean hasTintMode) {
        this.view = owner;
        this.hasTintList = hasTintList;
        this.tintList = pairMatcher;
        this.hasTintMode = hasTintMode;
        this.tintMode = value;
        this.ready = true;
    }

    public void applyButtonTint() {
        CompoundButton compoundButton = (CompoundButton) this.view;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable != null && (this.hasTintList || this.hasTintMode)) {
            // mutate() gives the drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            Drawable mutate = buttonDrawable.mutate();
            if (this.hasTintList) {
                mutate.setTintList((ColorStateList) this.tintList);
            }
            if (this.hasTintMode) {
                mutate.setTintMode((PorterDuff.Mode) this.tintMode);
            }
            // Copies the button's current drawable state so the tint shows the colour for its
            // present state, for example checked or pressed, right away.
            if (mutate.isStateful()) {
                mutate.setState(compoundButton.getDrawableState());
            }
            // Hands the tinted drawable back to the button so it is attached and redrawn.
            compoundButton.setButtonDrawable(mutate);
        }
    }

    public void applyCheckMarkTint() {
        AppCompatCheckedTextView appCompatCheckedTextView = (AppCompatCheckedTextView) this.view;
        Drawable checkMarkDrawable = appCompatCheckedTextView.getCheckMarkDrawable();
        if (checkMarkDrawable != null && (this.hasTintList || this.hasTintMode)) {
            // Same steps as applyButtonTint, applied to the check mark drawable.
            Drawable mutate = checkMarkDrawable.mutate();
            if (this.hasTintList) {
                mutate.setTintList((ColorStateList) this.tintList);
            }
            if (this.hasTintMode) {
                mutate.setTintMode((PorterDuff.Mode) this.tintMode);
            }
            if (mutate.isStateful()) {
                mutate.setState(appCompatCheckedTextView.getDrawableState());
            }
            appCompatCheckedTextView.setCheckMarkDrawable(mutate);
        }
    }

    /**
     * Returns null when hasTintList is set, otherwise tintMode when it is non-null. For example,
     * hasTintList false and value "x" give "x". If tintMode is null, it warns, calls
     * Assertions.fail(), and returns null if that call comes back.
     */
    public Object resolveTint() {
        if (this.hasTintList) {
            return null;
        }
        Object obj = this.tintMode;
        if (obj != null) {
            return obj;
        }
        Diagnostics.warn("Unexpected form of a provided value");
        Assertions.fail();
        return null;
    }

    public void loadFromAttributes(AttributeSet attributeSet, int i) {
        CompoundButton compoundButton = (CompoundButton) this.view;
        Context context = compoundButton.getContext();
        int[] attrs = Styleables.COMPOUND_BUTTON_ATTRS;
        // Obtains the styled attributes for the given default style attribute i, with default
        // style resource 0. The TypedArray comes from this wrapper, which must be recycled.
        ListNode obtain = ListNode.obtain(i, 0, context, attributeSet, attrs);
        TypedArray typedArray = (TypedArray) obtain.typedArray;
        // Passes the same attributes and TypedArray to ViewStateCache.saveStyle before any value
        // is read.
        ViewStateCache.saveStyle(compoundButton, compoundButton.getContext(), attrs, attributeSet, (TypedArray) obtain.typedArray, i, 0);
        try {
            // Prefer the drawable at index 1; fall back to index 0 when it is missing or cannot be loaded.
            buttonLoaded:
            {
                if (typedArray.hasValue(1)) {
                    int resourceId = typedArray.getResourceId(1, 0);
                    if (resourceId != 0) {
                        try {
                            compoundButton.setButtonDrawable(SdkUtils.loadDrawable(compoundButton.getContext(), resourceId));
                            // Leaves the labelled block so index 0 is not consulted once the index
                            // 1 drawable is set.
                            break buttonLoaded;
                        } catch (Resources.NotFoundException unused) {
                        }
                    }
                }
                if (typedArray.hasValue(0)) {
                    int resourceId = typedArray.getResourceId(0, 0);
                    if (resourceId != 0) {
                        compoundButton.setButtonDrawable(SdkUtils.loadDrawable(compoundButton.getContext(), resourceId));
                    }
                }
            }
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(obtain.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // The -1 default never applies here, since hasValue(3) was checked; parseTintMode
                // gets null as its fallback.
                compoundButton.setButtonTintMode(PorterDuffHelper.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycling in finally returns the TypedArray even if loading the index 0 drawable
            // throws.
            obtain.recycle();
        }
    }

    /**
     * Leaves ready false, unlike the other constructor.
     */
    public CompoundTintHelper(TextView view) {
        this.tintList = null;
        this.tintMode = null;
        this.hasTintList = false;
        this.hasTintMode = false;
        this.view = view;
    }
}
