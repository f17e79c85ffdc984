/*
 * View binding for an incoming chat reply row. The constructor finds the row's views by slot
 * index, binds the optional time, name, avatar, status and check sub-layouts, and keeps the
 * included reply layout as a child binding. The binding has no variables of its own: its dirty
 * flag only records that a rebind was requested. Each rebind request, pending-work check and
 * execution is forwarded to the included reply binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

public final class ChatReplyInBinding extends BaseDataBinding {
    public final VectorCompatTextView contentText;
    public long mDirtyFlags;
    public final IncludeChatReplyInBinding mboundView0;
    /**
     * Slot 6 is filled by the include_item_chat_reply_in layout, which mapBindings returns as a
     * binding object rather than a view.
     */
    public static final LayoutIncludes sIncludes;
    /**
     * Slot 7 is the view with id content, giving 8 slots in all.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        LayoutIncludes includes = new LayoutIncludes(8);
        sIncludes = includes;
        includes.setIncludes(new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{R.layout.include_item_chat_reply_in});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.content, 7);
    }

    public ChatReplyInBinding(View root) {
        super(0, root, null);
        // Slot 0 is the root ConstraintLayout, slots 1 to 5 are the optional sub-layouts, slot 6
        // is the include and slot 7 is the content text.
        Object[] os = BaseDataBinding.mapBindings(root, 8, sIncludes, sViewsWithIds);
        VectorCompatTextView vectorCompatTextView = (VectorCompatTextView) os[7];
        ConstraintLayout constraintLayout = (ConstraintLayout) os[0];
        this.contentText = vectorCompatTextView;
        // -1 sets every bit, marking everything dirty until the first execute.
        this.mDirtyFlags = -1L;
        Object object = os[1];
        // Each sub-layout is bound only when its slot is non-null, and the binding that results is
        // not kept.
        if (object != null) {
            ChatItemTimeBinding.bind((View) object);
        }
        Object object2 = os[2];
        if (object2 != null) {
            ChatItemNameBinding.bind((View) object2);
        }
        Object object3 = os[3];
        if (object3 != null) {
            ChatItemAvatarBinding.bind((View) object3);
        }
        Object object4 = os[4];
        if (object4 != null) {
            ChatItemStatusBinding.bind((View) object4);
        }
        IncludeChatReplyInBinding replyBinding = (IncludeChatReplyInBinding) os[6];
        this.mboundView0 = replyBinding;
        if (replyBinding != null) {
            // Records this binding as the child's container.
            replyBinding.containingBinding = this;
        }
        Object object5 = os[5];
        if (object5 != null) {
            ChatItemCheckBinding.bind((View) object5);
        }
        constraintLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so that it can be found
        // again from the view.
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The flags are cleared before the child runs, so a rebind requested while the child
        // executes sets the flag again and is not lost.
        this.mboundView0.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if either this binding or the included one is dirty.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.mboundView0.hasPendingBindings();
    }

    @Override
    public final void requestRebind() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        this.mboundView0.requestRebind();
        scheduleRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
