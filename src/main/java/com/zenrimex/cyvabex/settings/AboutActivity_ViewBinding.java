/*
 * Wires five views of the About layout to AboutActivity's click methods. The constructor looks up
 * each view by id and sets a debouncing listener that calls the matching method. The views are
 * kept so that unbind can remove every listener and drop both the views and the activity
 * reference.
 */
package com.zenrimex.cyvabex.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View blankView;

  private View versionView;

  private View legalView;

  private View termsView;

  private View privacyView;

  /**
   * Utils.findRequiredView throws if an id is missing from source. The description string names
   * the bound method in that error.
   */
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, AppResourceIds.id.about_blank, "method 'onBlankClick'");
    blankView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlankClick();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.about_version, "method 'onVersionClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionClick();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.about_legal, "method 'onLegalClick'");
    legalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegalClick();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.about_terms, "method 'onTermsClick'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.about_privacy, "method 'onPrivacyClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the anonymous listeners, which hold a reference to the
    // activity.
    blankView.setOnClickListener(null);
    blankView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    legalView.setOnClickListener(null);
    legalView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
