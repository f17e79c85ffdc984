/*
 * Builds the talkie binding from an inflated root. mapBindings walks the view tree into a 21-slot
 * array, using sViewsWithIds for views with ids and sIncludes to create the included relation
 * card's own binding in slot 6. The private constructor casts each slot to the parent's parameter
 * type and order, then tags the root and calls invalidateAll. Nothing is bound, so setVariable and
 * onFieldChange always return false, and executeBindings only resets mDirtyFlags.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentSupportTalkieBinding built from its layout (the talkie screen): slot 0 is the root (cl_root), slot 1 unused, slot 2 toolbar, slot 3 iv_background, slot 4 card_relation, slot 5 recycler_view, slot 6 include item_talkie_relation, slot 7 cl_btn_unread_start, slot 8 cl_btn_unread_end, slot 9 recycler_view_conversation, slot 10 cl_recording_container, slot 11 tv_recording_status, slot 12 tv_recording_duration, slot 13 cl_bottom_container, slot 14 tv_tips, slot 15 pulse_view, slot 16 btn_record, slot 17 iv_record, slot 18 iv_discard, slot 19 iv_send, slot 20 playing_notification_view. The layout binds no variables.
 */
public class FragmentSupportTalkieBindingImpl extends FragmentSupportTalkieBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;
    static {
        // 21 matches the slot count passed to mapBindings below.
        sIncludes = new IncludedLayouts(21);
        // Index 0 means the include sits directly under the root view. The value {6} is the slot
        // that receives the child's ItemTalkieRelationBinding rather than a View, which is why the
        // constructor casts bindings[6] to that binding type.
        sIncludes.setIncludes(0, new String[] {"item_talkie_relation"}, new int[] {6}, new int[] {R.layout.item_talkie_relation});
    }

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 6 has no entry here because sIncludes fills it instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.iv_background, 3);
        sViewsWithIds.put(R.id.card_relation, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.cl_btn_unread_start, 7);
        sViewsWithIds.put(R.id.cl_btn_unread_end, 8);
        sViewsWithIds.put(R.id.recycler_view_conversation, 9);
        sViewsWithIds.put(R.id.cl_recording_container, 10);
        sViewsWithIds.put(R.id.tv_recording_status, 11);
        sViewsWithIds.put(R.id.tv_recording_duration, 12);
        sViewsWithIds.put(R.id.cl_bottom_container, 13);
        sViewsWithIds.put(R.id.tv_tips, 14);
        sViewsWithIds.put(R.id.pulse_view, 15);
        sViewsWithIds.put(R.id.btn_record, 16);
        sViewsWithIds.put(R.id.iv_record, 17);
        sViewsWithIds.put(R.id.iv_discard, 18);
        sViewsWithIds.put(R.id.iv_send, 19);
        sViewsWithIds.put(R.id.playing_notification_view, 20);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1 before any
     * binding pass, and executeBindings resets it to 0.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportTalkieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // bindings[1] stays null because nothing maps to it, and the private constructor never
        // reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentSupportTalkieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes follow layout order, which here also matches the parent's parameter order,
        // running from bindings[0] (clRoot) to bindings[20].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.cyvabex.databinding.ItemTalkieRelationBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (com.zenrimex.cyvabex.talkie.JTRipplePulseView) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (com.zenrimex.cyvabex.talkie.JTTalkiePlayingNotificationView) bindings[20]);
        ((View) bindings[0]).setTag(null);
        // Runs after super() has stored all fields, so the binding found through root's tag is
        // complete.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a later executeBindings call rather than running it now;
        // executePendingBindings can force it sooner.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
