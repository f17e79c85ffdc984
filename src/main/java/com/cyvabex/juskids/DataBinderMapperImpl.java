/*
 * Maps this module's layout resource ids to their generated data-binding classes. The static
 * layoutIds table turns each layout id into a small local number, and getDataBinder(View) switches
 * on that number. It checks the root view's tag before constructing the matching binding.
 * getLayoutId resolves names through TypeIdMap.typeIds, and collectDependencies names the other
 * mappers whose layouts are resolved alongside these. All shared state is static and filled once
 * when the class loads, and the methods only read it.
 */
package com.cyvabex.juskids;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TypeIdMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout id, valued by the local number used in the switch below. get returns 0 for
   * an absent key, which is why callers test for a value above 0. The capacity of 9 is only a
   * sizing hint, and the table grows to hold all 13 entries.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    // Local numbers must stay unique and above 0 and must match the case labels in
    // getDataBinder(View). Numbers 8 and 9 are mapped here but have no case there, so those
    // layouts get null.
    layoutIds.put(R.layout.dialog_fragment_parental_account, 1);
    layoutIds.put(R.layout.dialog_fragment_parental_arithmetic, 2);
    layoutIds.put(R.layout.dialog_fragment_parental_passcode, 3);
    layoutIds.put(R.layout.fragment_nav_parent_account_qr_code_base, 4);
    layoutIds.put(R.layout.fragment_nav_parent_account_qr_code_reward_guide, 5);
    layoutIds.put(R.layout.fragment_support_kids_live_location_guide, 6);
    layoutIds.put(R.layout.fragment_support_kids_sign_up_parent_account_guide, 7);
    layoutIds.put(R.layout.header_kids_main_discover, 8);
    layoutIds.put(R.layout.row_item_kids_cute_entrance, 9);
    // 10 on: the module's tagged layouts written after the first commit.
    layoutIds.put(R.layout.fragment_nav_choose_style, 10);
    layoutIds.put(R.layout.fragment_nav_parent_account_qr_code, 11);
    layoutIds.put(R.layout.fragment_nav_premium_family_set_up_guide, 12);
    layoutIds.put(R.layout.fragment_support_kids_sign_up_live_location_guide, 13);
  }

  @NonNull
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Each mapper returned here is consulted along with this one, so layouts owned by the base
    // adapters and the other two modules resolve through them. The capacity of 3 matches the three
    // entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyvabex.DataBinderMapperImpl());
    result.add(new org.cyvabex.kotlin.stdlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, @NonNull View[] views, int layoutId) {
    // With no views there is no root whose tag can be checked, so the call returns null at once.
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a mapped layout, only a missing tag on the first view is rejected. Every path that does
    // not throw ends at the null below, so no binding is built here for multiple root views.
    if (localizedLayoutId > 0) {
      @Nullable final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, @NonNull View view, int originalLayoutId) {
    int localizedLayoutId = layoutIds.get(originalLayoutId);
    // Worked case: R.layout.dialog_fragment_parental_passcode maps to 3, and a tag of
    // layout/dialog_fragment_parental_passcode_0 builds DialogFragmentParentalPasscodeBindingImpl.
    // An unmapped id gives 0 and skips straight to returning null.
    if (localizedLayoutId > 0) {
      @Nullable final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // Each case accepts only the tag "layout/<name>_0" for its layout. Any other tag fails with
        // the received value.
        switch(localizedLayoutId) {
          case 1: {
            if ("layout/dialog_fragment_parental_account_0".equals(tag)) {
              // Cases 1, 4 and 5 construct their binding from the view alone, so bindingComponent
              // does not reach those classes.
              return new unnamed.ParentalAccountBinding(view);
            }
            throw new IllegalArgumentException("The tag for dialog_fragment_parental_account is invalid. Received: " + tag);
          }
          case 2: {
            if ("layout/dialog_fragment_parental_arithmetic_0".equals(tag)) {
              return new com.cyvabex.juskids.databinding.DialogFragmentParentalArithmeticBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_fragment_parental_arithmetic is invalid. Received: " + tag);
          }
          case 3: {
            if ("layout/dialog_fragment_parental_passcode_0".equals(tag)) {
              return new com.cyvabex.juskids.databinding.DialogFragmentParentalPasscodeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_fragment_parental_passcode is invalid. Received: " + tag);
          }
          case 4: {
            if ("layout/fragment_nav_parent_account_qr_code_base_0".equals(tag)) {
              return new unnamed.QrCodeBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_parent_account_qr_code_base is invalid. Received: " + tag);
          }
          case 5: {
            if ("layout/fragment_nav_parent_account_qr_code_reward_guide_0".equals(tag)) {
              return new com.cyvabex.juskids.databinding.FragmentNavParentAccountQrCodeRewardGuideBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_parent_account_qr_code_reward_guide is invalid. Received: " + tag);
          }
          case 6: {
            if ("layout/fragment_support_kids_live_location_guide_0".equals(tag)) {
              return new com.cyvabex.juskids.databinding.FragmentSupportKidsLiveLocationGuideBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_kids_live_location_guide is invalid. Received: " + tag);
          }
          case 7: {
            if ("layout/fragment_support_kids_sign_up_parent_account_guide_0".equals(tag)) {
              return new com.cyvabex.juskids.databinding.FragmentSupportKidsSignUpParentAccountGuideBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_kids_sign_up_parent_account_guide is invalid. Received: " + tag);
          }
          case 10: {
            if ("layout/fragment_nav_choose_style_0".equals(tag)) {
              return new com.cyvabex.juskids.databinding.FragmentNavChooseStyleBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_choose_style is invalid. Received: " + tag);
          }
          case 11: {
            if ("layout/fragment_nav_parent_account_qr_code_0".equals(tag)) {
              return new com.cyvabex.juskids.databinding.FragmentNavParentAccountQrCodeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_parent_account_qr_code is invalid. Received: " + tag);
          }
          case 12: {
            if ("layout/fragment_nav_premium_family_set_up_guide_0".equals(tag)) {
              return new com.cyvabex.juskids.databinding.FragmentNavPremiumFamilySetUpGuideBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_premium_family_set_up_guide is invalid. Received: " + tag);
          }
          case 13: {
            if ("layout/fragment_support_kids_sign_up_live_location_guide_0".equals(tag)) {
              return new com.cyvabex.juskids.databinding.FragmentSupportKidsSignUpLiveLocationGuideBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_kids_sign_up_live_location_guide is invalid. Received: " + tag);
          }
          // Numbers without a case, such as 8 and 9, land here and fall through to the null
          // return.
          default:
        }
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String key) {
    // The value is cast to Integer, so a non-Integer entry raises ClassCastException. A key absent
    // from the map yields 0.
    Integer localId = (Integer) TypeIdMap.typeIds.get(key);
    return localId == null ? 0 : localId;
  }
}
