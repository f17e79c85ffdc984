/*
 * Exposes the doodle screen's doodle layout and toolbar as final fields, which are filled once by
 * a subclass through the constructor; there are no bindable variables.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.doodle.DoodleLayout;

public abstract class FragmentSupportChatDoodleBinding extends ViewDataBinding {
  @NonNull
  public final DoodleLayout doodleLayout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentSupportChatDoodleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DoodleLayout doodleLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doodleLayout = doodleLayout;
    this.toolbar = toolbar;
  }
}
