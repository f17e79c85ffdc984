/*
 * Turns an inflated layout root, or an array of root views, into the matching data binding object
 * for that layout. A layout resource id is first mapped to a small code through layoutCodes, which
 * the static initializer fills once. The View overload of getDataBinder splits that code into
 * blocks of fifty, and the block picks a case. Two of the blocks are handled by the static helpers
 * createBindingForIds1To50 and createBindingForIds101To150. Each case compares the root's string
 * tag with the layout's expected tag before calling one constructor. A wrong tag throws, while an
 * unknown id or a code with no case gives null, which leaves the layout to the mappers listed by
 * collectDependencies; getLayoutId maps the other way, from a tag string to a layout id.
 */
package com.cyvabex;

import unnamed.ActivityMediaPickBinding;
import unnamed.DialogFragmentAddFriendGuideBinding;
import unnamed.LayoutEmptyFindContactsBinding;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.cyvabex.databinding.FragmentGroupInvitePreviewBinding;
import com.cyvabex.databinding.FragmentSupportStickerManageBinding;
import com.cyvabex.databinding.FragmentSupportVipDiscountPurchaseBinding;
import unnamed.AddFriendWaitingBinding;
import unnamed.DialogFragmentTalkiepodsChangeTimeBinding;
import unnamed.EmojiPickerSheetBinding;
import unnamed.FamilyIdBinding;
import unnamed.FragmentNavFeedbackBinding;
import unnamed.FragmentNavSignUpSetNameBinding;
import unnamed.FragmentNavSmsNotReceivedBinding;
import unnamed.FragmentSupportFamilyJoinBinding;
import unnamed.FragmentSupportInputEmailBinding;
import unnamed.FragmentSupportTalkiepodsListBinding;
import unnamed.FragmentVipBenefitsCompareBinding;
import unnamed.HeaderCustomNotificationsBinding;
import unnamed.LanguageSettingsBinding;
import unnamed.ProfileEmailBinding;
import unnamed.RecyclerToolbarBinding;
import unnamed.RowItemPopupListViewBinding;
import unnamed.SetCyvaBexIdBinding;
import unnamed.SocialAccountsBinding;
import unnamed.ThemePreviewBinding;
import unnamed.VideoEffectsFragmentBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;
import com.cyvabex.databinding.FragmentNewFeatureGuideBindingImpl;
import com.cyvabex.databinding.FragmentVipBenefitsBindingImpl;
import com.cyvabex.databinding.HeaderGroupMemberListBindingImpl;
import com.cyvabex.databinding.HeaderPickUserBindingImpl;
import com.cyvabex.databinding.LayoutToolbarBindingImpl;
import com.cyvabex.databinding.MomentListEmptyBindingImpl;
import com.cyvabex.databinding.MomentLogSupportFragmentBindingImpl;
import com.cyvabex.databinding.MomentMorePopupMenuBindingImpl;
import com.cyvabex.databinding.MomentPublishSupportFragmentBindingImpl;
import com.cyvabex.databinding.RowItemMessageInfoBindingImpl;
import com.cyvabex.databinding.RowItemNewChatFriendsSectionEmptyBindingImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataBindingLayoutMap;
import unnamed.EmojiPanelBinding;
import unnamed.FlexCardLayoutBinding;
import unnamed.ImageAvatarBinding;
import unnamed.ManageGroupBinding;
import unnamed.RestoreOptionsBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.JTFlipTextView;
import unnamed.BaseDataBinding;
import unnamed.FragmentSupportVipDiscountPlanABinding;

