/*
 * Base binding for the chat history screen, holding final references to its root layout, toolbar,
 * chat container, recycler frame and recycler, which a subclass passes in after finding them in
 * the layout.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.view.JTConstraintLayout;

public abstract class FragmentSupportChatHistoryBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots; each view argument
   * is stored directly in its final field.
   */
  public FragmentSupportChatHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, JTConstraintLayout clRoot, FrameLayout flRclRoot,
      RecyclerView recyclerView, LinearLayout rlChat, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.flRclRoot = flRclRoot;
    this.recyclerView = recyclerView;
    this.rlChat = rlChat;
    this.toolbar = toolbar;
  }
  public final JTConstraintLayout clRoot;
  public final FrameLayout flRclRoot;
  public final RecyclerView recyclerView;
  public final LinearLayout rlChat;
  public final Toolbar toolbar;
}
