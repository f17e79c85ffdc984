/*
 * Injects KidsMembershipActivity's RecyclerView from R.id.recycler_view, and
 * findRequiredViewAsType throws if that view is missing. unbind clears the field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.zenrimex.cyvabex.plus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.juskids.R;

public class KidsMembershipActivity_ViewBinding implements Unbinder {

    private KidsMembershipActivity target;

    public KidsMembershipActivity_ViewBinding(KidsMembershipActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        KidsMembershipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }

}
