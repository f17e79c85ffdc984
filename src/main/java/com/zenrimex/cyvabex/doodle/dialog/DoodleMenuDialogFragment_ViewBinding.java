/*
 * Binds DoodleMenuDialogFragment's four views from its inflated root and routes clicks on the
 * outer content layout to onLayoutDismiss; unbind clears all of this once.
 */
package com.zenrimex.cyvabex.doodle.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.dialog.InterceptKeyLinearLayout;
import com.cyvabex.AppResourceIds;

public class DoodleMenuDialogFragment_ViewBinding implements Unbinder {
  private DoodleMenuDialogFragment target;

  private View contentView;

  public DoodleMenuDialogFragment_ViewBinding(final DoodleMenuDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, AppResourceIds.id.content, "field 'mContent' and method 'onLayoutDismiss'");
    target.mContent = Utils.castView(view, AppResourceIds.id.content, "field 'mContent'", InterceptKeyLinearLayout.class);
    // Kept so that unbind can remove the listener, which captures the fragment.
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutDismiss();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, AppResourceIds.id.content_view, "field 'mContentView'", CardView.class);
    target.mDoodleMenuRcl = Utils.findRequiredViewAsType(source, AppResourceIds.id.doodle_menu_rcl, "field 'mDoodleMenuRcl'", RecyclerView.class);
    target.mDoodleArrow = Utils.findRequiredViewAsType(source, AppResourceIds.id.doodle_arrow, "field 'mDoodleArrow'", ImageView.class);
  }

  @CallSuper
  public void unbind() {
    DoodleMenuDialogFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mContentView = null;
    target.mDoodleMenuRcl = null;
    target.mDoodleArrow = null;

    // Detaching the listener stops clicks from reaching the fragment after its view fields have
    // been nulled.
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
