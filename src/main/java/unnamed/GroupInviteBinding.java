/*
 * Data binding for a group-invite chat row. The constructor resolves twelve view slots from the
 * root and binds the included layouts in slots 1 to 5. It keeps the reply-include binding from
 * slot 6 as a child and tags the root with this binding. A dirty-flag word, guarded by
 * synchronizing on this, records whether a rebind is pending. executeBindings clears the word and
 * runs the child's bindings.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatReplyInBinding;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;

public final class GroupInviteBinding extends ViewDataBinding {
    public  final IncludeItemChatReplyInBinding includeChatReply;
    /**
     * Slot 0, the root, includes the reply layout, whose binding fills slot 6.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    /**
     * Maps the row's plain view ids to slots 7 to 11 in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     */
    public long mDirtyFlags =  -1L ;

    static {
        sIncludes.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{6},
                new int[]{R.layout.include_item_chat_reply_in});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.tvInviteTitle, 8);
        sViewsWithIds.put(R.id.avatar, 9);
        sViewsWithIds.put(R.id.tvGroupName, 10);
        sViewsWithIds.put(R.id.tvMemberCount, 11);
    }
    public GroupInviteBinding(@NonNull View root) {
        super(null, root, 0);
        // Returns one entry per slot, 12 in all. A slot whose view is absent from the layout is
        // null, which is why each include below is checked first.
        final @NonNull Object[] bindings = ViewDataBinding.mapBindings((androidx.databinding.DataBindingComponent) null, root, 12, sIncludes, sViewsWithIds);
        final @Nullable AvatarView avatar = (AvatarView) bindings[9];
        final @Nullable LinearLayout content = (LinearLayout) bindings[7];
        final @Nullable TextView tvGroupName = (TextView) bindings[10];
        final @Nullable TextView tvInviteTitle = (TextView) bindings[8];
        final @Nullable TextView tvMemberCount = (TextView) bindings[11];
        final @NonNull ConstraintLayout mboundView0 = (ConstraintLayout) bindings[0];
        final @Nullable View timeRoot = (View) bindings[1];
        if (timeRoot != null) {
            // The included layouts in slots 1 to 5 are bound for their side effects; the returned
            // bindings are not kept.
            com.cyvabex.databinding.IncludeItemChatDateInBinding.bind(timeRoot);
        }
        final @Nullable View nameRoot = (View) bindings[2];
        if (nameRoot != null) {
            com.cyvabex.databinding.IncludeItemChatNameBinding.bind(nameRoot);
        }
        final @Nullable View avatarRoot = (View) bindings[3];
        if (avatarRoot != null) {
            com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind(avatarRoot);
        }
        final @Nullable View checkRoot = (View) bindings[4];
        if (checkRoot != null) {
            com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind(checkRoot);
        }
        this.includeChatReply = (IncludeItemChatReplyInBinding) bindings[6];
        if (this.includeChatReply != null) {
            // Registers the reply binding as contained in this one, so the two are linked as
            // parent and child bindings.
            setContainedBinding(this.includeChatReply);
        }
        final @Nullable View stateRoot = (View) bindings[5];
        if (stateRoot != null) {
            com.cyvabex.databinding.IncludeItemChatStateBinding.bind(stateRoot);
        }
        mboundView0.setTag(
                (Object) null);
        // This tag is how the binding is later found from its root view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override        
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before binding, so an invalidation that arrives
            // during the pass sets them again and is not lost.
            this.mDirtyFlags = 0L;
        }

        final @Nullable IncludeItemChatReplyInBinding includeChatReply = this.includeChatReply;
        executeBindingsOn(includeChatReply);
    }

    @Override        
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means either this binding's own flags are non-zero or the reply child still
            // has pending work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        final @Nullable IncludeItemChatReplyInBinding includeChatReply = this.includeChatReply;
        if (includeChatReply.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable Object value) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding sets; the reply child is invalidated as well
            // before the rebind is requested.
            this.mDirtyFlags =  1L ;
        }

        final @Nullable IncludeItemChatReplyInBinding includeChatReply = this.includeChatReply;
        includeChatReply.invalidateAll();
        requestRebind();
    }
}
