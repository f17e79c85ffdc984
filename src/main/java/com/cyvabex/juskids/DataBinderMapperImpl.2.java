/*
 * Builds the bindings for two layout tags inside a switch on the layout's index: case 8 for
 * header_kids_main_discover and case 9 for row_item_kids_cute_entrance. Each case checks the tag
 * on the view, reads the bound child views from the array that qya.i returns, and passes them to
 * the binding's constructor. It then marks every flag dirty, clears the tags the views were
 * inflated with, stores the binding on the root view under R.id.dataBinding, calls g() and returns
 * the binding. Any other tag ends in an IllegalArgumentException whose message ends with the
 * received tag.
 */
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

          case  8: {
            // Only this exact string builds the binding; a different or null tag fails the equals
            // check and goes to the throw below.
            if ("layout/header_kids_main_discover_0".equals(tag)) {
              RecyclerView recyclerView = (RecyclerView) qya.i(view, 1, null, null)[0];
              HeaderKidsMainDiscoverBinding binding = new HeaderKidsMainDiscoverBinding(null, view, recyclerView);
              // Setting -1L sets all 64 bits, so every bound field counts as changed until the
              // first pass runs.
              binding.dirtyFlags = -1L;
              binding.recyclerView.setTag(null);
              // The binding is stored on the root view so that the view can later be mapped back
              // to it.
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
              // Seven slots are requested. Slot 0 is the root card, which has its tag cleared
              // below, and slots 1 to 6 hold the children that are cast to their widget types
              // here.
              Object[] boundViews = qya.i(view, 7, null, MomentEntranceBinding.viewsWithIds);
              Barrier barrier = (Barrier) boundViews[4];
              View dotView = (View) boundViews[5];
              AppCompatTextView badgeText = (AppCompatTextView) boundViews[6];
              ConstraintLayout contentLayout = (ConstraintLayout) boundViews[1];
              AppCompatImageView iconImage = (AppCompatImageView) boundViews[2];
              AppCompatTextView nameText = (AppCompatTextView) boundViews[3];
              // The constructor takes the views from slots 5, 6, 1, 2 and 3 in that order, so its
              // parameter order, not the slot order, decides the mapping.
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



}
