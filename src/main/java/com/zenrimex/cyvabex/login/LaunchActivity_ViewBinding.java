/*
 * Binds LaunchActivity's sign-up, login and version views to its fields and routes clicks on the
 * version view to showAboutView. unbind nulls those fields and removes the listener, and it may
 * run only once: a second call finds target null and throws IllegalStateException.
 */
package com.zenrimex.cyvabex.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View versionView;

  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    target.mBtnSignUp = Utils.findRequiredViewAsType(source, R.id.signupButton, "field 'mBtnSignUp'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'mBtnLogin'", TextView.class);
    // A missing view ID makes this throw, and the quoted field and method text becomes part of
    // that error message.
    view = Utils.findRequiredView(source, R.id.version, "field 'mVersion' and method 'showAboutView'");
    target.mVersion = Utils.castView(view, R.id.version, "field 'mVersion'", TextView.class);
    // The view is kept so that unbind can detach its click listener later.
    versionView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so showAboutView is not opened
    // several times by one burst of clicks.
    versionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAboutView();
      }
    });
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Views are already unbound.");
    this.target = null;

    target.mBtnSignUp = null;
    target.mBtnLogin = null;
    target.mVersion = null;

    // Removing the listener drops the view's reference, through the anonymous class, to the
    // unbound activity.
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
