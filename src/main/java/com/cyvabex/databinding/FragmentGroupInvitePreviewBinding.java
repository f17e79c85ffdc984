/*
 * Concrete binding for the group invite preview, with no separate abstract base or binding
 * component. mapBindings collects six slots, the root and five views found by id. The private
 * constructor casts slots 1 to 5 into the join button, invitation title, avatar, group name and
 * member count. It then untags the root, stores the binding on it and requests a rebind, which
 * only clears the dirty flags.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Binding of fragment_group_invite_preview (normally generated): the preview of a group one is
 * invited to: its avatar, name and member count, the invitation's title and the join button. The
 * layout binds no variables; slot 0 is the root.
 */
public class FragmentGroupInvitePreviewBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Index order here, join button first and member count last, is the order the private
        // constructor reads; the count 6 passed to mapBindings is the highest index plus one for
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.join_button, 1);
        sViewsWithIds.put(R.id.invite_title, 2);
        sViewsWithIds.put(R.id.avatar_view, 3);
        sViewsWithIds.put(R.id.group_name, 4);
        sViewsWithIds.put(R.id.member_count, 5);
    }

    @NonNull
    public final ProgressLoadingButton joinButton;
    @NonNull
    public final TextView inviteTitle;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView groupName;
    @NonNull
    public final TextView memberCount;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentGroupInvitePreviewBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private FragmentGroupInvitePreviewBinding(View root, Object[] bindings) {
        super(null, root, 0);
        joinButton = (ProgressLoadingButton) bindings[1];
        inviteTitle = (TextView) bindings[2];
        avatarView = (AvatarView) bindings[3];
        groupName = (TextView) bindings[4];
        memberCount = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing discards the initial all-ones value and leaves exactly
            // one pending bit.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every field-change callback is ignored and sets
        // no dirty bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
