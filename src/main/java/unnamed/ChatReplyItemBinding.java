/*
 * Data binding for a chat reply item layout. Static tables assign the included layout and three
 * views to fixed slots in the ten-entry array that mapBindings fills. The constructor reads those
 * slots, binds optional tagged sub-views, links the included binding back to this parent, tags the
 * root view and then calls invalidateAll. Dirty state is kept in mDirtyFlags under the instance
 * lock, and every rebind or invalidate step is passed on to the included binding.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatReplyInBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.kids.android.R;

public final class ChatReplyItemBinding extends BaseDataBinding {
    /**
     * The count of 10 must match the slot count passed to mapBindings in the constructor.
     */
    public static final LayoutIncludes sIncludes = new LayoutIncludes(10);
    public static final SparseIntArray sViews;
    /**
     * Starts with all bits set; invalidateAll in the constructor immediately replaces this with 1.
     */
    public long mDirtyFlags = -1L;
    public final IncludeItemChatReplyInBinding includeItemChatReplyInLayout;

    static {
        // The included layout takes slot 6, which the constructor later casts to
        // IncludeItemChatReplyInBinding.
        sIncludes.setIncludes(new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{R.layout.include_item_chat_reply_in});
        sViews = new SparseIntArray();
        // Slots 7 to 9 hold the content, type icon and text views; slot 0 is the root.
        sViews.put(R.id.content, 7);
        sViews.put(R.id.aiv_type, 8);
        sViews.put(R.id.tv_content, 9);
    }

    public ChatReplyItemBinding(View view) {
        super(0, view, null);
        Object[] os = BaseDataBinding.mapBindings(view, 10, sIncludes, sViews);

        AppCompatImageView aivType = (AppCompatImageView) os[8];
        LinearLayout content = (LinearLayout) os[7];
        AppCompatTextView tvContent = (AppCompatTextView) os[9];
        View rootView = (ConstraintLayout) os[0];
        Object tag = os[1];
        // Slots 1 to 5 may be null, so each one is bound only when mapBindings found a view for
        // it.
        if (tag != null) ReplyAvatarBinding.bind((View) tag);
        Object tag2 = os[2];
        if (tag2 != null) ReplyNameBinding.bind((View) tag2);
        Object tag3 = os[3];
        if (tag3 != null) ReplyStatusBinding.bind((View) tag3);
        Object tag4 = os[4];
        if (tag4 != null) ReplyTimeBinding.bind((View) tag4);
        this.includeItemChatReplyInLayout = (IncludeItemChatReplyInBinding) os[6];
        // Setting parentBinding links the included binding to this one as its parent.
        if (includeItemChatReplyInLayout != null) includeItemChatReplyInLayout.parentBinding = this;
        Object tag5 = os[5];
        if (tag5 != null) ReplyCheckBinding.bind((View) tag5);
        rootView.setTag(null);
        // Storing this binding under R.id.dataBinding lets later lookups on the view find this
        // instance.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock first, and then the included binding runs its own
            // pending bindings.
            mDirtyFlags = 0L;
        }
        includeItemChatReplyInLayout.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work if either this binding's flags or the included binding have pending
        // work.
        if (includeItemChatReplyInLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty, invalidates the included binding too, and then schedules a
            // rebind.
            mDirtyFlags = 1L;
        }
        includeItemChatReplyInLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj) {
        // Always returns false, so a change in an observed field never marks this binding dirty.
        return false;
    }
}
