/*
 * Binds the toolbar field of FamilyHomeActivity from the inflated view and clears it on unbind;
 * the lookup fails if no toolbar view has that id.
 */
package com.zenrimex.cyvabex.ui.family;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class FamilyHomeActivity_ViewBinding implements Unbinder {
    private FamilyHomeActivity target;

    public FamilyHomeActivity_ViewBinding(FamilyHomeActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, AppResourceIds.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        FamilyHomeActivity target = this.target;
        this.target = null;

        target.toolbar = null;
    }
}
