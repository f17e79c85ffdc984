/*
 * Binds a chat message row. The constructor maps the row's nine view slots once, binds the nested
 * item layouts it finds, and keeps only the reply include as a contained binding whose refresh
 * follows this one. A dirty-flag word guarded by the instance lock records pending work:
 * invalidateAll sets it, executeBindings clears it, and both pass the call on to the reply
 * binding. The row declares no bindable variables.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatReplyInBinding;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.kids.android.R;

public final class ChatItemBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes;
    public long dirtyFlags;
    public final IncludeItemChatReplyInBinding includedLayout;

    static {
        // Nine slots match the count passed to mapBindings. Slot 8 is filled with the reply
        // include's binding rather than a plain view.
        IncludedLayouts includes = new IncludedLayouts(9);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{8}, new int[]{R.layout.include_item_chat_reply_in});
    }

    public ChatItemBinding(View view) {
        super(null, view, 0);
        // Slot 0 is the root layout and slot 1 the card. Slots 2 to 7 are optional nested views,
        // each bound only when present.
        Object[] objects = mapBindings(null, view, 9, sIncludes, null);
        CardView cardView = (CardView) objects[1];
        ConstraintLayout constraintLayout = (ConstraintLayout) objects[0];
        // All bits are set here until the invalidateAll call at the end narrows the flag to 1.
        this.dirtyFlags = -1L;
        cardView.setTag(null);
        Object element2 = objects[2];
        if (element2 != null) {
            com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) element2);
        }
        Object element3 = objects[3];
        if (element3 != null) {
            com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) element3);
        }
        Object element4 = objects[4];
        if (element4 != null) {
            com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) element4);
        }
        Object element5 = objects[5];
        if (element5 != null) {
            com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) element5);
        }
        IncludeItemChatReplyInBinding includeItemChatReplyInBinding = (IncludeItemChatReplyInBinding) objects[8];
        this.includedLayout = includeItemChatReplyInBinding;
        if (includeItemChatReplyInBinding != null) {
            setContainedBinding(includeItemChatReplyInBinding);
        }
        Object element7 = objects[7];
        if (element7 != null) {
            com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) element7);
        }
        Object element6 = objects[6];
        if (element6 != null) {
            com.cyvabex.databinding.RowItemMessageConfScheduledContentBinding.bind((View) element6);
        }
        constraintLayout.setTag(null);
        // Stores this binding on the root view under the data binding id, so the view carries a
        // reference back to it.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.includedLayout.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The row's own flags are checked first under the lock. The reply binding is asked
            // only when they are clear.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Always false, because no variable id is handled.
        return false;
    }
}
