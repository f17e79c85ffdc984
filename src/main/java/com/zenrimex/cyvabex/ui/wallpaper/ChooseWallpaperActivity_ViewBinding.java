/*
 * Connects ChooseWallpaperActivity's recyclerView field to the R.id.recycler_view view in the
 * given root, and unbind clears that field. A second unbind call throws IllegalStateException
 * because the target has already been dropped.
 */
package com.zenrimex.cyvabex.ui.wallpaper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ChooseWallpaperActivity_ViewBinding implements Unbinder {
  private ChooseWallpaperActivity target;

  public ChooseWallpaperActivity_ViewBinding(ChooseWallpaperActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseWallpaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
