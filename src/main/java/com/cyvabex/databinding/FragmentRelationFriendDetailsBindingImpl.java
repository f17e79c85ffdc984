/*
 * Maps the friend profile layout's views into slots and passes slots 1 to 21 to
 * FragmentRelationFriendDetailsBinding. It runs the minimal binding cycle for a layout without
 * variables. The constructor marks the binding dirty with bit 0x1 and requests a rebind.
 * executeBindings only clears that bit, so hasPendingBindings turns false after the first pass and
 * again after each later invalidateAll; no view is changed during binding.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentRelationFriendDetailsBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 21.
 */
public class FragmentRelationFriendDetailsBindingImpl extends FragmentRelationFriendDetailsBinding {

    /**
     * Maps each layout id to a slot index. The slot number, not the order of the puts, decides
     * where mapBindings stores each view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.avatarView, 2);
        sViewsWithIds.put(R.id.tvDisplayName, 3);
        sViewsWithIds.put(R.id.ivArrow, 4);
        sViewsWithIds.put(R.id.tvNickName, 5);
        sViewsWithIds.put(R.id.tvCyvaBexId, 6);
        sViewsWithIds.put(R.id.tvGroupAlias, 7);
        sViewsWithIds.put(R.id.tvName, 8);
        sViewsWithIds.put(R.id.tvOnlineState, 9);
        sViewsWithIds.put(R.id.tvChat, 10);
        sViewsWithIds.put(R.id.tvVoiceCall, 11);
        sViewsWithIds.put(R.id.tvVideoCall, 12);
        sViewsWithIds.put(R.id.clTalkie, 13);
        sViewsWithIds.put(R.id.talkieAnimView, 14);
        sViewsWithIds.put(R.id.talkieBadgeView, 15);
        sViewsWithIds.put(R.id.tvPhone, 16);
        sViewsWithIds.put(R.id.tvWallpaper, 17);
        sViewsWithIds.put(R.id.tvCreateGroup, 18);
        sViewsWithIds.put(R.id.tvShare, 19);
        sViewsWithIds.put(R.id.tvRelationship, 20);
        sViewsWithIds.put(R.id.groupFriendViews, 21);
    }

    /**
     * The initial all-ones value is replaced by 0x1 in the constructor's invalidateAll, and 0x1 is
     * the only bit this class ever sets.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRelationFriendDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root plus 21 id views. Adding a view with an id means adding a put above,
        // raising this count and passing the new slot to the superclass constructor in the
        // matching position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private FragmentRelationFriendDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout at that slot, or construction fails
        // with ClassCastException. For example, slot 14 must be a LottieAnimationView.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[2]
            , (com.zenrimex.cyvabex.view.JTNameTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[10]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[11]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.view.View) bindings[15]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[16]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[17]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[18]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[19]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[21]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be looked up again from the inflated view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