/**
 * Holds no instance state: every method reads the shared static layoutCodes table, and none of
 * them writes to it, so a single instance can answer any number of lookups in any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are the codes 1 to 288 that the switch statements
   * test. SparseIntArray.get returns 0 for a missing key, which is why both getDataBinder
   * overloads treat a code of 0 or less as a layout this class does not bind. The 230 is only an
   * initial capacity, and the array grows as the static block puts all 288 entries. This field
   * initializer appears before the static block, and Java runs static initializers in textual
   * order, so the puts always find the array already created.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(230);

  /**
   * Builds a new two-element list on every call: one mapper from the androidx base adapters
   * library and one from org.cyvabex.kotlin.stdlib. The data binding runtime asks these mappers
   * about layouts for which this class returns null, so a layout missing from layoutCodes can
   * still be bound if one of them knows it.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds below, so the list is never resized; a third
    // dependency would still work and would only cause one resize.
    final ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new org.cyvabex.kotlin.stdlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles a layout whose inflation yields several root views, passed in as an array. Only codes
   * 129, 130 and 153 have a case here, and only the tag of children[0] is compared. Codes 129 and
   * 130 hand the whole array to their constructor, while 153 passes only the first view. Every
   * other code that is known to layoutCodes returns null from this overload, even when the
   * single-View overload has a case for it. A null array fails when its length is read.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] children, int id) {
    // This check runs before children[0] is read, so an empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException, and it does so whatever the id is.
    if (children.length == 0) {
      return null;
    }
    // id must be an R.layout resource id; any id that was never put into layoutCodes comes back as
    // 0 here.
    int code = layoutCodes.get(id);
    // The static block never stores a negative code, so this test only catches a missing key. Such
    // ids return null without the views being touched at all.
    if (code <= 0) {
      return null;
    }
    // Only the first child decides the outcome; tags on children[1] onward are never read by this
    // method.
    Object tag = children[0].getTag();
    // An untagged view cannot be matched to a layout variant, so it fails.
    if (tag == null) {
      // This throw happens before the switch on the code, so a code such as 200, which has no case
      // in this overload, still throws when the first child has no tag rather than returning null.
      throw new RuntimeException("view must have a tag");
    }
    // Switches on the raw code with no fifty-wide blocks, because only three codes reach a case
    // here. Example: include_item_chat_reply_in is put as 129 in the static block, so a first
    // child tagged layout/include_item_chat_reply_in_0 produces IncludeItemChatReplyInBindingImpl,
    // built from the full children array.
    switch(code) {
      case 129: {
        // Each expected tag is a resource folder, a slash, the layout name and a trailing _0.
        // String.equals returns false for any tag that is not a String, so a tag of another type
        // always reaches the throw below.
        if ("layout/include_item_chat_reply_in_0".equals(tag)) {
          return new com.cyvabex.databinding.IncludeItemChatReplyInBindingImpl(bindingComponent, children);
        }
        // Reached when the id names include_item_chat_reply_in but the first child carries a
        // different tag, for example the tag of the out variant. The message includes the tag that
        // was received so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for include_item_chat_reply_in is invalid. Received: " + tag);
      }
      case 130: {
        // Same layout and constructor shape as code 129; only the expected tag string and the
        // binding class differ, so the in and out variants can never be swapped without this check
        // failing.
        if ("layout/include_item_chat_reply_out_0".equals(tag)) {
          return new com.cyvabex.databinding.IncludeItemChatReplyOutBindingImpl(bindingComponent, children);
        }
        throw new IllegalArgumentException("The tag for include_item_chat_reply_out is invalid. Received: " + tag);
      }
      case 153: {
        if ("layout/live_location_focus_sheet_0".equals(tag)) {
          // Unlike 129 and 130, this constructor takes a single View, so any views after
          // children[0] are not passed on. The single-View overload builds the same class for code
          // 153 from its one view.
          return new com.cyvabex.databinding.LiveLocationFocusSheetBindingImpl(bindingComponent, children[0]);
        }
        throw new IllegalArgumentException("The tag for live_location_focus_sheet is invalid. Received: " + tag);
      }
    }
    // Reached for valid codes other than 129, 130 and 153.
    return null;
  }

  /**
   * Main entry point for a single root view. It maps id to a code, requires a non-null tag, and
   * then computes the block as (code - 1) / 50. Codes 1 to 50 give block 0, 51 to 100 give 1, and
   * so on, up to 251 to 300 giving 5. Blocks 0 and 2 go to the static helpers, while blocks 1, 3,
   * 4 and 5 are switched inline. A code whose block has no case for it returns null, and a code
   * that has a case but the wrong tag throws IllegalArgumentException.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int id) {
    // rs is never reassigned, so every return of rs below returns null; the variable only gives
    // the fall-through exits one shared value.
    ViewDataBinding rs = null;
    // Same lookup as the array overload: an id unknown to layoutCodes yields 0 and returns null
    // here, before the view is examined.
    int code = layoutCodes.get(id);
    if (code <= 0) {
      return rs;
    }
    // The tag is read only after the code check, so a view whose layout id is unknown may be
    // untagged without causing an error; only views whose layouts this class binds must carry a
    // tag.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Layout codes are dispatched in blocks of fifty
    switch((code - 1) / 50) {
      // Block 0 holds codes 1 to 50. Example: code 29 gives (29 - 1) / 50 = 0, so
      // fragment_nav_about is built in createBindingForIds1To50. Subtracting 1 is what keeps code
      // 50 in this block, since 50 / 50 would be 1, while (50 - 1) / 50 is 0.
      case 0: {
        return createBindingForIds1To50(bindingComponent, code, view, tag);
      }
      // Block 1 holds codes 51 to 100. Example: code 65 gives 64 / 50 = 1. Codes 62, 68, 70, 72,
      // 73, 74, 91, 94, 96, 97, 98 and 100 are put in layoutCodes but have no case below, so for
      // them the inner switch falls through and rs, which is null, is returned.
      case 1: {
        // The case labels are not in numeric order; a Java switch matches by value, so the order
        // in the source does not change which case runs.
        switch(code) {
          case 65: {
            // Built from the view alone, with no DataBindingComponent. The same holds in this
            // block for codes 66, 67, 69, 71, 77, 80, 84, 87, 89, 90 and 95, while every
            // ...BindingImpl case here also receives bindingComponent.
            if ("layout/fragment_support_conf_join_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportConfJoinBinding(view);
            }
            // The message names the layout this code expects and includes the tag that was
            // actually received, which shows which layout the view came from when the id and the
            // view disagree.
            throw new IllegalArgumentException("The tag for fragment_support_conf_join is invalid. Received: " + tag);
          }
          case 66: {
            if ("layout/fragment_support_conf_new_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportConfNewBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_conf_new is invalid. Received: " + tag);
          }
          // Code 53 sits after 66 in the source, but it is still reached through this block
          // because (53 - 1) / 50 = 1.
          case 53: {
            if ("layout/fragment_relation_friend_details_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentRelationFriendDetailsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_relation_friend_details is invalid. Received: " + tag);
          }
          // Codes 55, 56 and 57 map to neighbouring layouts that share a name prefix. Each one
          // still checks its own full tag string, so no tag is ever matched by prefix.
          case 57: {
            if ("layout/fragment_support_app_icon_guide_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportAppIconGuideBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_app_icon_guide is invalid. Received: " + tag);
          }
          case 58: {
            if ("layout/fragment_support_chat_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportChatBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_chat is invalid. Received: " + tag);
          }
          case 60: {
            if ("layout/fragment_support_chat_doodle_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportChatDoodleBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_chat_doodle is invalid. Received: " + tag);
          }
          case 61: {
            if ("layout/fragment_support_chat_history_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportChatHistoryBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_chat_history is invalid. Received: " + tag);
          }
          // Example trace: fragment_rating_bottom_sheet is put as 52, so getDataBinder computes
          // (52 - 1) / 50 = 1 and reaches this case. A view from that layout whose tag is anything
          // other than layout/fragment_rating_bottom_sheet_0 throws here.
          case 52: {
            if ("layout/fragment_rating_bottom_sheet_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentRatingBottomSheetBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_rating_bottom_sheet is invalid. Received: " + tag);
          }
          case 54: {
            if ("layout/fragment_relation_group_details_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentRelationGroupDetailsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_relation_group_details is invalid. Received: " + tag);
          }
          case 55: {
            if ("layout/fragment_support_add_friends_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportAddFriendsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_add_friends is invalid. Received: " + tag);
          }
          case 56: {
            if ("layout/fragment_support_app_icon_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportAppIconBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_app_icon is invalid. Received: " + tag);
          }
          case 59: {
            if ("layout/fragment_support_chat_background_0".equals(tag)) {
              // Class names do not always follow layout names (codes 67, 69, 77, 79, 81, 90 and 94
              // in this block), so search by the tag string, not by class name, when looking for
              // where a layout is bound.
              return new com.cyvabex.databinding.FragmentSupportChatBackgroundBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_chat_background is invalid. Received: " + tag);
          }
          // Code 62, which falls between 61 and 63, has no case. A view of
          // fragment_support_chat_public_account therefore gets null from this method even when
          // its tag is correct.
          case 63: {
            if ("layout/fragment_support_choose_wallpaper_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportChooseWallpaperBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_choose_wallpaper is invalid. Received: " + tag);
          }
          case 64: {
            if ("layout/fragment_support_conf_detail_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportConfDetailBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_conf_detail is invalid. Received: " + tag);
          }
          // Only the view is passed to this constructor, and bindingComponent is not forwarded. A
          // component supplied by the caller therefore never reaches this binding through this
          // path.
          case 67: {
            if ("layout/fragment_support_edit_email_0".equals(tag)) {
              return new ProfileEmailBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_edit_email is invalid. Received: " + tag);
          }
          case 69: {
            if ("layout/fragment_support_family_add_others_0".equals(tag)) {
              return new FamilyIdBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_family_add_others is invalid. Received: " + tag);
          }
          // Codes 68 and 70, on either side of 69, have no case. Layouts
          // fragment_support_family_add_kids_guide and fragment_support_family_add_others_guide
          // return null whatever their tags are.
          case 71: {
            if ("layout/fragment_support_family_join_family_0".equals(tag)) {
              return new FragmentSupportFamilyJoinBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_family_join_family is invalid. Received: " + tag);
          }
          // Codes 72, 73 and 74, which come just before this one, have no case and give null.
          case 75: {
            if ("layout/fragment_support_find_friends_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportFindFriendsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_find_friends is invalid. Received: " + tag);
          }
          case 76: {
            if ("layout/fragment_support_group_list_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportGroupListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_group_list is invalid. Received: " + tag);
          }
          case 78: {
            if ("layout/fragment_support_group_member_list_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportGroupMemberListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_group_member_list is invalid. Received: " + tag);
          }
          case 79: {
            if ("layout/fragment_support_group_new_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportGroupNewBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_group_new is invalid. Received: " + tag);
          }
          // Constructed from the view only, like the other non-Impl classes in this block.
          case 80: {
            if ("layout/fragment_support_input_email_0".equals(tag)) {
              return new FragmentSupportInputEmailBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_input_email is invalid. Received: " + tag);
          }
          case 81: {
            if ("layout/fragment_support_new_chat_friends_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportNewChatFriendsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_new_chat_friends is invalid. Received: " + tag);
          }
          case 82: {
            if ("layout/fragment_support_new_chat_groups_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportNewChatGroupsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_new_chat_groups is invalid. Received: " + tag);
          }
          case 83: {
            if ("layout/fragment_support_new_chat_members_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportNewChatMembersBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_new_chat_members is invalid. Received: " + tag);
          }
          case 84: {
            if ("layout/fragment_support_new_chat_public_accounts_0".equals(tag)) {
              // The page the new-chat screen opens (unnamed/NewChatPublicAccountsSupportFragment) binds it as ToolbarRecyclerBinding.
              return new unnamed.ToolbarRecyclerBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_new_chat_public_accounts is invalid. Received: " + tag);
          }
          // Codes 81 to 86 form an unbroken run of cases; each one compares a distinct full tag,
          // so moving a layout between these codes in the static block also means moving its case
          // label.
          case 85: {
            if ("layout/fragment_support_new_friends_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportNewFriendsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_new_friends is invalid. Received: " + tag);
          }
          case 86: {
            if ("layout/fragment_support_notification_guide_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportNotificationGuideBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_notification_guide is invalid. Received: " + tag);
          }
          case 87: {
            if ("layout/fragment_support_pick_ringtone_0".equals(tag)) {
              // The ringtone list (unnamed/PickRingtoneFragment, which RingtonePickers opens) binds it as FragmentSupportPickRingtoneBinding.
              return new unnamed.FragmentSupportPickRingtoneBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_pick_ringtone is invalid. Received: " + tag);
          }
          case 88: {
            if ("layout/fragment_support_search_friends_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportSearchFriendsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_search_friends is invalid. Received: " + tag);
          }
          // Gets the view only. The class is imported from com.cyvabex.databinding, not from the
          // unnamed package, so the import list decides which class of this name is built.
          case 89: {
            if ("layout/fragment_support_sticker_manage_0".equals(tag)) {
              return new FragmentSupportStickerManageBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_sticker_manage is invalid. Received: " + tag);
          }
          case 90: {
            if ("layout/fragment_support_tab_search_0".equals(tag)) {
              return new RecyclerToolbarBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_tab_search is invalid. Received: " + tag);
          }
          // Code 94 has no case, so fragment_support_talkiepods_hearing_mode returns null, and so
          // do 91, 96, 97 and 98 around it. Codes 92 and 93 do have cases, placed near the end of
          // this switch.
          case 95: {
            if ("layout/fragment_support_talkiepods_list_0".equals(tag)) {
              return new FragmentSupportTalkiepodsListBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_talkiepods_list is invalid. Received: " + tag);
          }
          // Code 100, fragment_support_theme_guide, is the last code of block 1 because (100 - 1)
          // / 50 = 1. It has no case, so it returns null.
          case 99: {
            if ("layout/fragment_support_theme_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportThemeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_theme is invalid. Received: " + tag);
          }
          // 51 is the lowest code in block 1: (51 - 1) / 50 = 1, while code 50 stays in block 0.
          case 51: {
            if ("layout/fragment_new_feature_guide_0".equals(tag)) {
              return new FragmentNewFeatureGuideBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_new_feature_guide is invalid. Received: " + tag);
          }
          // The binding class is imported under a name that differs from the layout's. This case
          // is found by its tag string and its code, 77, which the static block gives to
          // fragment_support_group_manager.
          case 77: {
            if ("layout/fragment_support_group_manager_0".equals(tag)) {
              return new ManageGroupBinding(view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_group_manager is invalid. Received: " + tag);
          }
          case 92: {
            if ("layout/fragment_support_talkiepods_connect_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportTalkiepodsConnectBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_talkiepods_connect is invalid. Received: " + tag);
          }
          case 93: {
            if ("layout/fragment_support_talkiepods_details_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportTalkiepodsDetailsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_talkiepods_details is invalid. Received: " + tag);
          }
        }
        // Returned for block 1 codes with no case, and always null, because rs is never assigned.
        return rs;
      }
      // Block 2 holds codes 101 to 150. Example: code 103 gives 102 / 50 = 2. The helper returns
      // null on its own for codes it has no case for, such as 102 or 104, and that null is
      // returned straight from here.
      case 2: {
        return createBindingForIds101To150(bindingComponent, code, view, tag);
      }
      // Block 3 holds codes 151 to 200: 151 gives 150 / 50 = 3, and 200 gives 199 / 50 = 3. Codes
      // 165, 166, 173, 178, 179, 189, 191, 192, 197 and 198 have no case. They leave through the
      // break and get null from the final return.
      case 3: {
        switch(code) {
          case 152: {
            if ("layout/layout_vip_benefit_tab_item_0".equals(tag)) {
              return new com.cyvabex.databinding.LayoutVipBenefitTabItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_vip_benefit_tab_item is invalid. Received: " + tag);
          }
          // Every case in block 3 builds an ...BindingImpl class and passes bindingComponent,
          // unlike the view-only classes in blocks 1, 2, 4 and 5.
          case 160: {
            if ("layout/moment_list_notification_0".equals(tag)) {
              return new com.cyvabex.databinding.MomentListNotificationBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_list_notification is invalid. Received: " + tag);
          }
          case 161: {
            if ("layout/moment_list_support_fragment_0".equals(tag)) {
              return new com.cyvabex.databinding.MomentListSupportFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_list_support_fragment is invalid. Received: " + tag);
          }
          // The in and out variants of a message row are separate layouts with adjacent codes.
          // Each one is checked against its own tag, so an out view passed with the in layout's id
          // throws instead of producing the wrong binding.
          case 167: {
            if ("layout/row_item_message_call_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageCallInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_call_in is invalid. Received: " + tag);
          }
          case 168: {
            if ("layout/row_item_message_call_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageCallOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_call_out is invalid. Received: " + tag);
          }
          case 169: {
            if ("layout/row_item_message_chat_history_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageChatHistoryInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_chat_history_in is invalid. Received: " + tag);
          }
          // Code 170 pairs with 169 as the out variant; the same in/out pairing runs through 171
          // to 172, 174 to 177, 180 to 183, 193 to 196 and 199 to 200.
          case 170: {
            if ("layout/row_item_message_chat_history_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageChatHistoryOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_chat_history_out is invalid. Received: " + tag);
          }
          case 171: {
            if ("layout/row_item_message_conf_scheduled_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageConfScheduledInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_conf_scheduled_in is invalid. Received: " + tag);
          }
          case 172: {
            if ("layout/row_item_message_conf_scheduled_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageConfScheduledOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_conf_scheduled_out is invalid. Received: " + tag);
          }
          // Code 173, row_item_message_discount, lies between 172 and 174 and has no case, so that
          // layout returns null here.
          case 174: {
            if ("layout/row_item_message_doodle_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageDoodleInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_doodle_in is invalid. Received: " + tag);
          }
          case 175: {
            if ("layout/row_item_message_doodle_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageDoodleOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_doodle_out is invalid. Received: " + tag);
          }
          case 176: {
            if ("layout/row_item_message_family_apply_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageFamilyApplyInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_family_apply_in is invalid. Received: " + tag);
          }
          case 177: {
            if ("layout/row_item_message_family_apply_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageFamilyApplyOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_family_apply_out is invalid. Received: " + tag);
          }
          // Codes 178 and 179, just before this one, have no case and fall through to null.
          case 180: {
            if ("layout/row_item_message_gif_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageGifInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_gif_in is invalid. Received: " + tag);
          }
          case 181: {
            if ("layout/row_item_message_gif_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageGifOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_gif_out is invalid. Received: " + tag);
          }
          case 182: {
            if ("layout/row_item_message_group_invite_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageGroupInviteInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_group_invite_in is invalid. Received: " + tag);
          }
          case 183: {
            if ("layout/row_item_message_group_invite_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageGroupInviteOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_group_invite_out is invalid. Received: " + tag);
          }
          case 184: {
            if ("layout/row_item_message_guide_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageGuideBindingImpl(bindingComponent, view);
            }
            // 184 has no in/out partner among the codes; it is a single layout that is checked on
            // its own.
            throw new IllegalArgumentException("The tag for row_item_message_guide is invalid. Received: " + tag);
          }
          // Code 189, which lies between this one and 190, has no case. Only the plain link rows
          // 188 and 190 are bound here.
          case 188: {
            if ("layout/row_item_message_link_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageLinkInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_link_in is invalid. Received: " + tag);
          }
          // Codes 191 and 192, which come right after 190, also have no case and return null.
          case 190: {
            if ("layout/row_item_message_link_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageLinkOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_link_out is invalid. Received: " + tag);
          }
          case 193: {
            if ("layout/row_item_message_live_location_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageLiveLocationInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_live_location_in is invalid. Received: " + tag);
          }
          case 194: {
            if ("layout/row_item_message_live_location_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageLiveLocationOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_live_location_out is invalid. Received: " + tag);
          }
          case 195: {
            if ("layout/row_item_message_location_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageLocationInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_location_in is invalid. Received: " + tag);
          }
          case 196: {
            if ("layout/row_item_message_location_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageLocationOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_location_out is invalid. Received: " + tag);
          }
          // Codes 197 and 198, between 196 and 199, have no case and give null.
          case 199: {
            if ("layout/row_item_message_name_card_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageNameCardInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_name_card_in is invalid. Received: " + tag);
          }
          case 200: {
            if ("layout/row_item_message_name_card_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageNameCardOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_name_card_out is invalid. Received: " + tag);
          }
          // Builds the same class as code 153 in the array overload, but here it is built from
          // this single view rather than from children[0].
          case 153: {
            if ("layout/live_location_focus_sheet_0".equals(tag)) {
              return new com.cyvabex.databinding.LiveLocationFocusSheetBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for live_location_focus_sheet is invalid. Received: " + tag);
          }
          case 154: {
            if ("layout/live_location_support_fragment_0".equals(tag)) {
              return new com.cyvabex.databinding.LiveLocationSupportFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for live_location_support_fragment is invalid. Received: " + tag);
          }
          case 155: {
            if ("layout/moment_detail_error_0".equals(tag)) {
              return new com.cyvabex.databinding.MomentDetailErrorBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_detail_error is invalid. Received: " + tag);
          }
          case 156: {
            if ("layout/moment_detail_no_permission_0".equals(tag)) {
              return new com.cyvabex.databinding.MomentDetailNoPermissionBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_detail_no_permission is invalid. Received: " + tag);
          }
          case 157: {
            if ("layout/moment_detail_support_fragment_0".equals(tag)) {
              return new com.cyvabex.databinding.MomentDetailSupportFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_detail_support_fragment is invalid. Received: " + tag);
          }
          case 158: {
            if ("layout/moment_liked_support_fragment_0".equals(tag)) {
              return new com.cyvabex.databinding.MomentLikedSupportFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_liked_support_fragment is invalid. Received: " + tag);
          }
          // Codes 186 and 187 come after 158 in the source but sit in block 3, since 185 / 50 and
          // 186 / 50 both equal 3.
          case 186: {
            if ("layout/row_item_message_kids_friend_control_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageKidsFriendControlBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_kids_friend_control is invalid. Received: " + tag);
          }
          case 187: {
            if ("layout/row_item_message_kids_parent_control_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageKidsParentControlBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_kids_parent_control is invalid. Received: " + tag);
          }
          // 151 is the first code of block 3: (151 - 1) / 50 = 3.
          case 151: {
            if ("layout/layout_toolbar_0".equals(tag)) {
              return new LayoutToolbarBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
          }
          case 159: {
            if ("layout/moment_list_empty_0".equals(tag)) {
              return new MomentListEmptyBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_list_empty is invalid. Received: " + tag);
          }
          case 162: {
            if ("layout/moment_log_support_fragment_0".equals(tag)) {
              return new MomentLogSupportFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_log_support_fragment is invalid. Received: " + tag);
          }
          case 163: {
            if ("layout/moment_more_popup_menu_0".equals(tag)) {
              return new MomentMorePopupMenuBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_more_popup_menu is invalid. Received: " + tag);
          }
          case 164: {
            if ("layout/moment_publish_support_fragment_0".equals(tag)) {
              return new MomentPublishSupportFragmentBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for moment_publish_support_fragment is invalid. Received: " + tag);
          }
          // Code 185 is listed last in this switch, but it is still matched by value. The class is
          // imported, so it is written without the package prefix.
          case 185: {
            if ("layout/row_item_message_info_0".equals(tag)) {
              return new RowItemMessageInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_info is invalid. Received: " + tag);
          }
        }
        // The break exits the outer switch to the final return of rs, which is null. Blocks 4 and
        // 5 end the same way.
        break;
      }
      // Block 4 holds codes 201 to 250. Codes 201 to 204, 208, 209, 214, 215, 219 to 222 and 225
      // to 230 have no case and give null. Codes 231 to 250 follow 224 in the source but belong
      // here too, since (231 - 1) / 50 = 4 and (250 - 1) / 50 = 4.
      case 4: {
        switch(code) {
          // 205 is the lowest code in block 4 that has a case.
          case 205: {
            if ("layout/row_item_message_sensitivity_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageSensitivityBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_sensitivity is invalid. Received: " + tag);
          }
          case 206: {
            if ("layout/row_item_message_sticker_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageStickerInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_sticker_in is invalid. Received: " + tag);
          }
          case 207: {
            if ("layout/row_item_message_sticker_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageStickerOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_sticker_out is invalid. Received: " + tag);
          }
          case 210: {
            if ("layout/row_item_message_text_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageTextInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_text_in is invalid. Received: " + tag);
          }
          case 211: {
            if ("layout/row_item_message_text_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageTextOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_text_out is invalid. Received: " + tag);
          }
          case 212: {
            if ("layout/row_item_message_voice_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageVoiceInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_voice_in is invalid. Received: " + tag);
          }
          case 213: {
            if ("layout/row_item_message_voice_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageVoiceOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_voice_out is invalid. Received: " + tag);
          }
          case 217: {
            if ("layout/row_item_new_chat_groups_section_empty_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemNewChatGroupsSectionEmptyBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_new_chat_groups_section_empty is invalid. Received: " + tag);
          }
          // This constructor takes only the view; in block 4 the same is true only of code 224.
          case 218: {
            if ("layout/row_item_popup_list_view_0".equals(tag)) {
              return new RowItemPopupListViewBinding(view);
            }
            throw new IllegalArgumentException("The tag for row_item_popup_list_view is invalid. Received: " + tag);
          }
          case 223: {
            if ("layout/view_add_friend_reciprocal_waiting_0".equals(tag)) {
              return new com.cyvabex.databinding.ViewAddFriendReciprocalWaitingBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_add_friend_reciprocal_waiting is invalid. Received: " + tag);
          }
          // Gets the view only, with no bindingComponent, like code 218 in this block.
          case 224: {
            if ("layout/view_add_friend_waiting_0".equals(tag)) {
              return new AddFriendWaitingBinding(view);
            }
            throw new IllegalArgumentException("The tag for view_add_friend_waiting is invalid. Received: " + tag);
          }
          // Code 216 is placed after 224 in the source; the order of the labels has no effect on
          // matching.
          case 216: {
            if ("layout/row_item_new_chat_friends_section_empty_0".equals(tag)) {
              return new RowItemNewChatFriendsSectionEmptyBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_new_chat_friends_section_empty is invalid. Received: " + tag);
          }
          // 231 is the first of the codes put after 230. It lands in block 4 because (231 - 1) /
          // 50 = 4, so it shares this switch with 205 to 224.
          case 231: {
            if ("layout/activity_add_friends_0".equals(tag)) {
              return new com.cyvabex.databinding.AddFriendsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_add_friends is invalid. Received: " + tag);
          }
          case 232: {
            if ("layout/activity_find_contacts_0".equals(tag)) {
              return new com.cyvabex.databinding.ActivityFindContactsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_find_contacts is invalid. Received: " + tag);
          }
          case 233: {
            if ("layout/activity_find_facebook_friends_0".equals(tag)) {
              return new com.cyvabex.databinding.ActivityFindFacebookFriendsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_find_facebook_friends is invalid. Received: " + tag);
          }
          case 234: {
            if ("layout/activity_info_vd_0".equals(tag)) {
              return new com.cyvabex.databinding.ActivityInfoVdBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_info_vd is invalid. Received: " + tag);
          }
          case 235: {
            if ("layout/activity_manage_group_0".equals(tag)) {
              return new com.cyvabex.databinding.ActivityManageGroupBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_manage_group is invalid. Received: " + tag);
          }
          case 236: {
            if ("layout/activity_new_friends_0".equals(tag)) {
              return new com.cyvabex.databinding.ActivityNewFriendsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_new_friends is invalid. Received: " + tag);
          }
          case 237: {
            if ("layout/empty_friend_requests_0".equals(tag)) {
              return new com.cyvabex.databinding.EmptyFriendRequestsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for empty_friend_requests is invalid. Received: " + tag);
          }
          case 238: {
            if ("layout/empty_new_friends_0".equals(tag)) {
              return new com.cyvabex.databinding.EmptyNewFriendsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for empty_new_friends is invalid. Received: " + tag);
          }
          case 239: {
            if ("layout/facebook_friends_empty_0".equals(tag)) {
              return new com.cyvabex.databinding.FacebookFriendsEmptyBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for facebook_friends_empty is invalid. Received: " + tag);
          }
          case 240: {
            if ("layout/facebook_friends_footer_0".equals(tag)) {
              return new com.cyvabex.databinding.FacebookFriendsFooterBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for facebook_friends_footer is invalid. Received: " + tag);
          }
          case 241: {
            if ("layout/fragment_info_bottom_sheet_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentInfoBottomSheetBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_info_bottom_sheet is invalid. Received: " + tag);
          }
          case 242: {
            if ("layout/fragment_nav_second_phone_cyvabex_number_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentNavSecondPhoneCyvabexNumberBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_second_phone_cyvabex_number is invalid. Received: " + tag);
          }
          case 243: {
            if ("layout/fragment_nav_second_phone_main_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentNavSecondPhoneMainBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_second_phone_main is invalid. Received: " + tag);
          }
          case 244: {
            if ("layout/fragment_nav_second_phone_select_country_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentNavSecondPhoneSelectCountryBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_second_phone_select_country is invalid. Received: " + tag);
          }
          case 245: {
            if ("layout/fragment_support_membership_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportMembershipBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_membership is invalid. Received: " + tag);
          }
          case 246: {
            if ("layout/header_friend_requests_0".equals(tag)) {
              return new com.cyvabex.databinding.HeaderFriendRequestsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for header_friend_requests is invalid. Received: " + tag);
          }
          case 247: {
            if ("layout/header_group_family_member_more_operation_0".equals(tag)) {
              return new com.cyvabex.databinding.HeaderGroupFamilyMemberMoreOperationBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for header_group_family_member_more_operation is invalid. Received: " + tag);
          }
          case 248: {
            if ("layout/item_friend_request_header_0".equals(tag)) {
              return new com.cyvabex.databinding.ItemFriendRequestHeaderBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_friend_request_header is invalid. Received: " + tag);
          }
          case 249: {
            if ("layout/item_out_call_vip_info_0".equals(tag)) {
              return new com.cyvabex.databinding.ItemOutCallVipInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_out_call_vip_info is invalid. Received: " + tag);
          }
          // 250 is the last code of block 4: 249 / 50 = 4, while 251 starts block 5.
          case 250: {
            if ("layout/layout_info_card_apply_bubble_0".equals(tag)) {
              return new com.cyvabex.databinding.LayoutInfoCardApplyBubbleBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_info_card_apply_bubble is invalid. Received: " + tag);
          }
        }
        // Codes in block 4 that have no case reach the final return through this break and get
        // null.
        break;
      }
      // Every code from 251 to 288 has a case in this switch. Codes 289 to 300 would also land in
      // this block, but layoutCodes holds no such entry, so none of them ever reaches here.
      case 5: {
        // Codes 251 to 300: the layouts appended after the first commit's 230.
        switch(code) {
          case 252: {
            if ("layout/activity_group_member_list_0".equals(tag)) {
              return new com.cyvabex.databinding.ActivityGroupMemberListBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_group_member_list is invalid. Received: " + tag);
          }
          case 253: {
            if ("layout/dialog_add_family_member_0".equals(tag)) {
              return new com.cyvabex.databinding.DialogAddFamilyMemberBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_add_family_member is invalid. Received: " + tag);
          }
          case 254: {
            if ("layout/dialog_parent_account_kid_0".equals(tag)) {
              return new com.cyvabex.databinding.DialogParentAccountKidBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_parent_account_kid is invalid. Received: " + tag);
          }
          case 255: {
            if ("layout/find_contacts_empty_0".equals(tag)) {
              return new com.cyvabex.databinding.FindContactsEmptyBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for find_contacts_empty is invalid. Received: " + tag);
          }
          case 256: {
            if ("layout/fragment_nav_group_info_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentNavGroupInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_group_info is invalid. Received: " + tag);
          }
          case 257: {
            if ("layout/fragment_nav_out_chat_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentNavOutChatBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_out_chat is invalid. Received: " + tag);
          }
          case 258: {
            if ("layout/fragment_nav_person_info_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentNavPersonInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_person_info is invalid. Received: " + tag);
          }
          case 259: {
            if ("layout/fragment_nav_premium_family_invite_guide_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentNavPremiumFamilyInviteGuideBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_premium_family_invite_guide is invalid. Received: " + tag);
          }
          case 260: {
            if ("layout/fragment_nav_second_phone_caller_id_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentNavSecondPhoneCallerIdBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_second_phone_caller_id is invalid. Received: " + tag);
          }
          case 261: {
            if ("layout/fragment_out_info_child_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentOutInfoChildBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_out_info_child is invalid. Received: " + tag);
          }
          case 262: {
            if ("layout/fragment_second_phone_me_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSecondPhoneMeBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_second_phone_me is invalid. Received: " + tag);
          }
          case 264: {
            if ("layout/fragment_support_chat_group_details_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportChatGroupDetailsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_chat_group_details is invalid. Received: " + tag);
          }
          case 265: {
            if ("layout/header_friend_more_operation_0".equals(tag)) {
              return new com.cyvabex.databinding.HeaderFriendMoreOperationBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for header_friend_more_operation is invalid. Received: " + tag);
          }
          case 266: {
            if ("layout/header_friend_phone_more_operation_0".equals(tag)) {
              return new com.cyvabex.databinding.HeaderFriendPhoneMoreOperationBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for header_friend_phone_more_operation is invalid. Received: " + tag);
          }
          case 267: {
            if ("layout/header_group_family_owner_more_operation_0".equals(tag)) {
              return new com.cyvabex.databinding.HeaderGroupFamilyOwnerMoreOperationBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for header_group_family_owner_more_operation is invalid. Received: " + tag);
          }
          case 268: {
            if ("layout/header_group_more_operation_0".equals(tag)) {
              return new com.cyvabex.databinding.HeaderGroupMoreOperationBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for header_group_more_operation is invalid. Received: " + tag);
          }
          case 271: {
            if ("layout/layout_friend_request_user_0".equals(tag)) {
              return new com.cyvabex.databinding.LayoutFriendRequestUserBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_friend_request_user is invalid. Received: " + tag);
          }
          case 277: {
            if ("layout/fragment_support_talkie_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportTalkieBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_talkie is invalid. Received: " + tag);
          }
          case 263: {
            if ("layout/fragment_second_phone_sms_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSecondPhoneSmsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_second_phone_sms is invalid. Received: " + tag);
          }
          case 269: {
            if ("layout/header_second_phone_sms_0".equals(tag)) {
              return new com.cyvabex.databinding.HeaderSecondPhoneSmsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for header_second_phone_sms is invalid. Received: " + tag);
          }
          case 270: {
            if ("layout/layout_empty_second_phone_sms_0".equals(tag)) {
              return new com.cyvabex.databinding.LayoutEmptySecondPhoneSmsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_empty_second_phone_sms is invalid. Received: " + tag);
          }
          case 272: {
            if ("layout/layout_out_info_header_0".equals(tag)) {
              return new com.cyvabex.databinding.LayoutOutInfoHeaderBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_out_info_header is invalid. Received: " + tag);
          }
          case 273: {
            if ("layout/fragment_support_bottom_dialog_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportBottomDialogBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_bottom_dialog is invalid. Received: " + tag);
          }
          case 274: {
            if ("layout/fragment_support_out_call_vip_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentSupportOutCallVipBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_support_out_call_vip is invalid. Received: " + tag);
          }
          case 275: {
            if ("layout/footer_second_phone_purchase_0".equals(tag)) {
              return new com.cyvabex.databinding.FooterSecondPhonePurchaseBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for footer_second_phone_purchase is invalid. Received: " + tag);
          }
          case 276: {
            if ("layout/header_second_phone_purchase_0".equals(tag)) {
              return new com.cyvabex.databinding.HeaderSecondPhonePurchaseBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for header_second_phone_purchase is invalid. Received: " + tag);
          }
          case 278: {
            if ("layout/layout_talkie_conversation_header_0".equals(tag)) {
              return new com.cyvabex.databinding.LayoutTalkieConversationHeaderBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_talkie_conversation_header is invalid. Received: " + tag);
          }
          case 279: {
            if ("layout/layout_talkie_relation_header_0".equals(tag)) {
              return new com.cyvabex.databinding.LayoutTalkieRelationHeaderBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_talkie_relation_header is invalid. Received: " + tag);
          }
          case 280: {
            if ("layout/activity_talkie_support_0".equals(tag)) {
              return new com.cyvabex.databinding.ActivityTalkieSupportBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_talkie_support is invalid. Received: " + tag);
          }
          case 281: {
            if ("layout/item_talkie_relation_0".equals(tag)) {
              return new com.cyvabex.databinding.ItemTalkieRelationBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_talkie_relation is invalid. Received: " + tag);
          }
          case 282: {
            if ("layout/row_item_message_image_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageImageInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_image_in is invalid. Received: " + tag);
          }
          case 283: {
            if ("layout/row_item_message_image_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageImageOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_image_out is invalid. Received: " + tag);
          }
          case 284: {
            if ("layout/row_item_message_video_in_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageVideoInBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_video_in is invalid. Received: " + tag);
          }
          case 285: {
            if ("layout/row_item_message_video_out_0".equals(tag)) {
              return new com.cyvabex.databinding.RowItemMessageVideoOutBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for row_item_message_video_out is invalid. Received: " + tag);
          }
          case 286: {
            if ("layout/fragment_nav_second_phone_purchase_number_0".equals(tag)) {
              return new com.cyvabex.databinding.FragmentNavSecondPhonePurchaseNumberBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_nav_second_phone_purchase_number is invalid. Received: " + tag);
          }
          // Codes 287 and 288 build plain ...Binding classes from the view alone. They are the
          // only cases in block 5 that do not pass bindingComponent.
          case 287: {
            if ("layout/item_second_phone_caller_id_0".equals(tag)) {
              return new com.cyvabex.databinding.ItemSecondPhoneCallerIdBinding(view);
            }
            throw new IllegalArgumentException("The tag for item_second_phone_caller_id is invalid. Received: " + tag);
          }
          case 288: {
            if ("layout/item_second_phone_caller_id_radio_0".equals(tag)) {
              return new com.cyvabex.databinding.ItemSecondPhoneCallerIdRadioBinding(view);
            }
            throw new IllegalArgumentException("The tag for item_second_phone_caller_id_radio is invalid. Received: " + tag);
          }
          // Listed last but matched by value. relation_group_header is put as 251, (251 - 1) / 50
          // = 5, and the class that gets built is ItemRelationGroupHeaderBindingImpl.
          case 251: {
            if ("layout/relation_group_header_0".equals(tag)) {
              return new com.cyvabex.databinding.ItemRelationGroupHeaderBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for relation_group_header is invalid. Received: " + tag);
          }
        }
        // Unreachable in practice, because every code in this block that layoutCodes can produce
        // has a case that either returns or throws.
        break;
      }
      // Reached only by codes of 301 and above, which no entry in layoutCodes produces. A code
      // added there would need a new block case here, or it would return null.
      default: {
        return rs;
      }
    }
    // Shared exit for the blocks that break: block 3, block 4 and block 5. rs is still null at
    // this point.
    return rs;
  }

  /**
   * Reverse lookup from a tag string such as layout/layout_toolbar_0 to its layout id, using
   * DataBindingLayoutMap.layoutIdsByKey. A tag that is not in that map gives 0, which means an
   * unknown layout.
   */
  @Override
  public final int getLayoutId(String tag) {
    // The cast assumes the map stores Integer values; a value of any other type would throw
    // ClassCastException here.
    Integer tmpVal = (Integer) DataBindingLayoutMap.layoutIdsByKey.get(tag);
    // A missing key comes back as null, and it is turned into 0 here instead of being unboxed,
    // which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Used by the View overload for codes 1 to 50, and only after the tag has been checked for null.
   * Codes 4, 8, 16, 19, 20, 22, 28, 37 and 46 have no case and return null. The method is public
   * and static, so it can be called directly; a code outside 1 to 50 then simply returns null, and
   * passing a null tag leads to the throw of a case whose tag does not match.
   */
  public static ViewDataBinding createBindingForIds1To50(DataBindingComponent bindingComponent, int code, View view, Object tag) {
    switch(code) {
      case 3: {
        // Layout 3 has a plain variant and a w840dp variant; both give ActivityMediaPickBinding,
        // which maps 13 slots, indices 0 to 12, though their root types differ: a RelativeLayout
        // for the plain layout, a ConstraintLayout for w840dp.
        if ("layout/activity_media_pick_0".equals(tag)) {
          // Both tags lead to the same constructor call, so the choice between the two checks only
          // matters for which tags are accepted.
          return new ActivityMediaPickBinding(bindingComponent, view);
        }
        // Checked only after the plain tag fails. A tag from any resource folder other than these
        // two reaches the throw below.
        if ("layout-w840dp/activity_media_pick_0".equals(tag)) {
          return new ActivityMediaPickBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_pick is invalid. Received: " + tag);
      }
      // Example trace: fragment_nav_about is put as 29, (29 - 1) / 50 = 0, so the View overload
      // sends it here.
      case 29: {
        if ("layout/fragment_nav_about_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavAboutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_about is invalid. Received: " + tag);
      }
      // 50 is the highest code handled by this helper; 51 goes to block 1 instead.
      case 50: {
        if ("layout/fragment_nav_verify_sms_code_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavVerifySmsCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_verify_sms_code is invalid. Received: " + tag);
      }
      // Built from the view alone, with no bindingComponent. The same holds in this helper for
      // codes 9, 10, 15, 26, 36, 39, 45, 47 and 48.
      case 24: {
        if ("layout/fragment_conf_calling_dialog_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentConfCallingDialogBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_conf_calling_dialog is invalid. Received: " + tag);
      }
      // The class is imported from the unnamed package, and only the view is passed to it.
      case 9: {
        if ("layout/dialog_fragment_add_friend_guide_0".equals(tag)) {
          return new DialogFragmentAddFriendGuideBinding(view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_add_friend_guide is invalid. Received: " + tag);
      }
      // Code 1 is the smallest code; a code of 0 never reaches this helper, because getDataBinder
      // stops at code <= 0.
      case 1: {
        if ("layout/activity_camera_0".equals(tag)) {
          return new com.cyvabex.databinding.ActivityCameraBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      // Code 2 takes bindingComponent; the case before it and this one both end in an
      // ...BindingImpl constructor.
      case 2: {
        if ("layout/activity_family_join_preview_0".equals(tag)) {
          return new com.cyvabex.databinding.ActivityFamilyJoinPreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_family_join_preview is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/dialog_fragment_friend_profile_0".equals(tag)) {
          return new com.cyvabex.databinding.DialogFragmentFriendProfileBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_friend_profile is invalid. Received: " + tag);
      }
      // Code 37, fragment_nav_host_support_base, lies just below this one and has no case, so it
      // returns null.
      case 38: {
        if ("layout/fragment_nav_cyvabex_id_login_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavCyvabexIdLoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_cyvabex_id_login is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fragment_nav_cyvabex_id_sign_up_set_id_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavCyvabexIdSignUpSetIdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_cyvabex_id_sign_up_set_id is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fragment_nav_password_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_password is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/fragment_nav_phone_login_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavPhoneLoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_phone_login is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_nav_phone_number_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavPhoneNumberBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_phone_number is invalid. Received: " + tag);
      }
      // Code 49 is the last code before 50, and both of them are handled in this helper.
      case 49: {
        if ("layout/fragment_nav_user_center_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavUserCenterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_user_center is invalid. Received: " + tag);
      }
      // Code 4, activity_my_qr, has no case and falls to the null return at the end of this
      // helper.
      case 5: {
        if ("layout/activity_nav_base_no_toolbar_0".equals(tag)) {
          return new com.cyvabex.databinding.ActivityNavBaseNoToolbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_nav_base_no_toolbar is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_scan_qr_0".equals(tag)) {
          return new com.cyvabex.databinding.ActivityScanQrBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qr is invalid. Received: " + tag);
      }
      // Code 8, activity_splash, is the next code after this one; it has no case and gives null.
      case 7: {
        if ("layout/activity_send_friend_request_0".equals(tag)) {
          return new com.cyvabex.databinding.ActivitySendFriendRequestBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_friend_request is invalid. Received: " + tag);
      }
      // Only the view is passed here, so the bindingComponent given to getDataBinder is dropped
      // for this layout.
      case 10: {
        if ("layout/dialog_fragment_emoji_picker_0".equals(tag)) {
          return new EmojiPickerSheetBinding(view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_emoji_picker is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/dialog_fragment_long_video_limit_0".equals(tag)) {
          return new com.cyvabex.databinding.DialogFragmentLongVideoLimitBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_long_video_limit is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/dialog_fragment_share_0".equals(tag)) {
          return new com.cyvabex.databinding.DialogFragmentShareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_share is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/dialog_fragment_talkie_guide_0".equals(tag)) {
          return new com.cyvabex.databinding.DialogFragmentTalkieGuideBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_talkie_guide is invalid. Received: " + tag);
      }
      // Code 16, dialog_fragment_talkiepods_scan, right after this one, has no case.
      case 15: {
        if ("layout/dialog_fragment_talkiepods_change_time_0".equals(tag)) {
          return new DialogFragmentTalkiepodsChangeTimeBinding(view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_talkiepods_change_time is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/dialog_fragment_text_detail_0".equals(tag)) {
          return new com.cyvabex.databinding.DialogFragmentTextDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_text_detail is invalid. Received: " + tag);
      }
      // Codes 19 and 20, the two layouts after this one, have no case and return null.
      case 18: {
        if ("layout/dialog_fragment_vip_benefit_detail_0".equals(tag)) {
          return new com.cyvabex.databinding.DialogFragmentVipBenefitDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_vip_benefit_detail is invalid. Received: " + tag);
      }
      // Code 22, footer_friend_request_details, has no case.
      case 21: {
        if ("layout/footer_discover_0".equals(tag)) {
          return new com.cyvabex.databinding.FooterDiscoverBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for footer_discover is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fragment_bottom_sheet_dialog_single_choice_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentBottomSheetDialogSingleChoiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_dialog_single_choice is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_friend_request_details_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentFriendRequestDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_friend_request_details is invalid. Received: " + tag);
      }
      // This constructor takes the view only; the class comes from com.cyvabex.databinding through
      // the import list.
      case 26: {
        if ("layout/fragment_group_invite_preview_0".equals(tag)) {
          return new FragmentGroupInvitePreviewBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_invite_preview is invalid. Received: " + tag);
      }
      // Code 28, fragment_name_card_preview, right after this one, has no case.
      case 27: {
        if ("layout/fragment_invite_info_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentInviteInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_info is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fragment_nav_account_age_range_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavAccountAgeRangeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_account_age_range is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/fragment_nav_bind_social_account_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavBindSocialAccountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_bind_social_account is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fragment_nav_blacklist_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavBlacklistBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_blacklist is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fragment_nav_change_password_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavChangePasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_change_password is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/fragment_nav_country_list_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavCountryListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_country_list is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/fragment_nav_edit_phone_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavEditPhoneBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_edit_phone is invalid. Received: " + tag);
      }
      // The view is the only argument; no component is passed for this layout.
      case 36: {
        if ("layout/fragment_nav_feedback_0".equals(tag)) {
          return new FragmentNavFeedbackBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_feedback is invalid. Received: " + tag);
      }
      // The tag is for fragment_nav_cyvabex_id_sign_up_pick_id, but the class that gets built is
      // SetCyvaBexIdBinding; any search for where this layout is bound should use the tag.
      case 39: {
        if ("layout/fragment_nav_cyvabex_id_sign_up_pick_id_0".equals(tag)) {
          return new SetCyvaBexIdBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_cyvabex_id_sign_up_pick_id is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/fragment_nav_sign_up_age_range_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentNavSignUpAgeRangeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_sign_up_age_range is invalid. Received: " + tag);
      }
      // Code 46, fragment_nav_single_fragment, which lies between 45 and 47, has no case.
      case 45: {
        if ("layout/fragment_nav_sign_up_set_name_0".equals(tag)) {
          return new FragmentNavSignUpSetNameBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_sign_up_set_name is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_nav_sms_not_received_0".equals(tag)) {
          return new FragmentNavSmsNotReceivedBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_sms_not_received is invalid. Received: " + tag);
      }
      // The tag names fragment_nav_speech_to_text_model_management, and the class built is
      // LanguageSettingsBinding, from the view only.
      case 48: {
        if ("layout/fragment_nav_speech_to_text_model_management_0".equals(tag)) {
          return new LanguageSettingsBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_nav_speech_to_text_model_management is invalid. Received: " + tag);
      }
    }
    // Returned for the uncovered codes 4, 8, 16, 19, 20, 22, 28, 37 and 46, and for any code
    // outside 1 to 50 passed in directly.
    return null;
  }

  /**
   * Used by the View overload when (code - 1) / 50 is 2, that is, for codes 101 to 150. Most cases
   * call a single constructor, while code 103 assembles its binding by hand. Codes 102, 104, 112,
   * 114, 120 to 122, 126 to 128, 133 to 135, 137, 141, 142, 148 and 149 have no case and return
   * null.
   */
  public static ViewDataBinding createBindingForIds101To150(DataBindingComponent bindingComponent, int code, View view, Object tag) {
    switch(code) {
      // Built from the view only, as are codes 124, 101, 105, 106, 108, 111, 113, 118, 119, 136,
      // 138 and 147 in this helper.
      case 123: {
        if ("layout/im_location_picker_support_fragment_0".equals(tag)) {
          return new com.cyvabex.databinding.ImLocationPickerSupportFragmentBinding(view);
        }
        throw new IllegalArgumentException("The tag for im_location_picker_support_fragment is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/im_location_preview_support_fragment_0".equals(tag)) {
          return new com.cyvabex.databinding.ImLocationPreviewSupportFragmentBinding(view);
        }
        throw new IllegalArgumentException("The tag for im_location_preview_support_fragment is invalid. Received: " + tag);
      }
      // The constructor expects an array. Wrapping the one view lets the same constructor serve
      // both overloads: the array overload passes all the children, while this one passes exactly
      // one.
      case 129: {
        if ("layout/include_item_chat_reply_in_0".equals(tag)) {
          return new com.cyvabex.databinding.IncludeItemChatReplyInBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for include_item_chat_reply_in is invalid. Received: " + tag);
      }
      // Same wrapping as 129: a one-element array around view.
      case 130: {
        if ("layout/include_item_chat_reply_out_0".equals(tag)) {
          return new com.cyvabex.databinding.IncludeItemChatReplyOutBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for include_item_chat_reply_out is invalid. Received: " + tag);
      }
      // This class takes bindingComponent even though its name has no Impl suffix. Whether a
      // constructor takes the component depends on each class, not on how it is named.
      case 143: {
        if ("layout/layout_empty_find_contacts_0".equals(tag)) {
          return new LayoutEmptyFindContactsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_find_contacts is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/item_chat_react_0".equals(tag)) {
          return new com.cyvabex.databinding.ItemChatReactBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_react is invalid. Received: " + tag);
      }
      // 101 is the first code of block 2: (101 - 1) / 50 = 2.
      case 101: {
        if ("layout/fragment_support_theme_preview_0".equals(tag)) {
          return new ThemePreviewBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_support_theme_preview is invalid. Received: " + tag);
      }
      // Unlike the other cases, this one builds the binding step by step: it finds the views,
      // casts each slot to its type, calls the constructor, marks everything dirty, moves the tag
      // and asks for a first binding pass. The steps must stay in this order, because
      // requestRebind should run only on a fully set-up object.
      case 103: {
        if ("layout/fragment_support_vip_discount_plan_a_0".equals(tag)) {
          Object viewsWithIds = FragmentSupportVipDiscountPlanABinding.viewsWithIds;
          // Returns an array of 23 slots found under view, using the id table from
          // FragmentSupportVipDiscountPlanABinding.viewsWithIds. The 23 must cover the highest
          // index read below, which is 22; slot 0 holds the root.
          Object[] bindings = BaseDataBinding.mapBindings(view, 23, null, FragmentSupportVipDiscountPlanABinding.viewsWithIds);
          // Each cast fixes the view type expected at that slot, so a layout change that moves or
          // retypes a view makes the matching cast throw ClassCastException here rather than
          // failing later.
          View childView15 = (View) bindings[15];
          // Slots 9 and 4, and also slot 0 further down, must be ConstraintLayout views.
          ConstraintLayout layout9 = (ConstraintLayout) bindings[9];
          ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
          // Slots 16, 18 and 20 must hold JTFlipTextView instances, or the cast throws.
          JTFlipTextView flipText16 = (JTFlipTextView) bindings[16];
          JTFlipTextView flipText18 = (JTFlipTextView) bindings[18];
          JTFlipTextView flipText20 = (JTFlipTextView) bindings[20];
          AppCompatImageView imageView13 = (AppCompatImageView) bindings[13];
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatImageView imageView8 = (AppCompatImageView) bindings[8];
          // Slot 3 must be a NestedScrollView and slot 2 a MaterialToolbar.
          NestedScrollView scrollView3 = (NestedScrollView) bindings[3];
          MaterialToolbar toolbar = (MaterialToolbar) bindings[2];
          // The text view slots are read in a scattered order: 22, 17, 19, 10, 11, 12, 21, 14, 5,
          // 6 and 7. That order is the order in which they are passed to the constructor below.
          AppCompatTextView textView22 = (AppCompatTextView) bindings[22];
          AppCompatTextView textView17 = (AppCompatTextView) bindings[17];
          AppCompatTextView textView19 = (AppCompatTextView) bindings[19];
          AppCompatTextView textView10 = (AppCompatTextView) bindings[10];
          AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
          AppCompatTextView textView12 = (AppCompatTextView) bindings[12];
          AppCompatTextView textView21 = (AppCompatTextView) bindings[21];
          AppCompatTextView textView14 = (AppCompatTextView) bindings[14];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          // Arguments are matched by position, so this list must line up with the constructor's
          // parameters one by one. Swapping two values of the same type, such as two
          // AppCompatTextView locals, would still compile but would bind the wrong views. The
          // first argument is null where other cases pass bindingComponent.
          FragmentSupportVipDiscountPlanABinding binding = new FragmentSupportVipDiscountPlanABinding(null, view, childView15, layout9, layout4, flipText16, flipText18, flipText20, imageView1, scrollView3, toolbar,
              textView22, textView17, textView19, textView10, textView11, textView12, textView21, textView14, textView5, textView6, textView7);
          // -1L sets every bit of the dirty mask, so the rebind requested below treats every flag
          // as set rather than none.
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Stores the binding on view under the R.id.dataBinding key, which androidx data binding
          // uses to find the binding of a root view. This keyed tag is separate from the plain tag
          // that was just cleared on the root.
          view.setTag(R.id.dataBinding, binding);
          // Runs last, once the fields, the dirty mask and both tags are in place, so the first
          // binding pass works on a fully built object.
          binding.requestRebind();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_support_vip_discount_plan_a is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/fragment_support_vip_discount_purchase_0".equals(tag)) {
          // Code 104, fragment_support_vip_discount_plan_b, has no case, unlike plan a at 103, so
          // that layout returns null.
          return new FragmentSupportVipDiscountPurchaseBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_support_vip_discount_purchase is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/fragment_video_effects_0".equals(tag)) {
          // Built from the view only; the class name does not follow the layout name, so this case
          // is found by its tag.
          return new VideoEffectsFragmentBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_effects is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/fragment_vip_benefits_compare_0".equals(tag)) {
          // The view is the only constructor argument.
          return new FragmentVipBenefitsCompareBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_vip_benefits_compare is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/fragment_vip_benefits_new_0".equals(tag)) {
          // Code 109 passes bindingComponent, while its neighbour 108 does not.
          return new com.cyvabex.databinding.FragmentVipBenefitsNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vip_benefits_new is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/fragment_vip_purchase_0".equals(tag)) {
          return new com.cyvabex.databinding.FragmentVipPurchaseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vip_purchase is invalid. Received: " + tag);
      }
      // Code 112, header_conf_participant_choice, just before this one, has no case.
      case 113: {
        if ("layout/header_custom_notifications_0".equals(tag)) {
          return new HeaderCustomNotificationsBinding(view);
        }
        throw new IllegalArgumentException("The tag for header_custom_notifications is invalid. Received: " + tag);
      }
      // Code 114, header_friend_request_details, has no case and gives null.
      case 117: {
        if ("layout/header_relation_group_details_member_0".equals(tag)) {
          return new com.cyvabex.databinding.HeaderRelationGroupDetailsMemberBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_relation_group_details_member is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/header_social_accounts_setting_0".equals(tag)) {
          return new SocialAccountsBinding(view);
        }
        throw new IllegalArgumentException("The tag for header_social_accounts_setting is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/header_verify_bottom_sheet_dialog_0".equals(tag)) {
          // Written with its package name instead of being imported, but otherwise built the same
          // way as the other view-only classes.
          return new unnamed.HeaderVerifyBottomSheetDialogBinding(view);
        }
        throw new IllegalArgumentException("The tag for header_verify_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      // Codes 120, 121 and 122, the three im_location_picker view layouts, have no case.
      case 125: {
        if ("layout/imageviewer_media_viewer_image_0".equals(tag)) {
          return new com.cyvabex.databinding.ImageviewerMediaViewerImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for imageviewer_media_viewer_image is invalid. Received: " + tag);
      }
      // Codes 126, 127 and 128, just before code 131, have no case and return null.
      case 132: {
        if ("layout/item_share_action_0".equals(tag)) {
          return new com.cyvabex.databinding.ItemShareActionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_share_action is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/layout_conf_detail_item_date_0".equals(tag)) {
          return new com.cyvabex.databinding.LayoutConfDetailItemDateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_conf_detail_item_date is invalid. Received: " + tag);
      }
      // Codes 141 and 142, which follow this one, have no case.
      case 140: {
        if ("layout/layout_conf_detail_item_record_0".equals(tag)) {
          return new com.cyvabex.databinding.LayoutConfDetailItemRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_conf_detail_item_record is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/layout_empty_new_friends_0".equals(tag)) {
          return new com.cyvabex.databinding.LayoutEmptyNewFriendsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_new_friends is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/layout_group_list_empty_search_view_0".equals(tag)) {
          return new com.cyvabex.databinding.LayoutGroupListEmptySearchViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_group_list_empty_search_view is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/layout_group_list_empty_view_0".equals(tag)) {
          return new com.cyvabex.databinding.LayoutGroupListEmptyViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_group_list_empty_view is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/fragment_vip_benefits_0".equals(tag)) {
          return new FragmentVipBenefitsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vip_benefits is invalid. Received: " + tag);
      }
      // The tag names fragment_vip_repeat_sub_feedback, while the class built is
      // RestoreOptionsBinding; a search for this layout's binding should use the tag.
      case 111: {
        if ("layout/fragment_vip_repeat_sub_feedback_0".equals(tag)) {
          return new RestoreOptionsBinding(view);
        }
        throw new IllegalArgumentException("The tag for fragment_vip_repeat_sub_feedback is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/header_group_member_list_0".equals(tag)) {
          return new HeaderGroupMemberListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_group_member_list is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/header_pick_user_0".equals(tag)) {
          return new HeaderPickUserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_pick_user is invalid. Received: " + tag);
      }
      // Codes 133, 134 and 135 have no case; this class is built from the view alone.
      case 136: {
        if ("layout/layout_avatar_view_0".equals(tag)) {
          return new ImageAvatarBinding(view);
        }
        throw new IllegalArgumentException("The tag for layout_avatar_view is invalid. Received: " + tag);
      }
      // Code 137, layout_chat_public_account_empty, has no case.
      case 138: {
        if ("layout/layout_chat_react_view_0".equals(tag)) {
          return new EmojiPanelBinding(view);
        }
        throw new IllegalArgumentException("The tag for layout_chat_react_view is invalid. Received: " + tag);
      }
      // 150 is the last code of block 2: (150 - 1) / 50 = 2, while 151 goes to block 3.
      case 150: {
        if ("layout/layout_single_fragment_0".equals(tag)) {
          return new com.cyvabex.databinding.LayoutSingleFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_single_fragment is invalid. Received: " + tag);
      }
      // Codes 148 and 149, between this one and 150, have no case.
      case 147: {
        if ("layout/layout_popup_flex_view_0".equals(tag)) {
          return new FlexCardLayoutBinding(view);
        }
        throw new IllegalArgumentException("The tag for layout_popup_flex_view is invalid. Received: " + tag);
      }
    }
    // Returned for the uncovered codes of 101 to 150 and for any code outside that range passed in
    // directly.
    return null;
  }
  static {
    // Assigns the codes 1 to 288, one per layout, in a single pass. These numbers are the ones the
    // case labels above test, so renumbering an entry without moving its case sends that layout to
    // another constructor or to null. A layout id put twice would keep only its last code.
    layoutCodes.put(R.layout.activity_camera, 1);
    layoutCodes.put(R.layout.activity_family_join_preview, 2);
    layoutCodes.put(R.layout.activity_media_pick, 3);
    layoutCodes.put(R.layout.activity_my_qr, 4);
    layoutCodes.put(R.layout.activity_nav_base_no_toolbar, 5);
    layoutCodes.put(R.layout.activity_scan_qr, 6);
    layoutCodes.put(R.layout.activity_send_friend_request, 7);
    layoutCodes.put(R.layout.activity_splash, 8);
    layoutCodes.put(R.layout.dialog_fragment_add_friend_guide, 9);
    layoutCodes.put(R.layout.dialog_fragment_emoji_picker, 10);
    layoutCodes.put(R.layout.dialog_fragment_friend_profile, 11);
    layoutCodes.put(R.layout.dialog_fragment_long_video_limit, 12);
    layoutCodes.put(R.layout.dialog_fragment_share, 13);
    layoutCodes.put(R.layout.dialog_fragment_talkie_guide, 14);
    layoutCodes.put(R.layout.dialog_fragment_talkiepods_change_time, 15);
    layoutCodes.put(R.layout.dialog_fragment_talkiepods_scan, 16);
    layoutCodes.put(R.layout.dialog_fragment_text_detail, 17);
    layoutCodes.put(R.layout.dialog_fragment_vip_benefit_detail, 18);
    layoutCodes.put(R.layout.dialog_speech_to_text_download, 19);
    layoutCodes.put(R.layout.dialog_speech_to_text_language, 20);
    layoutCodes.put(R.layout.footer_discover, 21);
    layoutCodes.put(R.layout.footer_friend_request_details, 22);
    layoutCodes.put(R.layout.fragment_bottom_sheet_dialog_single_choice, 23);
    layoutCodes.put(R.layout.fragment_conf_calling_dialog, 24);
    layoutCodes.put(R.layout.fragment_friend_request_details, 25);
    layoutCodes.put(R.layout.fragment_group_invite_preview, 26);
    layoutCodes.put(R.layout.fragment_invite_info, 27);
    layoutCodes.put(R.layout.fragment_name_card_preview, 28);
    layoutCodes.put(R.layout.fragment_nav_about, 29);
    layoutCodes.put(R.layout.fragment_nav_account_age_range, 30);
    layoutCodes.put(R.layout.fragment_nav_bind_social_account, 31);
    layoutCodes.put(R.layout.fragment_nav_blacklist, 32);
    layoutCodes.put(R.layout.fragment_nav_change_password, 33);
    layoutCodes.put(R.layout.fragment_nav_country_list, 34);
    layoutCodes.put(R.layout.fragment_nav_edit_phone, 35);
    layoutCodes.put(R.layout.fragment_nav_feedback, 36);
    layoutCodes.put(R.layout.fragment_nav_host_support_base, 37);
    layoutCodes.put(R.layout.fragment_nav_cyvabex_id_login, 38);
    layoutCodes.put(R.layout.fragment_nav_cyvabex_id_sign_up_pick_id, 39);
    layoutCodes.put(R.layout.fragment_nav_cyvabex_id_sign_up_set_id, 40);
    layoutCodes.put(R.layout.fragment_nav_password, 41);
    layoutCodes.put(R.layout.fragment_nav_phone_login, 42);
    layoutCodes.put(R.layout.fragment_nav_phone_number, 43);
    layoutCodes.put(R.layout.fragment_nav_sign_up_age_range, 44);
    layoutCodes.put(R.layout.fragment_nav_sign_up_set_name, 45);
    layoutCodes.put(R.layout.fragment_nav_single_fragment, 46);
    layoutCodes.put(R.layout.fragment_nav_sms_not_received, 47);
    layoutCodes.put(R.layout.fragment_nav_speech_to_text_model_management, 48);
    layoutCodes.put(R.layout.fragment_nav_user_center, 49);
    // Code 50 ends block 0; the next entry starts block 1.
    layoutCodes.put(R.layout.fragment_nav_verify_sms_code, 50);
    // 51 starts block 1, which the View overload switches inline.
    layoutCodes.put(R.layout.fragment_new_feature_guide, 51);
    layoutCodes.put(R.layout.fragment_rating_bottom_sheet, 52);
    layoutCodes.put(R.layout.fragment_relation_friend_details, 53);
    layoutCodes.put(R.layout.fragment_relation_group_details, 54);
    layoutCodes.put(R.layout.fragment_support_add_friends, 55);
    layoutCodes.put(R.layout.fragment_support_app_icon, 56);
    layoutCodes.put(R.layout.fragment_support_app_icon_guide, 57);
    layoutCodes.put(R.layout.fragment_support_chat, 58);
    layoutCodes.put(R.layout.fragment_support_chat_background, 59);
    layoutCodes.put(R.layout.fragment_support_chat_doodle, 60);
    layoutCodes.put(R.layout.fragment_support_chat_history, 61);
    layoutCodes.put(R.layout.fragment_support_chat_public_account, 62);
    layoutCodes.put(R.layout.fragment_support_choose_wallpaper, 63);
    layoutCodes.put(R.layout.fragment_support_conf_detail, 64);
    layoutCodes.put(R.layout.fragment_support_conf_join, 65);
    layoutCodes.put(R.layout.fragment_support_conf_new, 66);
    layoutCodes.put(R.layout.fragment_support_edit_email, 67);
    layoutCodes.put(R.layout.fragment_support_family_add_kids_guide, 68);
    layoutCodes.put(R.layout.fragment_support_family_add_others, 69);
    layoutCodes.put(R.layout.fragment_support_family_add_others_guide, 70);
    layoutCodes.put(R.layout.fragment_support_family_join_family, 71);
    layoutCodes.put(R.layout.fragment_support_family_set_family_name, 72);
    layoutCodes.put(R.layout.fragment_support_family_show_family_id, 73);
    layoutCodes.put(R.layout.fragment_support_family_tab_list, 74);
    layoutCodes.put(R.layout.fragment_support_find_friends, 75);
    layoutCodes.put(R.layout.fragment_support_group_list, 76);
    layoutCodes.put(R.layout.fragment_support_group_manager, 77);
    layoutCodes.put(R.layout.fragment_support_group_member_list, 78);
    layoutCodes.put(R.layout.fragment_support_group_new, 79);
    layoutCodes.put(R.layout.fragment_support_input_email, 80);
    layoutCodes.put(R.layout.fragment_support_new_chat_friends, 81);
    layoutCodes.put(R.layout.fragment_support_new_chat_groups, 82);
    layoutCodes.put(R.layout.fragment_support_new_chat_members, 83);
    layoutCodes.put(R.layout.fragment_support_new_chat_public_accounts, 84);
    layoutCodes.put(R.layout.fragment_support_new_friends, 85);
    layoutCodes.put(R.layout.fragment_support_notification_guide, 86);
    layoutCodes.put(R.layout.fragment_support_pick_ringtone, 87);
    layoutCodes.put(R.layout.fragment_support_search_friends, 88);
    layoutCodes.put(R.layout.fragment_support_sticker_manage, 89);
    layoutCodes.put(R.layout.fragment_support_tab_search, 90);
    layoutCodes.put(R.layout.fragment_support_talkiepods_bluetooth_request, 91);
    layoutCodes.put(R.layout.fragment_support_talkiepods_connect, 92);
    layoutCodes.put(R.layout.fragment_support_talkiepods_details, 93);
    layoutCodes.put(R.layout.fragment_support_talkiepods_hearing_mode, 94);
    layoutCodes.put(R.layout.fragment_support_talkiepods_list, 95);
    layoutCodes.put(R.layout.fragment_support_talkiepods_new_selector, 96);
    layoutCodes.put(R.layout.fragment_support_talkiepods_permission, 97);
    layoutCodes.put(R.layout.fragment_support_talkiepods_scan, 98);
    layoutCodes.put(R.layout.fragment_support_theme, 99);
    // Code 100 is the last code of block 1, and it has no case there.
    layoutCodes.put(R.layout.fragment_support_theme_guide, 100);
    // 101 starts block 2, which is handled by createBindingForIds101To150.
    layoutCodes.put(R.layout.fragment_support_theme_preview, 101);
    layoutCodes.put(R.layout.fragment_support_verify_email, 102);
    // Code 103 is the one built by hand in the block 2 helper.
    layoutCodes.put(R.layout.fragment_support_vip_discount_plan_a, 103);
    layoutCodes.put(R.layout.fragment_support_vip_discount_plan_b, 104);
    layoutCodes.put(R.layout.fragment_support_vip_discount_purchase, 105);
    layoutCodes.put(R.layout.fragment_video_effects, 106);
    layoutCodes.put(R.layout.fragment_vip_benefits, 107);
    layoutCodes.put(R.layout.fragment_vip_benefits_compare, 108);
    layoutCodes.put(R.layout.fragment_vip_benefits_new, 109);
    layoutCodes.put(R.layout.fragment_vip_purchase, 110);
    layoutCodes.put(R.layout.fragment_vip_repeat_sub_feedback, 111);
    layoutCodes.put(R.layout.header_conf_participant_choice, 112);
    layoutCodes.put(R.layout.header_custom_notifications, 113);
    layoutCodes.put(R.layout.header_friend_request_details, 114);
    layoutCodes.put(R.layout.header_group_member_list, 115);
    layoutCodes.put(R.layout.header_pick_user, 116);
    layoutCodes.put(R.layout.header_relation_group_details_member, 117);
    layoutCodes.put(R.layout.header_social_accounts_setting, 118);
    layoutCodes.put(R.layout.header_verify_bottom_sheet_dialog, 119);
    layoutCodes.put(R.layout.im_location_picker_load_fail_view, 120);
    layoutCodes.put(R.layout.im_location_picker_load_ok_view, 121);
    layoutCodes.put(R.layout.im_location_picker_loading_view, 122);
    layoutCodes.put(R.layout.im_location_picker_support_fragment, 123);
    layoutCodes.put(R.layout.im_location_preview_support_fragment, 124);
    layoutCodes.put(R.layout.imageviewer_media_viewer_image, 125);
    layoutCodes.put(R.layout.imageviewer_media_viewer_long_image, 126);
    layoutCodes.put(R.layout.imageviewer_media_viewer_video, 127);
    layoutCodes.put(R.layout.imageviewer_media_viewer_video_chat, 128);
    layoutCodes.put(R.layout.include_item_chat_reply_in, 129);
    layoutCodes.put(R.layout.include_item_chat_reply_out, 130);
    layoutCodes.put(R.layout.item_chat_react, 131);
    layoutCodes.put(R.layout.item_share_action, 132);
    layoutCodes.put(R.layout.item_talkie_guide, 133);
    layoutCodes.put(R.layout.item_talkiepods_scan_device, 134);
    layoutCodes.put(R.layout.item_vip_benefit_detail_dialog, 135);
    layoutCodes.put(R.layout.layout_avatar_view, 136);
    layoutCodes.put(R.layout.layout_chat_public_account_empty, 137);
    layoutCodes.put(R.layout.layout_chat_react_view, 138);
    layoutCodes.put(R.layout.layout_conf_detail_item_date, 139);
    layoutCodes.put(R.layout.layout_conf_detail_item_record, 140);
    layoutCodes.put(R.layout.layout_doodle_memories_title, 141);
    layoutCodes.put(R.layout.layout_doodle_shape_menu_popup, 142);
    layoutCodes.put(R.layout.layout_empty_find_contacts, 143);
    layoutCodes.put(R.layout.layout_empty_new_friends, 144);
    layoutCodes.put(R.layout.layout_group_list_empty_search_view, 145);
    layoutCodes.put(R.layout.layout_group_list_empty_view, 146);
    layoutCodes.put(R.layout.layout_popup_flex_view, 147);
    layoutCodes.put(R.layout.layout_search_result_empty, 148);
    layoutCodes.put(R.layout.layout_search_result_network_error, 149);
    // 150 ends block 2; 151 below starts block 3.
    layoutCodes.put(R.layout.layout_single_fragment, 150);
    layoutCodes.put(R.layout.layout_toolbar, 151);
    layoutCodes.put(R.layout.layout_vip_benefit_tab_item, 152);
    // Code 153 is the only code handled by both getDataBinder overloads with a single-view
    // constructor.
    layoutCodes.put(R.layout.live_location_focus_sheet, 153);
    layoutCodes.put(R.layout.live_location_support_fragment, 154);
    layoutCodes.put(R.layout.moment_detail_error, 155);
    layoutCodes.put(R.layout.moment_detail_no_permission, 156);
    layoutCodes.put(R.layout.moment_detail_support_fragment, 157);
    layoutCodes.put(R.layout.moment_liked_support_fragment, 158);
    layoutCodes.put(R.layout.moment_list_empty, 159);
    layoutCodes.put(R.layout.moment_list_notification, 160);
    layoutCodes.put(R.layout.moment_list_support_fragment, 161);
    layoutCodes.put(R.layout.moment_log_support_fragment, 162);
    layoutCodes.put(R.layout.moment_more_popup_menu, 163);
    layoutCodes.put(R.layout.moment_publish_support_fragment, 164);
    layoutCodes.put(R.layout.row_item_family_tab_list, 165);
    layoutCodes.put(R.layout.row_item_family_tab_list_sensitive_group, 166);
    layoutCodes.put(R.layout.row_item_message_call_in, 167);
    layoutCodes.put(R.layout.row_item_message_call_out, 168);
    layoutCodes.put(R.layout.row_item_message_chat_history_in, 169);
    layoutCodes.put(R.layout.row_item_message_chat_history_out, 170);
    layoutCodes.put(R.layout.row_item_message_conf_scheduled_in, 171);
    layoutCodes.put(R.layout.row_item_message_conf_scheduled_out, 172);
    layoutCodes.put(R.layout.row_item_message_discount, 173);
    layoutCodes.put(R.layout.row_item_message_doodle_in, 174);
    layoutCodes.put(R.layout.row_item_message_doodle_out, 175);
    layoutCodes.put(R.layout.row_item_message_family_apply_in, 176);
    layoutCodes.put(R.layout.row_item_message_family_apply_out, 177);
    layoutCodes.put(R.layout.row_item_message_file_in, 178);
    layoutCodes.put(R.layout.row_item_message_file_out, 179);
    layoutCodes.put(R.layout.row_item_message_gif_in, 180);
    layoutCodes.put(R.layout.row_item_message_gif_out, 181);
    layoutCodes.put(R.layout.row_item_message_group_invite_in, 182);
    layoutCodes.put(R.layout.row_item_message_group_invite_out, 183);
    layoutCodes.put(R.layout.row_item_message_guide, 184);
    layoutCodes.put(R.layout.row_item_message_info, 185);
    layoutCodes.put(R.layout.row_item_message_kids_friend_control, 186);
    layoutCodes.put(R.layout.row_item_message_kids_parent_control, 187);
    layoutCodes.put(R.layout.row_item_message_link_in, 188);
    layoutCodes.put(R.layout.row_item_message_link_in_public_account, 189);
    layoutCodes.put(R.layout.row_item_message_link_out, 190);
    layoutCodes.put(R.layout.row_item_message_link_photo, 191);
    layoutCodes.put(R.layout.row_item_message_link_text, 192);
    layoutCodes.put(R.layout.row_item_message_live_location_in, 193);
    layoutCodes.put(R.layout.row_item_message_live_location_out, 194);
    layoutCodes.put(R.layout.row_item_message_location_in, 195);
    layoutCodes.put(R.layout.row_item_message_location_out, 196);
    layoutCodes.put(R.layout.row_item_message_movie_in, 197);
    layoutCodes.put(R.layout.row_item_message_movie_out, 198);
    layoutCodes.put(R.layout.row_item_message_name_card_in, 199);
    // 200 is the last code of block 3.
    layoutCodes.put(R.layout.row_item_message_name_card_out, 200);
    // 201 starts block 4; codes 201 to 204 have no case there.
    layoutCodes.put(R.layout.row_item_message_photo_in, 201);
    layoutCodes.put(R.layout.row_item_message_photo_out, 202);
    layoutCodes.put(R.layout.row_item_message_poll_in, 203);
    layoutCodes.put(R.layout.row_item_message_poll_out, 204);
    layoutCodes.put(R.layout.row_item_message_sensitivity, 205);
    layoutCodes.put(R.layout.row_item_message_sticker_in, 206);
    layoutCodes.put(R.layout.row_item_message_sticker_out, 207);
    layoutCodes.put(R.layout.row_item_message_stranger, 208);
    layoutCodes.put(R.layout.row_item_message_talkiepods_control, 209);
    layoutCodes.put(R.layout.row_item_message_text_in, 210);
    layoutCodes.put(R.layout.row_item_message_text_out, 211);
    layoutCodes.put(R.layout.row_item_message_voice_in, 212);
    layoutCodes.put(R.layout.row_item_message_voice_out, 213);
    layoutCodes.put(R.layout.row_item_message_voice_with_text_in, 214);
    layoutCodes.put(R.layout.row_item_message_voice_with_text_out, 215);
    layoutCodes.put(R.layout.row_item_new_chat_friends_section_empty, 216);
    layoutCodes.put(R.layout.row_item_new_chat_groups_section_empty, 217);
    layoutCodes.put(R.layout.row_item_popup_list_view, 218);
    layoutCodes.put(R.layout.row_item_speech_to_text_language, 219);
    layoutCodes.put(R.layout.tab_family_add_members, 220);
    layoutCodes.put(R.layout.tab_family_empty, 221);
    layoutCodes.put(R.layout.talkie_float_window, 222);
    layoutCodes.put(R.layout.view_add_friend_reciprocal_waiting, 223);
    layoutCodes.put(R.layout.view_add_friend_waiting, 224);
    layoutCodes.put(R.layout.view_add_kid_confirm, 225);
    layoutCodes.put(R.layout.view_chat_overlay, 226);
    layoutCodes.put(R.layout.view_doodle_text_editor, 227);
    layoutCodes.put(R.layout.view_doodle_video_progress, 228);
    layoutCodes.put(R.layout.view_feedback_media_add, 229);
    // 230 is the last code in the unbroken run from 1 that was sized into the initial capacity of
    // layoutCodes.
    layoutCodes.put(R.layout.view_feedback_media_item, 230);
    // 231 on: the tagged layouts written after the first commit, appended (bands 4 and 5).
    layoutCodes.put(R.layout.activity_add_friends, 231);
    layoutCodes.put(R.layout.activity_find_contacts, 232);
    layoutCodes.put(R.layout.activity_find_facebook_friends, 233);
    layoutCodes.put(R.layout.activity_info_vd, 234);
    layoutCodes.put(R.layout.activity_manage_group, 235);
    layoutCodes.put(R.layout.activity_new_friends, 236);
    layoutCodes.put(R.layout.empty_friend_requests, 237);
    layoutCodes.put(R.layout.empty_new_friends, 238);
    layoutCodes.put(R.layout.facebook_friends_empty, 239);
    layoutCodes.put(R.layout.facebook_friends_footer, 240);
    layoutCodes.put(R.layout.fragment_info_bottom_sheet, 241);
    layoutCodes.put(R.layout.fragment_nav_second_phone_cyvabex_number, 242);
    layoutCodes.put(R.layout.fragment_nav_second_phone_main, 243);
    layoutCodes.put(R.layout.fragment_nav_second_phone_select_country, 244);
    layoutCodes.put(R.layout.fragment_support_membership, 245);
    layoutCodes.put(R.layout.header_friend_requests, 246);
    layoutCodes.put(R.layout.header_group_family_member_more_operation, 247);
    layoutCodes.put(R.layout.item_friend_request_header, 248);
    layoutCodes.put(R.layout.item_out_call_vip_info, 249);
    // 250 is the last code of block 4.
    layoutCodes.put(R.layout.layout_info_card_apply_bubble, 250);
    // 251 starts block 5, where every code up to 288 has a case.
    layoutCodes.put(R.layout.relation_group_header, 251);
    layoutCodes.put(R.layout.activity_group_member_list, 252);
    layoutCodes.put(R.layout.dialog_add_family_member, 253);
    layoutCodes.put(R.layout.dialog_parent_account_kid, 254);
    layoutCodes.put(R.layout.find_contacts_empty, 255);
    layoutCodes.put(R.layout.fragment_nav_group_info, 256);
    layoutCodes.put(R.layout.fragment_nav_out_chat, 257);
    layoutCodes.put(R.layout.fragment_nav_person_info, 258);
    layoutCodes.put(R.layout.fragment_nav_premium_family_invite_guide, 259);
    layoutCodes.put(R.layout.fragment_nav_second_phone_caller_id, 260);
    layoutCodes.put(R.layout.fragment_out_info_child, 261);
    layoutCodes.put(R.layout.fragment_second_phone_me, 262);
    layoutCodes.put(R.layout.fragment_second_phone_sms, 263);
    layoutCodes.put(R.layout.fragment_support_chat_group_details, 264);
    layoutCodes.put(R.layout.header_friend_more_operation, 265);
    layoutCodes.put(R.layout.header_friend_phone_more_operation, 266);
    layoutCodes.put(R.layout.header_group_family_owner_more_operation, 267);
    layoutCodes.put(R.layout.header_group_more_operation, 268);
    layoutCodes.put(R.layout.header_second_phone_sms, 269);
    layoutCodes.put(R.layout.layout_empty_second_phone_sms, 270);
    layoutCodes.put(R.layout.layout_friend_request_user, 271);
    layoutCodes.put(R.layout.layout_out_info_header, 272);
    layoutCodes.put(R.layout.fragment_support_bottom_dialog, 273);
    layoutCodes.put(R.layout.fragment_support_out_call_vip, 274);
    layoutCodes.put(R.layout.footer_second_phone_purchase, 275);
    layoutCodes.put(R.layout.header_second_phone_purchase, 276);
    layoutCodes.put(R.layout.fragment_support_talkie, 277);
    layoutCodes.put(R.layout.layout_talkie_conversation_header, 278);
    layoutCodes.put(R.layout.layout_talkie_relation_header, 279);
    layoutCodes.put(R.layout.activity_talkie_support, 280);
    layoutCodes.put(R.layout.item_talkie_relation, 281);
    layoutCodes.put(R.layout.row_item_message_image_in, 282);
    layoutCodes.put(R.layout.row_item_message_image_out, 283);
    layoutCodes.put(R.layout.row_item_message_video_in, 284);
    layoutCodes.put(R.layout.row_item_message_video_out, 285);
    layoutCodes.put(R.layout.fragment_nav_second_phone_purchase_number, 286);
    layoutCodes.put(R.layout.item_second_phone_caller_id, 287);
    // 288 is the highest code. Block 5 still has room for codes up to 300 before getDataBinder
    // needs a new block case.
    layoutCodes.put(R.layout.item_second_phone_caller_id_radio, 288);
  }
}
