/*
 * Connects SelectAudioDialogFragment to its layout: the constructor fills recyclerView and routes
 * ly_dismiss clicks to lyDismiss, and unbind undoes both.
 */
package com.zenrimex.cyvabex.outcall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class SelectAudioDialogFragment_ViewBinding implements Unbinder {
  private SelectAudioDialogFragment target;

  private View lyDismissView;

  public SelectAudioDialogFragment_ViewBinding(final SelectAudioDialogFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, AppResourceIds.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, AppResourceIds.id.ly_dismiss, "method 'lyDismiss'");
    lyDismissView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling lyDismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lyDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAudioDialogFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops the click handler's reference back to the fragment.
    lyDismissView.setOnClickListener(null);
    lyDismissView = null;
  }
}
