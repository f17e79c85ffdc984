/*
 * Concrete binding for the group call participants dialog, with no separate abstract base. The
 * public constructor lets mapBindings collect seven slots, the root plus six views found by id,
 * with no binding component. The private one casts each slot into its field and groups slots 2 to
 * 4 into a DialogHeader. It then clears the root's tag, stores the binding on the root and
 * requests a rebind; since nothing is bound, executeBindings only zeroes the dirty flags.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;

/**
 * Binding of fragment_conf_calling_dialog (normally generated): the group call's participants
 * dialog: its card, the header (title and close icon), the participant list and the join button.
 * The layout binds no variables; slot 0 is the root.
 */
public class FragmentConfCallingDialogBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Indices 1 to 6 must agree with the casts in the private constructor and with the count 7
        // passed to mapBindings, which reserves slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.dialog_header, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.btn_join, 6);
    }

    /** The header's views (an included layout's binding when generated). */
    public static class DialogHeader {
        @NonNull
        public final View root;
        @NonNull
        public final TextView tvTitle;
        @NonNull
        public final ImageView ivClose;

        /**
         * Package-private, so instances are built inside this package; here they are built from
         * slots 2, 3 and 4.
         */
        DialogHeader(View root, TextView tvTitle, ImageView ivClose) {
            this.root = root;
            this.tvTitle = tvTitle;
            this.ivClose = ivClose;
        }
    }

    @NonNull
    public final CardView cardView;
    @NonNull
    public final DialogHeader dialogHeader;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView btnJoin;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentConfCallingDialogBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private FragmentConfCallingDialogBinding(View root, Object[] bindings) {
        // The null binding component means no DataBindingComponent is handed to this binding, and
        // the local field count of 0 registers no observables.
        super(null, root, 0);
        cardView = (CardView) bindings[1];
        // The header's container, title and close views are each found by id and then bundled;
        // DialogHeader does no lookup of its own.
        dialogHeader = new DialogHeader((View) bindings[2], (TextView) bindings[3], (ImageView) bindings[4]);
        recyclerView = (RecyclerView) bindings[5];
        btnJoin = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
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
