/*
 * Binds ThemeFragment's recyclerView to theme_list in the given view, throwing if it is missing,
 * and clears that field again on unbind.
 */
package com.zenrimex.cyvabex.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ThemeFragment_ViewBinding implements Unbinder {
    private ThemeFragment target;

    public ThemeFragment_ViewBinding(ThemeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.theme_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ThemeFragment target = this.target;
        // Unbinding works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
