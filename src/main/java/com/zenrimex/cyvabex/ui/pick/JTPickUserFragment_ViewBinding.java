/*
 * Binds JTPickUserFragment's menu icon, title, close icon, list and invite button from the
 * fragment's root view. The close icon and invite button each get a debouncing listener that
 * forwards to onCloseClick or onButtonClick. Their views are also saved here so that unbind, which
 * may run only once, can detach the listeners after nulling the target's fields.
 */
package com.zenrimex.cyvabex.ui.pick;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

public class JTPickUserFragment_ViewBinding implements Unbinder {
    private JTPickUserFragment target;

    private View closeView;
    private View inviteView;

    public JTPickUserFragment_ViewBinding(final JTPickUserFragment target, View source) {
        this.target = target;

        View view;
        target.mTopMenu = Utils.findRequiredViewAsType(source, R.id.iv_top_menu, "field 'mTopMenu'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        // The same view object is stored in mClose and receives the listener, so the field and the
        // clickable view cannot diverge.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onCloseClick'");
        target.mClose = Utils.castView(view, R.id.iv_close, "field 'mClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pick_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The invite button must be a ProgressLoadingButton; otherwise castView throws with the
        // given description.
        view = Utils.findRequiredView(source, R.id.btn_invite, "field 'mInvite' and method 'onButtonClick'");
        target.mInvite = Utils.castView(view, R.id.btn_invite, "field 'mInvite'", ProgressLoadingButton.class);
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        JTPickUserFragment target = this.target;
        // The target doubles as the "still bound" flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopMenu = null;
        target.mTitle = null;
        target.mClose = null;
        target.mRecyclerView = null;
        target.mInvite = null;

        closeView.setOnClickListener(null);
        closeView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
    }
}
