/*
 * Binds DiscoverFragment's RecyclerView field from the inflated view after the base tab fragment's
 * bindings run. The lookup throws, naming the field, if recycler_view is missing or is not a
 * RecyclerView.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.AppResourceIds;

public class DiscoverFragment_ViewBinding extends BaseTabFragment_ViewBinding {
  private DiscoverFragment fragment;

  public DiscoverFragment_ViewBinding(DiscoverFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, AppResourceIds.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
