/*
 * Binds and releases FamilyMainFragment's recyclerView: the constructor looks up R.id.recyclerView
 * in the source view and requires it to be a RecyclerView, and unbind clears it.
 */
package com.zenrimex.cyvabex.ui.family;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class FamilyMainFragment_ViewBinding implements Unbinder {

    private FamilyMainFragment target;

    public FamilyMainFragment_ViewBinding(FamilyMainFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FamilyMainFragment target = this.target;
        // A second unbind returns here, because the first one cleared target.
        if (target == null) {
            return;
        }
        this.target = null;
        target.recyclerView = null;
    }
}
