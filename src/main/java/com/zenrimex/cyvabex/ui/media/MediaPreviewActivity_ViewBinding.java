/*
 * Binds MediaPreviewActivity's views from a root view and wires three of them to the activity's
 * click handlers. The constructor looks up each required view by id, casts it to the field's
 * declared type and stores it on the target. For the edit, send and index views it also keeps its
 * own reference and installs a debouncing listener that calls onEdit, onSend or onSelectItem.
 * unbind reverses this exactly once: it nulls every target field, then detaches the three
 * listeners through the saved references.
 */
package com.zenrimex.cyvabex.ui.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.NoScrollRecyclerView;
import com.cyvabex.R;

public class MediaPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already released.
     */
    private MediaPreviewActivity target;

    /**
     * Kept apart from the target's fields so that unbind can still reach these views and detach
     * their listeners after it has nulled the fields.
     */
    private View editView;
    private View indexLayoutView;
    private View sendView;

    public MediaPreviewActivity_ViewBinding(final MediaPreviewActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws if the id is absent or the view has another type,
        // and the quoted description appears in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.preview_recycler_view, "field 'recyclerView'", NoScrollRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The view is fetched once untyped and then cast for the field, so the same instance gets
        // both the field assignment and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onEdit'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        editView = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not run
        // onEdit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onSend'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSend();
            }
        });
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_index, "field 'layoutIndex' and method 'onSelectItem'");
        target.layoutIndex = Utils.castView(view, R.id.layout_index, "field 'layoutIndex'", ViewGroup.class);
        indexLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectItem();
            }
        });
        target.layoutThumbnail = Utils.findRequiredViewAsType(source, R.id.layout_thumbnail, "field 'layoutThumbnail'", ViewGroup.class);
        target.thumbnailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'thumbnailRecyclerView'", RecyclerView.class);
        target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", ViewGroup.class);
        target.layoutOperate = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'layoutOperate'", ViewGroup.class);
        target.navigationBarGuideline = Utils.findRequiredViewAsType(source, R.id.navigation_bar_guideline, "field 'navigationBarGuideline'", Guideline.class);
    }

    @Override
    public void unbind() {
        MediaPreviewActivity target = this.target;
        // A second unbind call fails fast here instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
        target.tvEdit = null;
        target.tvSend = null;
        target.tvIndex = null;
        target.layoutIndex = null;
        target.layoutThumbnail = null;
        target.thumbnailRecyclerView = null;
        target.layoutToolbar = null;
        target.layoutOperate = null;
        target.navigationBarGuideline = null;

        // Listeners are removed only after the fields are cleared, which the saved references make
        // possible; nulling those references then drops this binding's hold on the views.
        editView.setOnClickListener(null);
        editView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        indexLayoutView.setOnClickListener(null);
        indexLayoutView = null;
    }
}
