/*
 * Binds recycler_view from the given root into BackgroundCategoryActivity.recyclerView. unbind
 * clears that field and throws if called a second time, since it also clears target.
 */
package com.zenrimex.cyvabex.ui.background;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class BackgroundCategoryActivity_ViewBinding implements Unbinder {
  private BackgroundCategoryActivity target;

  public BackgroundCategoryActivity_ViewBinding(BackgroundCategoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BackgroundCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
