package com.cyvabex.juskids;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.view.PinView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParentalAccountBinding;
import unnamed.DialogFragmentParentalArithmeticBinding;
import unnamed.DialogFragmentParentalPasscodeBinding;
import unnamed.DispatchingCallback;
import com.cyvabex.juskids.databinding.FragmentNavParentAccountQrCodeRewardGuideBinding;
import unnamed.FragmentSupportKidsLiveLocationGuideBinding;
import unnamed.FragmentSupportKidsSignUpParentAccountGuideBinding;
import unnamed.HeaderKidsMainDiscoverBinding;
import unnamed.MomentEntranceBinding;
import unnamed.QrCodeBinding;
import unnamed.StringFormatter;
import unnamed.qya;

/**
 * The rest of DataBinderMapperImpl: the cases whose binding classes are not written or not yet in
 * the build, moved verbatim from the method named below. A case goes back into
 * DataBinderMapperImpl.java once its binding class compiles, as
 * "return new <Layout>BindingImpl(bindingComponent, view);", its failure as
 * "throw new IllegalArgumentException(\"The tag for <layout> is invalid. Received: \" + tag);".
 */
public class DataBinderMapperImpl {
  // From c:
          case  1: {
            if ("layout/dialog_fragment_parental_account_0".equals(tag)) {
              return new ParentalAccountBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.concat(tag, "The tag for dialog_fragment_parental_account is invalid. Received: "));
            break;
          }
          case  2: {
            if ("layout/dialog_fragment_parental_arithmetic_0".equals(tag)) {
              return new DialogFragmentParentalArithmeticBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.concat(tag, "The tag for dialog_fragment_parental_arithmetic is invalid. Received: "));
            break;
          }
          case  3: {
            if ("layout/dialog_fragment_parental_passcode_0".equals(tag)) {
              Object ids = DialogFragmentParentalPasscodeBinding.viewsWithIds;
              // Collects 10 view slots, indexed 0 to 9. Every cast below depends on its slot
              // number, so the slots must stay in step with the layout and viewsWithIds.
              Object[] boundViews = qya.i(view, 10, null, DialogFragmentParentalPasscodeBinding.viewsWithIds);
              ConstraintLayout passcodeLayout = (ConstraintLayout) boundViews[6];
              AppCompatImageView passcodeImage = (AppCompatImageView) boundViews[7];
              AppCompatImageView headerImage = (AppCompatImageView) boundViews[2];
              PinView pinView = (PinView) boundViews[8];
              RecyclerView keypadList = (RecyclerView) boundViews[9];
              AppCompatTextView footerText = (AppCompatTextView) boundViews[5];
              AppCompatTextView hintText = (AppCompatTextView) boundViews[4];
              AppCompatTextView subtitleText = (AppCompatTextView) boundViews[3];
              AppCompatTextView titleText = (AppCompatTextView) boundViews[1];
              DialogFragmentParentalPasscodeBinding binding = new DialogFragmentParentalPasscodeBinding(null, view,
                  passcodeLayout, passcodeImage, headerImage, pinView, keypadList, footerText, hintText,
                  subtitleText, titleText);
              // -1L sets every bit, so all flags count as dirty before g() first runs.
              binding.dirtyFlags = -1L;
              // After collection, the tags on the collected views are set to null, and the root
              // NestedScrollView in slot 0 is cleared too.
              binding.headerImage.setTag(null);
              ((NestedScrollView) boundViews[0]).setTag(null);
              binding.footerText.setTag(null);
              binding.hintText.setTag(null);
              binding.subtitleText.setTag(null);
              binding.titleText.setTag(null);
              // Storing the binding under R.id.dataBinding keeps it reachable from the root
              // without reusing the plain tag that was matched above.
              view.setTag(R.id.dataBinding, binding);
              binding.g();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.concat(tag, "The tag for dialog_fragment_parental_passcode is invalid. Received: "));
            break;
          }
          case  4: {
            if ("layout/fragment_nav_parent_account_qr_code_base_0".equals(tag)) {
              return new QrCodeBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.concat(tag, "The tag for fragment_nav_parent_account_qr_code_base is invalid. Received: "));
            break;
          }
          case  5: {
            if ("layout/fragment_nav_parent_account_qr_code_reward_guide_0".equals(tag)) {
              return new FragmentNavParentAccountQrCodeRewardGuideBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.concat(tag, "The tag for fragment_nav_parent_account_qr_code_reward_guide is invalid. Received: "));
            break;
          }
          case  6: {
            if ("layout/fragment_support_kids_live_location_guide_0".equals(tag)) {
              return new FragmentSupportKidsLiveLocationGuideBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.concat(tag, "The tag for fragment_support_kids_live_location_guide is invalid. Received: "));
            break;
          }
          case  7: {
            if ("layout/fragment_support_kids_sign_up_parent_account_guide_0".equals(tag)) {
              Object ids = FragmentSupportKidsSignUpParentAccountGuideBinding.viewsWithIds;
              // Collects 19 slots, indexed 0 to 18. The root ConstraintLayout is in slot 0, and
              // each of the four steps takes three slots for image, text and button: 7-9, 10-12,
              // 13-15 and 16-18.
              Object[] boundViews = qya.i(view, 19, null, FragmentSupportKidsSignUpParentAccountGuideBinding.viewsWithIds);
              AppCompatImageView stepOneImage = (AppCompatImageView) boundViews[7];
              AppCompatImageView stepTwoImage = (AppCompatImageView) boundViews[10];
              AppCompatImageView stepThreeImage = (AppCompatImageView) boundViews[13];
              AppCompatImageView stepFourImage = (AppCompatImageView) boundViews[16];
              ConstraintLayout contentLayout = (ConstraintLayout) boundViews[6];
              ScrollView scrollView = (ScrollView) boundViews[4];
              MaterialToolbar toolbar = (MaterialToolbar) boundViews[3];
              AppCompatTextView subtitleText = (AppCompatTextView) boundViews[2];
              VectorCompatTextView stepOneButton = (VectorCompatTextView) boundViews[9];
              VectorCompatTextView stepTwoButton = (VectorCompatTextView) boundViews[12];
              VectorCompatTextView stepThreeButton = (VectorCompatTextView) boundViews[15];
              VectorCompatTextView stepFourButton = (VectorCompatTextView) boundViews[18];
              AppCompatTextView titleText = (AppCompatTextView) boundViews[1];
              AppCompatTextView descriptionText = (AppCompatTextView) boundViews[5];
              AppCompatTextView stepOneText = (AppCompatTextView) boundViews[8];
              AppCompatTextView stepTwoText = (AppCompatTextView) boundViews[11];
              AppCompatTextView stepThreeText = (AppCompatTextView) boundViews[14];
              AppCompatTextView stepFourText = (AppCompatTextView) boundViews[17];
              FragmentSupportKidsSignUpParentAccountGuideBinding binding = new FragmentSupportKidsSignUpParentAccountGuideBinding(
                  null, view, stepOneImage, stepTwoImage, stepThreeImage, stepFourImage, scrollView, toolbar,
                  subtitleText, stepOneButton, stepTwoButton, stepThreeButton, stepFourButton, titleText,
                  stepOneText, stepTwoText, stepThreeText, stepFourText);
              // Every flag is marked dirty and the tags are cleared before the binding is attached
              // to the root and g() runs, the same order as the other cases.
              binding.dirtyFlags = -1L;
              ((ConstraintLayout) boundViews[0]).setTag(null);
              binding.subtitleText.setTag(null);
              binding.titleText.setTag(null);
              view.setTag(R.id.dataBinding, binding);
              binding.g();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.concat(tag, "The tag for fragment_support_kids_sign_up_parent_account_guide is invalid. Received: "));
            break;
          }
          case  8: {
            if ("layout/header_kids_main_discover_0".equals(tag)) {
              // With one slot and no id table, only slot 0 is collected, and it is cast to
              // RecyclerView.
              RecyclerView recyclerView = (RecyclerView) qya.i(view, 1, null, null)[0];
              HeaderKidsMainDiscoverBinding binding = new HeaderKidsMainDiscoverBinding(null, view, recyclerView);
              binding.dirtyFlags = -1L;
              binding.recyclerView.setTag(null);
              view.setTag(R.id.dataBinding, binding);
              binding.g();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.concat(tag, "The tag for header_kids_main_discover is invalid. Received: "));
            break;
          }
          case  9: {
            if ("layout/row_item_kids_cute_entrance_0".equals(tag)) {
              Object ids = MomentEntranceBinding.viewsWithIds;
              // Collects 7 slots, indexed 0 to 6. Slot 0 is the root MaterialCardView, whose tag
              // is cleared below.
              Object[] boundViews = qya.i(view, 7, null, MomentEntranceBinding.viewsWithIds);
              Barrier barrier = (Barrier) boundViews[4];
              View dotView = (View) boundViews[5];
              AppCompatTextView badgeText = (AppCompatTextView) boundViews[6];
              ConstraintLayout contentLayout = (ConstraintLayout) boundViews[1];
              AppCompatImageView iconImage = (AppCompatImageView) boundViews[2];
              AppCompatTextView nameText = (AppCompatTextView) boundViews[3];
              MomentEntranceBinding binding = new MomentEntranceBinding(null, view, dotView, badgeText, contentLayout,
                  iconImage, nameText);
              binding.dirtyFlags = -1L;
              ((MaterialCardView) boundViews[0]).setTag(null);
              view.setTag(R.id.dataBinding, binding);
              binding.g();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.concat(tag, "The tag for row_item_kids_cute_entrance is invalid. Received: "));
            break;
          }
  // From getDataBinder(view), the layouts appended from 10:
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
}
