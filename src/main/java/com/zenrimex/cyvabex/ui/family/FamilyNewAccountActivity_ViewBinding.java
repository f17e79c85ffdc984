/*
 * Connects FamilyNewAccountActivity to its layout. The constructor looks up five views by id under
 * the given root and stores them in the activity's fields, and unbind clears them again.
 * findRequiredViewAsType throws if an id is missing or the view has another type, naming the field
 * in its message.
 */
package com.zenrimex.cyvabex.ui.family;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

public class FamilyNewAccountActivity_ViewBinding implements Unbinder {
  private FamilyNewAccountActivity target;

  public FamilyNewAccountActivity_ViewBinding(FamilyNewAccountActivity target, View source) {
    this.target = target;

    target.textInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.layout_input_username, "field 'textInputLayoutUsername'", TextInputLayout.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_input_username, "field 'etUsername'", EditText.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.layout_input_password, "field 'textInputLayoutPassword'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etPassword'", EditText.class);
    target.btnCreateAndAdd = Utils.findRequiredViewAsType(source, R.id.btn_create_and_add, "field 'btnCreateAndAdd'", ProgressLoadingButton.class);
  }

  @Override
  public void unbind() {
    FamilyNewAccountActivity target = this.target;
    // A second unbind fails fast because target is cleared first, so the fields can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLayoutUsername = null;
    target.etUsername = null;
    target.textInputLayoutPassword = null;
    target.etPassword = null;
    target.btnCreateAndAdd = null;
  }
}
