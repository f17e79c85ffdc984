/*
 * Binds a family-apply layout of eleven view slots, which mapBindings fills from the include table
 * and the id table below. The constructor casts and wires those slots, then marks everything
 * dirty. executeBindings, hasPendingBindings and invalidateAll keep one dirty flag, guarded by
 * this object's lock, in step with the nested reply binding.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatReplyInBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.kids.android.R;

public final class FamilyApplyBinding extends androidx.databinding.ViewDataBinding {

    public static final IncludedLayouts INCLUDES;

    public static final SparseIntArray VIEWS_WITH_IDS;

    public final IncludeItemChatReplyInBinding includeReplyIn;

    public long dirtyFlags = -1L;

    static {
        // Sized to the same 11 slots passed to mapBindings; the reply include takes slot 6 and the
        // ids below take slots 7 to 10.
        IncludedLayouts layouts = new IncludedLayouts(11);
        INCLUDES = layouts;
        layouts.setIncludes(new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{R.layout.include_item_chat_reply_in});

        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.content, 7);
        sparseIntArray.put(R.id.tv_family_apply_title, 8);
        sparseIntArray.put(R.id.tv_family_apply_message, 9);
        sparseIntArray.put(R.id.aiv_family_apply, 10);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return false;
    }

    public FamilyApplyBinding(View view) {
        this(view, mapBindings((androidx.databinding.DataBindingComponent) null, view, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    private FamilyApplyBinding(View view, Object[] objArr) {
        super(null, view, 0);
        // These casts are not stored, but they still throw ClassCastException if a slot holds
        // another view type.
        AppCompatImageView applyImage = (AppCompatImageView) objArr[10];
        CardView content = (CardView) objArr[7];
        AppCompatTextView applyMessage = (AppCompatTextView) objArr[9];
        AppCompatTextView applyTitle = (AppCompatTextView) objArr[8];
        View root = (ConstraintLayout) objArr[0];
        // Slots 1 to 5 may be absent, so each is bound only when present.
        Object header = objArr[1];
        if (header != null) {
            HeaderViewBinding.bind((View) header);
        }
        Object avatar = objArr[2];
        if (avatar != null) {
            AvatarViewBinding.bind((View) avatar);
        }
        Object name = objArr[3];
        if (name != null) {
            NameViewBinding.bind((View) name);
        }
        Object time = objArr[4];
        if (time != null) {
            TimeViewBinding.bind((View) time);
        }
        includeReplyIn = (IncludeItemChatReplyInBinding) objArr[6];
        if (includeReplyIn != null) {
            // Linking the child back to this binding routes the nested binding's rebind requests
            // through this one.
            includeReplyIn.mContainingBinding = this;
        }
        Object footer = objArr[5];
        if (footer != null) {
            FooterViewBinding.bind((View) footer);
        }
        // Clearing the root tag and tagging the view with R.id.dataBinding lets the view be mapped
        // back to this binding.
        root.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clears the flag under the lock first, then lets the nested binding run its own pending
        // work.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.includeReplyIn.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if this binding's flag is set or the nested binding still has work.
        if (this.includeReplyIn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.includeReplyIn.invalidateAll();
        requestRebind();
    }
}
