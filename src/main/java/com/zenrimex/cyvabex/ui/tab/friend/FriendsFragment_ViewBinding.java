/*
 * Copies views from a fragment's inflated layout into its fields, after the base binding has bound
 * its own views, so the fragment can use them directly.
 */
package com.zenrimex.cyvabex.ui.tab.friend;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.AppResourceIds;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class FriendsFragment_ViewBinding extends BaseTabFragment_ViewBinding {
  private FriendsFragment fragment;

  public FriendsFragment_ViewBinding(FriendsFragment fragment, View view) {
    super(fragment, view);
    this.fragment = fragment;
    // Plain lookup, so rightView is left null when the layout has no view with this id.
    fragment.rightView = view.findViewById(AppResourceIds.id.friendsRightView);
    // Required lookups fail at bind time if the view is missing or has the wrong type, and the
    // quoted field name appears in that error.
    fragment.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(view, AppResourceIds.id.friendsRecyclerView, "field 'recyclerView'", FastScrollRecyclerView.class);
    fragment.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(view, AppResourceIds.id.friendsRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }
}
