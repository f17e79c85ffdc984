/*
 * Binds the dialog's four view fields by id when constructed, and unbind sets them back to null.
 * findRequiredViewAsType throws if a view is missing from the source or has the wrong type, so the
 * layout must contain all four ids. One instance can be unbound only once.
 */
package com.zenrimex.cyvabex.call.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class BasicSingleSelectDialogFragment_ViewBinding implements Unbinder {
    private BasicSingleSelectDialogFragment target;

    public BasicSingleSelectDialogFragment_ViewBinding(BasicSingleSelectDialogFragment target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_title, "field 'tvTitle'",
                TextView.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_line1, "field 'tvLine1'",
                TextView.class);
        target.tvLine2 = Utils.findRequiredViewAsType(source, AppResourceIds.id.tv_line2, "field 'tvLine2'",
                TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, AppResourceIds.id.recycler_view,
                "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BasicSingleSelectDialogFragment target = this.target;
        // A second unbind finds target already cleared and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLine1 = null;
        target.tvLine2 = null;
        target.recyclerView = null;
    }
}
