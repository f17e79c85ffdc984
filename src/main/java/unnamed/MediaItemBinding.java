/*
 * Data binding for a media list item that pulls 15 views out of the inflated layout and exposes
 * them as fields. The public constructor maps the views into an array, and the private one picks
 * fields from fixed slots, clears view tags and invalidates. The dirtyFlags field is shared under
 * the object's lock: invalidateAll sets it, hasPendingBindings reads it, and executeBindings reads
 * and clears it before applying text styles to the title, subtitle and time views. No binding
 * variables are accepted.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.JTLinkedTextView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

public final class MediaItemBinding extends ViewDataBinding {
    public final AppCompatImageView ivMedia;
    public final AppCompatImageView ivStatus;
    public final MaterialCardView mediaContainer;
    public final View mediaContentMask;
    public final ProgressBar progressBar;
    public final AppCompatTextView tvSubtitle;
    public final AppCompatTextView tvTime;
    public final AppCompatTextView tvTitle;
    public final JTLinkedTextView tvDescription;
    public final AppCompatTextView tvDuration;
    public final VectorCompatTextView tvLabel;
    public final AppCompatTextView tvResult;
    /**
     * Guarded by synchronized(this). Only bit 1 is tested when bindings run.
     */
    public long dirtyFlags;

    /**
     * Maps layout ids to slots 5 through 14 of the bindings array; slots 0 through 4 are not
     * listed here.
     */
    public static final SparseIntArray viewIdMap;

    public MediaItemBinding(View view) {
        // 15 is the bindings array size, matching slots 0 to 14 used by the private constructor.
        this(view, mapBindings(null, view, 15, null, viewIdMap));
    }

    // Executes the pending bindings.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a concurrent invalidateAll is either seen in
        // this pass or left for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 1L) != 0) {
            AppCompatTextView tvSubtitle = this.tvSubtitle;
            Context context = getRoot().getContext();
            // Each style call uses the root view's current context at bind time.
            TextStyleAdapter.styleBody(context, tvSubtitle);
            AppCompatTextView tvTitle = this.tvTitle;
            Context context2 = getRoot().getContext();
            TextStyleAdapter.styleTitle(context2, tvTitle);
            AppCompatTextView tvTime = this.tvTime;
            Context context3 = getRoot().getContext();
            TextStyleAdapter.styleBody(context3, tvTime);
        }
    }

    // Whether any bindings are still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0)
                return false;
            return true;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns false for every id, so callers cannot set any variable on this binding.
        return false;
    }

    // Marks all bindings dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private MediaItemBinding(View view, Object[] dataBinding) {
        // The bindings array must already hold the view types cast below, or the casts throw
        // ClassCastException.
        super(null, view, 0);
        ConstraintLayout content = (ConstraintLayout) dataBinding[5];
        this.ivMedia = (AppCompatImageView) dataBinding[9];
        this.ivStatus = (AppCompatImageView) dataBinding[13];
        this.mediaContainer = (MaterialCardView) dataBinding[8];
        this.mediaContentMask = (View) dataBinding[10];
        this.progressBar = (ProgressBar) dataBinding[12];
        this.tvSubtitle = (AppCompatTextView) dataBinding[2];
        this.tvTitle = (AppCompatTextView) dataBinding[1];
        this.tvDescription = (JTLinkedTextView) dataBinding[7];
        this.tvDuration = (AppCompatTextView) dataBinding[11];
        this.tvLabel = (VectorCompatTextView) dataBinding[6];
        this.tvResult = (AppCompatTextView) dataBinding[14];
        this.tvTime = (AppCompatTextView) dataBinding[3];
        ConstraintLayout root = (ConstraintLayout) dataBinding[0];
        // -1 sets every bit, but invalidateAll at the end overwrites it with 1.
        this.dirtyFlags = -1;
        Object view4 = dataBinding[4];

        // Slot 4 is bound as a nested binding only when the layout produced it.
        if (view4 != null) {
            androidx.databinding.DataBindingUtil.bind((View) view4);
        }
        // Clears the tags on the views from slots 0 to 3.
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTime.setTag(null);
        root.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be found from the view.
        view.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    static {
        SparseIntArray viewIntArray = new SparseIntArray();
        viewIdMap = viewIntArray;
        viewIntArray.put(R.id.content, 5);
        viewIdMap.put(R.id.tvLabel, 6);
        viewIdMap.put(R.id.tvDescription, 7);
        viewIdMap.put(R.id.mediaContainer, 8);
        viewIdMap.put(R.id.ivMedia, 9);
        viewIdMap.put(R.id.mediaContentMask, 10);
        viewIdMap.put(R.id.tvDuration, 11);
        viewIdMap.put(R.id.progressBar, 12);
        viewIdMap.put(R.id.ivStatus, 13);
        viewIdMap.put(R.id.tvResult, 14);
    }
}
