/*
 * Hooks the two option rows of FamilyPeopleAddActivity to its pickFromChooseUser and
 * createNewAndAdd methods. The row views are kept so unbind can remove their listeners.
 * findRequiredView throws if either id is missing from the layout.
 */
package com.zenrimex.cyvabex.ui.family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class FamilyPeopleAddActivity_ViewBinding implements Unbinder {
  private FamilyPeopleAddActivity target;

  private View viewPickFromChooseUser;

  private View viewCreateNewAndAdd;

  public FamilyPeopleAddActivity_ViewBinding(final FamilyPeopleAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_pick_from_choose_user, "method 'pickFromChooseUser'");
    viewPickFromChooseUser = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickFromChooseUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_new_and_add, "method 'createNewAndAdd'");
    viewCreateNewAndAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createNewAndAdd();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyPeopleAddActivity target = this.target;
    // Calling unbind twice throws; removing the listeners stops the rows from calling into the
    // activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewPickFromChooseUser.setOnClickListener(null);
    viewPickFromChooseUser = null;
    viewCreateNewAndAdd.setOnClickListener(null);
    viewCreateNewAndAdd = null;
  }
}
