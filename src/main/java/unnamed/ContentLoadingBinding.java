/*
 * Connects a fixed loading layout to its views through Android data binding. The static tables fix
 * which included layout fills slot 9 and which view ids fill slots 10 to 14, and the constructor
 * resolves all 15 slots from the root view once. The rebinding methods share one dirty flag that
 * they combine with the included reply binding's own state; no variables are bound, so a rebinding
 * only clears the flag and passes on to the included binding.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatReplyOutBinding;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvabex.kids.android.R;

public final class ContentLoadingBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final IncludeItemChatReplyOutBinding mItemChatReplyOut;

    static {
        // The count 15 must match the slot count passed to mapBindings and cover the highest slot
        // index, 14.
        IncludedLayouts includes = new IncludedLayouts(15);
        sIncludes = includes;
        includes.z(new String[]{"include_item_chat_reply_out"}, new int[]{9}, new int[]{R.layout.include_item_chat_reply_out});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Each value is the array slot that mapBindings fills for that id; the constructor's casts
        // at slots 10 to 14 rely on these exact numbers.
        viewsWithIds.put(R.id.content, 10);
        viewsWithIds.put(R.id.iv_lottie, 11);
        viewsWithIds.put(R.id.ivError, 12);
        viewsWithIds.put(R.id.pbLoading, 13);
        viewsWithIds.put(R.id.tv_content, 14);
    }

    public ContentLoadingBinding(final View root) {
        super(null, root, 0);
        // Marks everything dirty until invalidateAll at the end narrows the flag to 1.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings((androidx.databinding.DataBindingComponent) null, root, 15, sIncludes, sViewsWithIds);
        final FrameLayout content = (FrameLayout) bindings[10];
        final AppCompatImageView ivError = (AppCompatImageView) bindings[12];
        final LottieAnimationView ivLottie = (LottieAnimationView) bindings[11];
        final ProgressBar pbLoading = (ProgressBar) bindings[13];
        final EmojiAppCompatTextView tvContent = (EmojiAppCompatTextView) bindings[14];
        final View rootLayout = (ConstraintLayout) bindings[0];

        // Slots 1 to 8 can be null, so each helper call runs only for a view that was found.
        Object child = bindings[1];
        if (child != null) {
            ClickEffectHelper.apply((View) child);
        }

        child = bindings[2];
        if (child != null) {
            FocusEffectHelper.apply((View) child);
        }

        IncludeItemChatReplyOutBinding replyOut = (IncludeItemChatReplyOutBinding) bindings[9];
        this.mItemChatReplyOut = replyOut;
        if (replyOut != null) {
            // Linking the included binding back to this one lets its rebind requests go through
            // this binding.
            replyOut.mContainingBinding = this;
        }

        child = bindings[3];
        if (child != null) {
            View replyView = (View) child;
        }

        child = bindings[4];
        if (child != null) {
            ShadowHelper.apply((View) child);
        }

        child = bindings[5];
        if (child != null) {
            TintHelper.apply((View) child);
        }

        child = bindings[6];
        if (child != null) {
            RippleHelper.apply((View) child);
        }

        child = bindings[7];
        if (child != null) {
            BorderHelper.apply((View) child);
        }

        child = bindings[8];
        if (child != null) {
            AlphaHelper.apply((View) child);
        }

        rootLayout.setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets it be found again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // hasPendingBindings and invalidateAll also read and write the flag under this object's
        // lock.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.mItemChatReplyOut);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // A dirty flag here answers true without asking the included binding.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.mItemChatReplyOut.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.mItemChatReplyOut.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int id, Object value) {
        // No variable ids are known, so every call reports false.
        return false;
    }
}
