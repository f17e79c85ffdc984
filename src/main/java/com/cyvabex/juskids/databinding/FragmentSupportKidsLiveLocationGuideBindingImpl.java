/*
 * Binds the live-location guide screen's layout to typed view fields and fills in the parts that
 * depend on the SdkUtils platform checks. The constructor maps the inflated view tree into an
 * indexed bindings array and hands those views to the superclass. It then clears the tags on the
 * views it found by tag and marks the binding dirty. On each rebind, executeBindings picks
 * drawables and strings by SdkUtils.hasS(), and shows or hides the guide container and title by
 * SdkUtils.hasQ(). The layout has no variables or observable fields, so mDirtyFlags is the only
 * state.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.utils.SdkUtils;
import com.cyvabex.juskids.R;

public class FragmentSupportKidsLiveLocationGuideBindingImpl extends FragmentSupportKidsLiveLocationGuideBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view found by its resource id a fixed slot, here 8 to 20. Slot 0 is the root,
        // and slots 1 to 7 are left for the views mapBindings locates by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.cl_desc_container, 10);
        sViewsWithIds.put(R.id.tv_desc_title, 11);
        sViewsWithIds.put(R.id.aiv_desc_img, 12);
        sViewsWithIds.put(R.id.ll_guide_1, 13);
        sViewsWithIds.put(R.id.ll_guide_2, 14);
        sViewsWithIds.put(R.id.ll_guide_3, 15);
        sViewsWithIds.put(R.id.tv_guide_desc_3, 16);
        sViewsWithIds.put(R.id.aiv_guide_img_3, 17);
        sViewsWithIds.put(R.id.ll_guide_4, 18);
        sViewsWithIds.put(R.id.tv_guide_desc_4, 19);
        sViewsWithIds.put(R.id.aiv_guide_img_4, 20);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSupportKidsLiveLocationGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array: the highest slot, 20, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Each index cast here must match the parameter order of the superclass constructor. A wrong
     * index passes the wrong view, or fails with ClassCastException when the types differ.
     */
    public FragmentSupportKidsLiveLocationGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Removes the lookup tags from the root and from the seven views found by tag. Views found
        // by id carry no such tag, so they are skipped.
        this.aivGuideImg1.setTag(null);
        this.aivGuideImg2.setTag(null);
        this.clGuideContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContinue.setTag(null);
        this.tvGuideDesc1.setTag(null);
        this.tvGuideDesc2.setTag(null);
        this.tvGuideTitle.setTag(null);
        // Stores this binding on the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so the first executeBindings call writes
        // every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same monitor that executeBindings uses to read and clear the flags. A
        // request made while a bind is running therefore survives into the next rebind.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. This includes the all-ones starting value, which
            // holds before the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never schedules a rebind from
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. Bits set by invalidateAll after
            // this point start a new rebind instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            if ((dirtyFlags & 0x1L) != 0) {
                if (SdkUtils.hasQ()) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x1L) != 0) {
                if (SdkUtils.hasS()) {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x2L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            // Each image gets the _has_s drawable when SdkUtils.hasS() is true and the plain
            // drawable otherwise, applied through BindingAdapters.setSrcCompat.
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSrcCompat(this.aivGuideImg1, SdkUtils.hasS()?androidx.appcompat.content.res.AppCompatResources.getDrawable(this.aivGuideImg1.getContext(), R.drawable.img_kids_live_location_guide1_has_s):androidx.appcompat.content.res.AppCompatResources.getDrawable(this.aivGuideImg1.getContext(), R.drawable.img_kids_live_location_guide1));
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSrcCompat(this.aivGuideImg2, SdkUtils.hasS()?androidx.appcompat.content.res.AppCompatResources.getDrawable(this.aivGuideImg2.getContext(), R.drawable.img_kids_live_location_guide2_has_s):androidx.appcompat.content.res.AppCompatResources.getDrawable(this.aivGuideImg2.getContext(), R.drawable.img_kids_live_location_guide2));
            // When SdkUtils.hasQ() is false, the container and the guide title below are GONE.
            // They are hidden and also take up no layout space.
            this.clGuideContainer.setVisibility(SdkUtils.hasQ()?android.view.View.VISIBLE:android.view.View.GONE);
            // Unlike the sign-up guide, this binding passes the root view's Context to
            // drawFillRoundView instead of a resolved color.
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.tvContinue, getRoot().getContext());
            // Uses the same hasS() test as the images, so each step's text and picture change
            // together. When hasS() is true, step 1 shows Live_location_tracker_guide_desc1_hasS
            // with img_kids_live_location_guide1_has_s.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGuideDesc1, SdkUtils.hasS()?this.tvGuideDesc1.getResources().getString(R.string.Live_location_tracker_guide_desc1_hasS):this.tvGuideDesc1.getResources().getString(R.string.Live_location_tracker_guide_desc1));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGuideDesc2, SdkUtils.hasS()?this.tvGuideDesc2.getResources().getString(R.string.Live_location_tracker_guide_desc2_hasS):this.tvGuideDesc2.getResources().getString(R.string.Live_location_tracker_guide_desc2));
            this.tvGuideTitle.setVisibility(SdkUtils.hasQ()?android.view.View.VISIBLE:android.view.View.GONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
