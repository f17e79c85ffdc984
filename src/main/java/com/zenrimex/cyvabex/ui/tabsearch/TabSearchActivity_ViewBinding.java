/*
 * Binds and unbinds the search activity's list view. The constructor assigns the required
 * RecyclerView and fails if the layout lacks it, and unbind sets it back to null.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class TabSearchActivity_ViewBinding implements Unbinder {
    private TabSearchActivity target;

    public TabSearchActivity_ViewBinding(TabSearchActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, AppResourceIds.id.search_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TabSearchActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
