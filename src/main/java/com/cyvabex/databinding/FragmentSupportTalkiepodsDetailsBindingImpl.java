/*
 * Builds the pods detail binding from its inflated root. mapBindings fills a thirty-slot array,
 * with slot 0 holding the root and the rest placed by sViewsWithIds. The private constructor casts
 * each slot into the parent's alphabetically ordered parameters. After tagging the root it calls
 * invalidateAll, which sets the dirty flag and asks for a rebind; hasPendingBindings reports true
 * until that pass runs.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of fragment_support_talkiepods_details (normally generated): slot 0 is the root, slots 1
 * to 29 the views with ids. No expressions are bound, so executeBindings only clears the flag.
 */
public class FragmentSupportTalkiepodsDetailsBindingImpl extends FragmentSupportTalkiepodsDetailsBinding {

    /**
     * Null tells mapBindings that this layout has no include tags, so no child bindings are
     * created.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the views' order in the layout, from toolbar at 1 to
        // tvHearingProtectionMode at 29, and the constructor depends on these exact numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivHeader, 2);
        sViewsWithIds.put(R.id.tvTalkiePodName, 3);
        sViewsWithIds.put(R.id.pbStateLoading, 4);
        sViewsWithIds.put(R.id.headphoneBatteryLayout, 5);
        sViewsWithIds.put(R.id.batteryView, 6);
        sViewsWithIds.put(R.id.watchPecentageTv, 7);
        sViewsWithIds.put(R.id.earSwitchIv, 8);
        sViewsWithIds.put(R.id.earSwitchTv, 9);
        sViewsWithIds.put(R.id.tvVolume, 10);
        sViewsWithIds.put(R.id.volumeBackground, 11);
        sViewsWithIds.put(R.id.sbVolume, 12);
        sViewsWithIds.put(R.id.clParentControl, 13);
        sViewsWithIds.put(R.id.scParentControl, 14);
        sViewsWithIds.put(R.id.pbParentControl, 15);
        sViewsWithIds.put(R.id.clTodayUsageTime, 16);
        sViewsWithIds.put(R.id.scDailyUsageControl, 17);
        sViewsWithIds.put(R.id.pbDailyUsageControl, 18);
        sViewsWithIds.put(R.id.ivDailyLimitReminder, 19);
        sViewsWithIds.put(R.id.clDailyUsageLimitTime, 20);
        sViewsWithIds.put(R.id.tvTodayLeftTime, 21);
        sViewsWithIds.put(R.id.tvTodayLeftTimeValue, 22);
        sViewsWithIds.put(R.id.tvTodayLeftTimeUnit, 23);
        sViewsWithIds.put(R.id.tvTemporaryChange, 24);
        sViewsWithIds.put(R.id.tvDailyTimeLabel, 25);
        sViewsWithIds.put(R.id.tvDailyUsageLimitTime, 26);
        sViewsWithIds.put(R.id.boostTimeTv, 27);
        sViewsWithIds.put(R.id.clHearingProtectionMode, 28);
        sViewsWithIds.put(R.id.tvHearingProtectionMode, 29);
    }

    public FragmentSupportTalkiepodsDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the root's slot 0 plus the 29 ids above. An id missing from the inflated tree
        // leaves its slot null, and the cast below passes that null into a field marked @NonNull.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private FragmentSupportTalkiepodsDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks the slot of its matching id. For example, the first parameter,
        // batteryView, takes bindings[6] because R.id.batteryView maps to 6, while toolbar, the
        // eighteenth parameter, takes bindings[1]. Adding or reordering a view means changing both
        // the map and this list.
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.talkiepods.view.TalkiePodsBatteryView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // Runs after every field is assigned, so the binding stored on root is fully built;
        // invalidateAll comes last so the rebind it schedules sees a complete object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than calling it; until it runs, hasPendingBindings
        // stays true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Declared last, but its initializer runs when super() returns, before the constructor's own
     * invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
