/*
 * Declares typed references to the views of one inflated layout. It holds thirteen public final
 * view fields, set once by the constructor and never reassigned. A subclass finds these views in
 * the hierarchy and passes them in. The binding component, root view and count of observed local
 * fields go unchanged to ViewDataBinding before any view is stored. Callers then reach each view
 * through its field instead of looking it up by id.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class FragmentSupportAppIconGuideBinding extends ViewDataBinding {
  @NonNull
  public final Space adapterSpace1;

  @NonNull
  public final Space adapterSpace2;

  @NonNull
  public final Space adapterSpace3;

  @NonNull
  public final AppCompatImageView aivPreviewAppIcon;

  @NonNull
  public final AppCompatImageView aivPreviewBg;

  @NonNull
  public final AppCompatTextView atvPreviewAppName;

  @NonNull
  public final TextView btnGo;

  @NonNull
  public final ConstraintLayout cvPreview;

  @NonNull
  public final RecyclerView rvTabs;

  @NonNull
  public final Space spaceAppName;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  public FragmentSupportAppIconGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space adapterSpace1, Space adapterSpace2, Space adapterSpace3,
      AppCompatImageView aivPreviewAppIcon, AppCompatImageView aivPreviewBg,
      AppCompatTextView atvPreviewAppName, TextView btnGo, ConstraintLayout cvPreview,
      RecyclerView rvTabs, Space spaceAppName, MaterialToolbar toolbar, TextView tvSubTitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adapterSpace1 = adapterSpace1;
    this.adapterSpace2 = adapterSpace2;
    this.adapterSpace3 = adapterSpace3;
    this.aivPreviewAppIcon = aivPreviewAppIcon;
    this.aivPreviewBg = aivPreviewBg;
    this.atvPreviewAppName = atvPreviewAppName;
    this.btnGo = btnGo;
    this.cvPreview = cvPreview;
    this.rvTabs = rvTabs;
    this.spaceAppName = spaceAppName;
    this.toolbar = toolbar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }
}
