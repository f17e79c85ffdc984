/*
 * Holds the three views of the pod connection screen as public finals, set once by the constructor
 * in its parameter order; nothing here binds data.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of fragment_support_talkiepods_connect: the toolbar and the icon and name of the device
 * being connected.
 */
public abstract class FragmentSupportTalkiepodsConnectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDevice;

  /**
   * Parameters follow name order (ivDevice, toolbar, tvDevice), not slot order, so the Impl must
   * reorder slots when calling this constructor.
   */
  public FragmentSupportTalkiepodsConnectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivDevice, MaterialToolbar toolbar,
      AppCompatTextView tvDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevice = ivDevice;
    this.toolbar = toolbar;
    this.tvDevice = tvDevice;
  }
}
