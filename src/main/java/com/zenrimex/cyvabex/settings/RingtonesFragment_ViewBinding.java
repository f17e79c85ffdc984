/*
 * Binds RingtonesFragment's mRecyclerView field to the recycler_view view under the given root,
 * and unbind sets the field back to null so the fragment no longer holds that view.
 */
package com.zenrimex.cyvabex.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class RingtonesFragment_ViewBinding implements Unbinder {
    private RingtonesFragment target;

    public RingtonesFragment_ViewBinding(RingtonesFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RingtonesFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
