/*
 * Turns an inflated root view, chosen by its numbered case, into that layout's data-binding
 * object. Each case first compares the view's tag with the exact string or strings its layout
 * accepts. On a match, it either calls the binding class's one-argument constructor or builds the
 * binding by hand from the slot array BaseDataBinding.mapBindings fills, casting each slot and
 * passing the views to the constructor. Any other tag goes to
 * DispatchingCallback.throwIllegalArgumentMessage with that layout's invalid-tag text, followed by
 * return null. Besides creating the binding, a hand-built case changes two things on the views: it
 * clears plain tags and stores the binding under the keyed R.id.dataBinding tag.
 */
package com.cyvabex;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTFlipTextView;
import com.zenrimex.cyvabex.view.JTWindowInsetsFrameLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityCameraBinding;
import unnamed.ActivityFamilyJoinPreviewBinding;
import unnamed.ActivityMediaPickBinding;
import unnamed.ActivityMediaPickW840dpBinding;
import unnamed.ActivityMyQrBinding;
import unnamed.ActivityScanQrBinding;
import unnamed.ActivitySendFriendRequestBinding;
import unnamed.ActivitySplashBinding;
import unnamed.AddFriendWaitingBinding;
import unnamed.Assertions2;
import unnamed.BaseDataBinding;
import unnamed.CallInBinding;
import unnamed.CallOutBinding;
import unnamed.ChatHistoryInBinding;
import unnamed.ChatHistoryOutBinding;
import unnamed.ChatReplyInBinding;
import unnamed.ChatVoiceItemBinding;
import unnamed.CurrentFamilyBinding;
import unnamed.DialogFragmentAddFriendGuideBinding;
import unnamed.DialogFragmentFriendProfileBinding;
import unnamed.DialogFragmentLongVideoLimitBinding;
import unnamed.DialogFragmentShareBinding;
import unnamed.DialogFragmentTalkieGuideBinding;
import unnamed.DialogFragmentTalkiepodsChangeTimeBinding;
import unnamed.DialogFragmentTalkiepodsScanBinding;
import unnamed.DialogFragmentVipBenefitDetailBinding;
import unnamed.DialogSpeechToTextDownloadBinding;
import unnamed.DialogSpeechToTextLanguageBinding;
import unnamed.DispatchingCallback;
import unnamed.DoodleInBinding;
import unnamed.DoodleOutBinding;
import unnamed.EmojiPickerSheetBinding;
import unnamed.FamilyApplyBinding;
import unnamed.FamilyApplyOutBinding;
import unnamed.FamilyIdBinding;
import unnamed.FileInBinding;
import unnamed.FileOutBinding;
import unnamed.FooterDiscoverBinding;
import unnamed.FooterFriendRequestDetailsBinding;
import unnamed.FragmentBottomSheetDialogSingleChoiceBinding;
import unnamed.FragmentConfCallingDialogBinding;
import unnamed.FragmentFriendRequestDetailsBinding;
import com.cyvabex.databinding.FragmentGroupInvitePreviewBinding;
import unnamed.FragmentInviteInfoBinding;
import unnamed.FragmentNameCardPreviewBinding;
import unnamed.FragmentNavAboutBinding;
import unnamed.FragmentNavFeedbackBinding;
import unnamed.FragmentNavCyvabexIdLoginBinding;
import unnamed.FragmentNavCyvabexIdSignUpSetIdBinding;
import unnamed.FragmentNavPasswordBinding;
import unnamed.FragmentNavPhoneLoginBinding;
import unnamed.FragmentNavPhoneNumberBinding;
import unnamed.FragmentNavSignUpSetNameBinding;
import unnamed.FragmentNavSingleFragmentBinding;
import unnamed.FragmentNavSmsNotReceivedBinding;
import unnamed.FragmentNavUserCenterBinding;
import unnamed.FragmentNavVerifySmsCodeBinding;
import unnamed.FragmentNewFeatureGuideBinding;
import unnamed.FragmentRatingBottomSheetBinding;
import unnamed.FragmentRelationFriendDetailsBinding;
import unnamed.FragmentRelationGroupDetailsBinding;
import unnamed.FragmentSupportAddFriendsBinding;
import unnamed.FragmentSupportAppIconBinding;
import unnamed.FragmentSupportAppIconGuideBinding;
import unnamed.FragmentSupportChatBinding;
import unnamed.FragmentSupportChatDoodleBinding;
import unnamed.FragmentSupportChatHistoryBinding;
import unnamed.FragmentSupportChatPublicAccountBinding;
import unnamed.FragmentSupportChooseWallpaperBinding;
import unnamed.FragmentSupportConfDetailBinding;
import unnamed.FragmentSupportConfJoinBinding;
import unnamed.FragmentSupportConfNewBinding;
import unnamed.FragmentSupportFamilyAddKidsGuideBinding;
import unnamed.FragmentSupportFamilyAddOthersGuideBinding;
import unnamed.FragmentSupportFamilyJoinBinding;
import unnamed.FragmentSupportFamilySetFamilyNameBinding;
import unnamed.FragmentSupportFamilyShowFamilyIdBinding;
import unnamed.FragmentSupportFamilyTabListBinding;
import unnamed.FragmentSupportFindFriendsBinding;
import unnamed.FragmentSupportGroupListBinding;
import unnamed.FragmentSupportGroupMemberListBinding;
import unnamed.FragmentSupportInputEmailBinding;
import unnamed.FragmentSupportNewChatGroupsBinding;
import unnamed.FragmentSupportNewChatPublicAccountsBinding;
import unnamed.FragmentSupportNewFriendsBinding;
import unnamed.FragmentSupportNotificationGuideBinding;
import unnamed.FragmentSupportPickRingtoneBinding;
import unnamed.FragmentSupportSearchFriendsBinding;
import com.cyvabex.databinding.FragmentSupportStickerManageBinding;
import unnamed.FragmentSupportTalkiepodsBluetoothRequestBinding;
import unnamed.FragmentSupportTalkiepodsConnectBinding;
import unnamed.FragmentSupportTalkiepodsDetailsBinding;
import unnamed.FragmentSupportTalkiepodsListBinding;
import unnamed.FragmentSupportTalkiepodsNewSelectorBinding;
import unnamed.FragmentSupportTalkiepodsPermissionBinding;
import unnamed.FragmentSupportTalkiepodsScanBinding;
import unnamed.FragmentSupportThemeBinding;
import unnamed.FragmentSupportThemeGuideBinding;
import unnamed.FragmentSupportVerifyEmailBinding;
import unnamed.FragmentSupportVipDiscountPlanABinding;
import unnamed.FragmentSupportVipDiscountPlanBBinding;
import com.cyvabex.databinding.FragmentSupportVipDiscountPurchaseBinding;
import unnamed.FragmentVipBenefitsBinding;
import unnamed.FragmentVipBenefitsCompareBinding;
import unnamed.FragmentVipBenefitsNewBinding;
import unnamed.FragmentVipPurchaseBinding;
import unnamed.FragmentVipPurchaseW840dpBinding;
import unnamed.GifInBinding;
import unnamed.GifOutBinding;
import unnamed.GroupInviteBinding;
import unnamed.GroupInviteInBinding;
import unnamed.GroupInviteOutBinding;
import unnamed.HeaderConfParticipantChoiceBinding;
import unnamed.HeaderCustomNotificationsBinding;
import unnamed.HeaderFriendRequestDetailsBinding;
import unnamed.HeaderGroupMemberListBinding;
import unnamed.HeaderPickUserBinding;
import unnamed.HeaderVerifyBottomSheetDialogBinding;
import unnamed.ImLocationPickerLoadOkViewBinding;
import unnamed.ImLocationPickerSupportFragmentBinding;
import unnamed.ImLocationPreviewSupportFragmentBinding;
import unnamed.ImageviewerMediaViewerImageBinding;
import unnamed.IncludeBinder;
import unnamed.IncludeItemChatReplyInBinding;
import unnamed.IncludeItemChatReplyOutBinding;
import unnamed.ItemChatReactBinding;
import unnamed.ItemShareActionBinding;
import unnamed.ItemVipBenefitDetailDialogBinding;
import unnamed.LanguageSettingsBinding;
import unnamed.LayoutConfDetailItemDateBinding;
import unnamed.LayoutConfDetailItemRecordBinding;
import unnamed.LayoutDoodleMemoriesTitleBinding;
import unnamed.LayoutDoodleShapeMenuPopupBinding;
import unnamed.LayoutEmptyFindContactsBinding;
import unnamed.LayoutEmptyNewFriendsBinding;
import unnamed.LayoutGroupListEmptySearchViewBinding;
import unnamed.LayoutGroupListEmptyViewBinding;
import unnamed.LayoutSearchResultEmptyBinding;
import unnamed.LayoutSearchResultNetworkErrorBinding;
import unnamed.LayoutSingleFragmentBinding;
import unnamed.LayoutToolbarBinding;
import unnamed.LayoutVipBenefitTabItemBinding;
import unnamed.LinkInBinding;
import unnamed.LiveLocationInBinding;
import unnamed.LiveLocationOutBinding;
import unnamed.LocationInBinding;
import unnamed.LocationOutBinding;
import unnamed.MessageGuideBinding;
import unnamed.MessageInfoBinding;
import unnamed.MomentDetailErrorBinding;
import unnamed.MomentDetailNoPermissionBinding;
import unnamed.MomentDetailSupportFragmentBinding;
import unnamed.MomentLikedSupportFragmentBinding;
import unnamed.MomentListEmptyBinding;
import unnamed.MomentListNotificationBinding;
import unnamed.MomentListSupportFragmentBinding;
import unnamed.MomentLogSupportFragmentBinding;
import unnamed.MomentMorePopupMenuBinding;
import unnamed.MomentPublishSupportFragmentBinding;
import unnamed.MovieInBinding;
import unnamed.MovieOutBinding;
import unnamed.NameCardInBinding;
import unnamed.NameCardOutBinding;
import unnamed.PermissionGuideBinding;
import unnamed.PersonItemBinding;
import unnamed.PhotoInBinding;
import unnamed.PhotoOutBinding;
import unnamed.PollInBinding;
import unnamed.PollOutBinding;
import unnamed.ProfileEmailBinding;
import unnamed.ProgressViewBinding;
import unnamed.PurchaseViewBinding;
import unnamed.RecyclerToolbarBinding;
import unnamed.RowItemFamilyTabListBinding;
import unnamed.RowItemFamilyTabListSensitiveGroupBinding;
import unnamed.RowItemMessageConfScheduledInBinding;
import unnamed.RowItemMessageConfScheduledOutBinding;
import unnamed.RowItemMessageDiscountBinding;
import unnamed.RowItemMessageLinkInPublicAccountBinding;
import unnamed.RowItemMessageLinkOutBinding;
import unnamed.RowItemMessageLinkPhotoBinding;
import unnamed.RowItemMessageLinkTextBinding;
import unnamed.RowItemMessageSensitivityBinding;
import unnamed.RowItemMessageStickerInBinding;
import unnamed.RowItemMessageTalkiepodsControlBinding;
import unnamed.RowItemMessageTextInBinding;
import unnamed.RowItemMessageTextOutBinding;
import unnamed.RowItemMessageVoiceInBinding;
import unnamed.RowItemMessageVoiceOutBinding;
import unnamed.RowItemMessageVoiceWithTextOutBinding;
import unnamed.RowItemNewChatFriendsSectionEmptyBinding;
import unnamed.RowItemPopupListViewBinding;
import unnamed.RowItemSpeechToTextLanguageBinding;
import unnamed.SetCyvaBexIdBinding;
import unnamed.SingleRootBinding;
import unnamed.SocialAccountsBinding;
import unnamed.SoundModeSettingsBinding;
import unnamed.StickerOutBinding;
import unnamed.StringFormatter;
import unnamed.TabFamilyAddMembersBinding;
import unnamed.TabFamilyEmptyBinding;
import unnamed.TalkieFloatWindowBinding;
import unnamed.ThemePreviewBinding;
import unnamed.VideoEffectsFragmentBinding;
import unnamed.ViewAddFriendReciprocalWaitingBinding;
import unnamed.ViewChatOverlayBinding;
import unnamed.ViewDoodleTextEditorBinding;
import unnamed.ViewDoodleVideoProgressBinding;
import unnamed.ViewFeedbackMediaAddBinding;
import unnamed.ViewFeedbackMediaItemBinding;
import unnamed.ViewHolderFactory;
import unnamed.ViewStateHolder;
import unnamed.ViewStubProxy;
import unnamed.WallpaperChooserBinding;

/**
 * The rest of DataBinderMapperImpl: the cases whose binding classes are not written or not yet in
 * the build, moved verbatim from the methods named below. A case goes back into
 * DataBinderMapperImpl.java once its binding class compiles, as
 * "return new <Layout>BindingImpl(bindingComponent, view);", its failure as
 * "throw new IllegalArgumentException(\"The tag for <layout> is invalid. Received: \" + tag);".
 */
public class DataBinderMapperImpl {
  // From createHolder:




  // From wrapHolder:










          case 62: {
            // The literal is the receiver of equals, so a null tag fails the match and reaches the
            // invalid-tag call instead of throwing NullPointerException. The match is exact,
            // including the folder prefix and the "_0" suffix.
            if ("layout/fragment_support_chat_public_account_0".equals(tag)) {
              return new FragmentSupportChatPublicAccountBinding(view);
            }
            // StringFormatter.withPrefix builds the message from the received tag and this
            // layout's fixed text. A log line therefore shows both which layout was expected and
            // which string actually arrived.
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_chat_public_account is invalid. Received: "));
            return null;
          }





          case 68: {
            // The case number picks the layout and the string only confirms it. The
            // add_others_guide tag arriving with code 68 fails here, even though code 70 accepts
            // that same string.
            if ("layout/fragment_support_family_add_kids_guide_0".equals(tag)) {
              return new FragmentSupportFamilyAddKidsGuideBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_family_add_kids_guide is invalid. Received: "));
            return null;
          }

          case 70: {
            if ("layout/fragment_support_family_add_others_guide_0".equals(tag)) {
              return new FragmentSupportFamilyAddOthersGuideBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_family_add_others_guide is invalid. Received: "));
            return null;
          }

          case 72: {
            // A simple case runs no mapBindings, casts or tag changes of its own; all of that
            // setup is left to the binding's one-argument constructor.
            if ("layout/fragment_support_family_set_family_name_0".equals(tag)) {
              return new FragmentSupportFamilySetFamilyNameBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_family_set_family_name is invalid. Received: "));
            return null;
          }
          case 73: {
            if ("layout/fragment_support_family_show_family_id_0".equals(tag)) {
              return new FragmentSupportFamilyShowFamilyIdBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_family_show_family_id is invalid. Received: "));
            return null;
          }
          case 74: {
            // A code can carry more than one tag, one per resource qualifier. Layout 74 has a
            // w600dp variant and a plain one, each with its own binding class. Only exact tag
            // strings are accepted, so a new qualifier folder for this layout needs its own branch
            // here. Without one, its tag falls through to the invalid-tag call.
            if ("layout-w600dp/fragment_support_family_tab_list_0".equals(tag)) {
              Object viewsWithIds = CurrentFamilyBinding.viewsWithIds;
              // The count given to mapBindings is one more than the highest index read back: 8
              // here, for indices 0 to 7. When a view is added to or removed from this layout, the
              // count, the casts below and the constructor arguments all have to change together.
              Object[] bindings = BaseDataBinding.mapBindings(view, 8, null, CurrentFamilyBinding.viewsWithIds);
              ConstraintLayout layout0 = (ConstraintLayout) bindings[0];
              // Every cast depends on the layout file: a view of another type in a slot makes the
              // cast throw ClassCastException at runtime.
              Group group6 = (Group) bindings[6];
              AvatarView avatarView2 = (AvatarView) bindings[2];
              RecyclerView recyclerView3 = (RecyclerView) bindings[3];
              Space space4 = (Space) bindings[4];
              ViewStub stub7 = (ViewStub) bindings[7];
              // The ViewStub in slot 7 is wrapped before the binding exists because the binding
              // constructor takes the proxy, not the stub.
              ViewStubProxy stubProxy = new ViewStubProxy(stub7);
              MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
              VectorCompatTextView textView5 = (VectorCompatTextView) bindings[5];
              // The constructor takes views by position, and several arguments share a type.
              // Swapping two of them still compiles but wires the wrong view to a field.
              CurrentFamilyBinding binding = new CurrentFamilyBinding(null, view, layout0, group6, avatarView2, recyclerView3, space4, stubProxy, toolbar, textView5);
              // -1L has all 64 bits set, so every dirty flag the binding checks reads as set
              // before the first rebind. Every hand-built case below sets this before requesting a
              // rebind.
              binding.dirtyFlags = -1L;
              // Only the four views the binding holds as fields get their plain tag cleared:
              // rootLayout, avatarView, recyclerView and toolbar. The group, space, stub and text
              // view keep whatever tag they had.
              binding.rootLayout.setTag(null);
              binding.avatarView.setTag(null);
              binding.recyclerView.setTag(null);
              // The proxy was created before the binding existed, so it cannot get its owner
              // through a constructor. The link back is set here, after construction. Anything on
              // the proxy that reads containingBinding before this line would find it unset.
              binding.stubProxy.containingBinding = binding;
              binding.toolbar.setTag(null);
              // The binding is stored under the keyed tag R.id.dataBinding. On Android that is a
              // separate slot from the plain tag read by getTag(), so clearing one does not touch
              // the other.
              view.setTag(R.id.dataBinding, binding);
              // This comes last in every hand-built case: views cast and tags cleared, binding
              // attached to the view, then the rebind requested on a fully wired binding.
              binding.requestRebind();
              // The two variants of layout 74 return different classes: CurrentFamilyBinding for
              // w600dp and FragmentSupportFamilyTabListBinding for the plain folder. A caller that
              // casts the result to one of them fails on devices that load the other variant.
              return binding;
            }
            // The plain layout goes through the single-View constructor. Only the w600dp variant
            // is hand-built here.
            if ("layout/fragment_support_family_tab_list_0".equals(tag)) {
              return new FragmentSupportFamilyTabListBinding(view);
            }
            // Reached when the tag matches neither the w600dp nor the plain variant of layout 74.
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_family_tab_list is invalid. Received: "));
            return null;
          }











          case 87: {
            if ("layout/fragment_support_pick_ringtone_0".equals(tag)) {
              return new FragmentSupportPickRingtoneBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_pick_ringtone is invalid. Received: "));
            return null;
          }



          case 91: {
            // Codes 91, 94, 96, 97 and 98 all belong to talkiepods screens, yet each checks only
            // its own string. A new talkiepods layout therefore needs a case of its own rather
            // than a wider check in one of these.
            if ("layout/fragment_support_talkiepods_bluetooth_request_0".equals(tag)) {
              return new FragmentSupportTalkiepodsBluetoothRequestBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_talkiepods_bluetooth_request is invalid. Received: "));
            return null;
          }


          case 94: {
            // This layout builds SoundModeSettingsBinding, a class name that shares nothing with
            // fragment_support_talkiepods_hearing_mode. Find the class through this case, not by
            // deriving it from the layout name.
            if ("layout/fragment_support_talkiepods_hearing_mode_0".equals(tag)) {
              return new SoundModeSettingsBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_talkiepods_hearing_mode is invalid. Received: "));
            return null;
          }

          case 96: {
            if ("layout/fragment_support_talkiepods_new_selector_0".equals(tag)) {
              return new FragmentSupportTalkiepodsNewSelectorBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_talkiepods_new_selector is invalid. Received: "));
            return null;
          }
          case 97: {
            if ("layout/fragment_support_talkiepods_permission_0".equals(tag)) {
              return new FragmentSupportTalkiepodsPermissionBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_talkiepods_permission is invalid. Received: "));
            return null;
          }
          case 98: {
            if ("layout/fragment_support_talkiepods_scan_0".equals(tag)) {
              return new FragmentSupportTalkiepodsScanBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_talkiepods_scan is invalid. Received: "));
            return null;
          }

          case 100: {
            // Only the guide layout is accepted under code 100. A tag for any other theme layout
            // reaching this code goes to the invalid-tag call.
            if ("layout/fragment_support_theme_guide_0".equals(tag)) {
              return new FragmentSupportThemeGuideBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_theme_guide is invalid. Received: "));
            return null;
          }









          case 165: {
            // The family tab's rows come in two layouts, each with its own code and class. A row
            // whose tag belongs to the other row type fails its check instead of being bound with
            // the wrong class.
            if ("layout/row_item_family_tab_list_0".equals(tag)) {
              return new RowItemFamilyTabListBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_family_tab_list is invalid. Received: "));
            return null;
          }
          case 166: {
            if ("layout/row_item_family_tab_list_sensitive_group_0".equals(tag)) {
              return new RowItemFamilyTabListSensitiveGroupBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_family_tab_list_sensitive_group is invalid. Received: "));
            return null;
          }






          case 173: {
            if ("layout/row_item_message_discount_0".equals(tag)) {
              return new RowItemMessageDiscountBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_discount is invalid. Received: "));
            return null;
          }




          case 178: {
            // File rows use shortened class names: row_item_message_file_in builds FileInBinding,
            // and the out layout at 179 builds FileOutBinding. The movie (197, 198), photo (201,
            // 202) and poll (203, 204) rows follow the same In and Out pattern.
            if ("layout/row_item_message_file_in_0".equals(tag)) {
              return new FileInBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_file_in is invalid. Received: "));
            return null;
          }
          case 179: {
            if ("layout/row_item_message_file_out_0".equals(tag)) {
              return new FileOutBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_file_out is invalid. Received: "));
            return null;
          }








          case 189: {
            // Among the link rows, the incoming public-account row and the photo and text variants
            // at 191 and 192 keep class names spelled out from their layouts.
            if ("layout/row_item_message_link_in_public_account_0".equals(tag)) {
              return new RowItemMessageLinkInPublicAccountBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_link_in_public_account is invalid. Received: "));
            return null;
          }

          case 191: {
            if ("layout/row_item_message_link_photo_0".equals(tag)) {
              return new RowItemMessageLinkPhotoBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_link_photo is invalid. Received: "));
            return null;
          }
          case 192: {
            if ("layout/row_item_message_link_text_0".equals(tag)) {
              return new RowItemMessageLinkTextBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_link_text is invalid. Received: "));
            return null;
          }




          case 197: {
            if ("layout/row_item_message_movie_in_0".equals(tag)) {
              return new MovieInBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_movie_in is invalid. Received: "));
            return null;
          }
          case 198: {
            if ("layout/row_item_message_movie_out_0".equals(tag)) {
              return new MovieOutBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_movie_out is invalid. Received: "));
            return null;
          }


          case 201: {
            // Incoming and outgoing rows are separate codes with separate classes, so the _in or
            // _out part of a tag must match the code it arrives with. For example, a photo_out tag
            // under 201 fails.
            if ("layout/row_item_message_photo_in_0".equals(tag)) {
              return new PhotoInBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_photo_in is invalid. Received: "));
            return null;
          }
          case 202: {
            if ("layout/row_item_message_photo_out_0".equals(tag)) {
              return new PhotoOutBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_photo_out is invalid. Received: "));
            return null;
          }
          case 203: {
            if ("layout/row_item_message_poll_in_0".equals(tag)) {
              return new PollInBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_poll_in is invalid. Received: "));
            return null;
          }
          case 204: {
            if ("layout/row_item_message_poll_out_0".equals(tag)) {
              return new PollOutBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_poll_out is invalid. Received: "));
            return null;
          }



          case 208: {
            if ("layout/row_item_message_stranger_0".equals(tag)) {
              // row_item_message_stranger builds ChatReplyInBinding, and
              // row_item_message_voice_with_text_in at 214 builds ChatVoiceItemBinding; again the
              // class name does not follow the layout.
              return new ChatReplyInBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_stranger is invalid. Received: "));
            return null;
          }
          case 209: {
            // The talkiepods control row is a message row like its neighbours, but its class keeps
            // the full layout-derived name.
            if ("layout/row_item_message_talkiepods_control_0".equals(tag)) {
              return new RowItemMessageTalkiepodsControlBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_talkiepods_control is invalid. Received: "));
            return null;
          }




          case 214: {
            if ("layout/row_item_message_voice_with_text_in_0".equals(tag)) {
              return new ChatVoiceItemBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_voice_with_text_in is invalid. Received: "));
            return null;
          }
          case 215: {
            // The outgoing voice-with-text row keeps a layout-derived class, while its incoming
            // partner at 214 builds ChatVoiceItemBinding. In and out partners cannot be assumed to
            // share a naming pattern.
            if ("layout/row_item_message_voice_with_text_out_0".equals(tag)) {
              return new RowItemMessageVoiceWithTextOutBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_message_voice_with_text_out is invalid. Received: "));
            return null;
          }


          case 219: {
            if ("layout/row_item_speech_to_text_language_0".equals(tag)) {
              Object viewsWithIds = RowItemSpeechToTextLanguageBinding.viewsWithIds;
              // Four slots, indices 0 to 3: the ConstraintLayout root in 0 and the three child
              // views passed to the constructor.
              Object[] bindings = BaseDataBinding.mapBindings(view, 4, null, RowItemSpeechToTextLanguageBinding.viewsWithIds);
              AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
              AppCompatRadioButton radioButton1 = (AppCompatRadioButton) bindings[1];
              AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
              // Argument order differs from slot order here: slot 2, then slot 1, then slot 3.
              // Keep the constructor's parameter order, not the slot numbers, when editing.
              RowItemSpeechToTextLanguageBinding binding = new RowItemSpeechToTextLanguageBinding(null, view, textView2, radioButton1, textView3);
              binding.dirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              // Slot 0 is the view itself, so the line above cleared the very tag string this case
              // matched. From here on, the view is tied to its binding only through the keyed
              // R.id.dataBinding slot.
              view.setTag(R.id.dataBinding, binding);
              binding.requestRebind();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for row_item_speech_to_text_language is invalid. Received: "));
            return null;
          }
          case 220: {
            if ("layout/tab_family_add_members_0".equals(tag)) {
              // With no id table, only the root is mapped. A count of 1 gives a single slot, index
              // 0, which the cast below reads as the VectorCompatTextView root.
              Object[] bindings = BaseDataBinding.mapBindings(view, 1, null, null);
              TabFamilyAddMembersBinding binding = new TabFamilyAddMembersBinding(0, view, null);
              binding.dirtyFlags = -1L;
              ((VectorCompatTextView) bindings[0]).setTag(null);
              view.setTag(R.id.dataBinding, binding);
              binding.requestRebind();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for tab_family_add_members is invalid. Received: "));
            return null;
          }
          case 221: {
            if ("layout/tab_family_empty_0".equals(tag)) {
              return new TabFamilyEmptyBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for tab_family_empty is invalid. Received: "));
            return null;
          }
          case 222: {
            if ("layout/talkie_float_window_0".equals(tag)) {
              return new TalkieFloatWindowBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for talkie_float_window is invalid. Received: "));
            return null;
          }


          case 225: {
            // view_add_kid_confirm builds PersonItemBinding; neither part of that class name is
            // taken from the layout, so search for this case when changing that layout's binding.
            if ("layout/view_add_kid_confirm_0".equals(tag)) {
              return new PersonItemBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for view_add_kid_confirm is invalid. Received: "));
            return null;
          }
          case 226: {
            if ("layout/view_chat_overlay_0".equals(tag)) {
              // The chat overlay is bound through its own class. Its tag string is the only thing
              // that ties this case to view_chat_overlay.
              return new ViewChatOverlayBinding(view);
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for view_chat_overlay is invalid. Received: "));
            return null;
          }
          case 227: {
            if ("layout/view_doodle_text_editor_0".equals(tag)) {
              Object viewsWithIds = ViewDoodleTextEditorBinding.viewsWithIds;
              // Eight slots, indices 0 to 7, with the ConstraintLayout root in slot 0.
              Object[] bindings = BaseDataBinding.mapBindings(view, 8, null, ViewDoodleTextEditorBinding.viewsWithIds);
              AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
              ColorSelectCustomLayout customLayout6 = (ColorSelectCustomLayout) bindings[6];
              ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
              EditText editText4 = (EditText) bindings[4];
              ColorSelectRelativeLayout relativeLayout5 = (ColorSelectRelativeLayout) bindings[5];
              TextView textView3 = (TextView) bindings[3];
              ColorSelectViewPagerLayout viewPagerLayout7 = (ColorSelectViewPagerLayout) bindings[7];
              ViewDoodleTextEditorBinding binding = new ViewDoodleTextEditorBinding(0, view, null);
              binding.dirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              view.setTag(R.id.dataBinding, binding);
              binding.requestRebind();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for view_doodle_text_editor is invalid. Received: "));
            return null;
          }
          case 228: {
            if ("layout/view_doodle_video_progress_0".equals(tag)) {
              Object viewsWithIds = ViewDoodleVideoProgressBinding.viewsWithIds;
              // Two slots: the LinearLayout root in 0 and the ProgressBar in 1.
              Object[] bindings = BaseDataBinding.mapBindings(view, 2, null, ViewDoodleVideoProgressBinding.viewsWithIds);
              ProgressBar progressBar1 = (ProgressBar) bindings[1];
              ViewDoodleVideoProgressBinding binding = new ViewDoodleVideoProgressBinding(null, view, progressBar1);
              binding.dirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              view.setTag(R.id.dataBinding, binding);
              binding.requestRebind();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for view_doodle_video_progress is invalid. Received: "));
            return null;
          }
          case 229: {
            if ("layout/view_feedback_media_add_0".equals(tag)) {
              // This case has the same one-slot shape as code 220, but the root is a
              // MaterialCardView. The cast on slot 0 must follow the root element of
              // view_feedback_media_add, or it throws at runtime.
              Object[] bindings = BaseDataBinding.mapBindings(view, 1, null, null);
              ViewFeedbackMediaAddBinding binding = new ViewFeedbackMediaAddBinding(0, view, null);
              binding.dirtyFlags = -1L;
              ((MaterialCardView) bindings[0]).setTag(null);
              view.setTag(R.id.dataBinding, binding);
              binding.requestRebind();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for view_feedback_media_add is invalid. Received: "));
            return null;
          }
          case 230: {
            if ("layout/view_feedback_media_item_0".equals(tag)) {
              Object viewsWithIds = ViewFeedbackMediaItemBinding.viewsWithIds;
              // Five slots, indices 0 to 4, with the FrameLayout root in 0.
              Object[] bindings = BaseDataBinding.mapBindings(view, 5, null, ViewFeedbackMediaItemBinding.viewsWithIds);
              AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
              AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
              AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
              // Slot 2 is cast only to View, so any view type passes there. The three image slots
              // must stay AppCompatImageView.
              View childView2 = (View) bindings[2];
              // Arguments go in the order 4, 3, 1, 2, not by slot number; the positional rule from
              // code 74 applies.
              ViewFeedbackMediaItemBinding binding = new ViewFeedbackMediaItemBinding(null, view, imageView4, imageView3, imageView1, childView2);
              binding.dirtyFlags = -1L;
              ((FrameLayout) bindings[0]).setTag(null);
              view.setTag(R.id.dataBinding, binding);
              binding.requestRebind();
              return binding;
            }
            DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for view_feedback_media_item is invalid. Received: "));
            return null;
          }

  // From createBindingForIds1To50:



      case 4: {
        if ("layout/activity_my_qr_0".equals(tag)) {
          return new ActivityMyQrBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for activity_my_qr is invalid. Received: "));
        return null;
      }


      case 8: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for activity_splash is invalid. Received: "));
        return null;
      }







      case 16: {
        // This dialog's scan layout is separate from fragment_support_talkiepods_scan at code 98,
        // with its own class. The layout name in the error text shows which of the two received
        // the bad tag.
        if ("layout/dialog_fragment_talkiepods_scan_0".equals(tag)) {
          return new DialogFragmentTalkiepodsScanBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for dialog_fragment_talkiepods_scan is invalid. Received: "));
        return null;
      }


      case 19: {
        if ("layout/dialog_speech_to_text_download_0".equals(tag)) {
          Object viewsWithIds = DialogSpeechToTextDownloadBinding.viewsWithIds;
          // Nine slots, indices 0 to 8, with the LinearLayout root in 0.
          Object[] bindings = BaseDataBinding.mapBindings(view, 9, null, DialogSpeechToTextDownloadBinding.viewsWithIds);
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
          AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          // Arguments follow the constructor, not the slots: 7, 8, 1, 2, 5. Four of them share
          // AppCompatTextView, so misplacing one still compiles but binds the wrong text.
          DialogSpeechToTextDownloadBinding binding = new DialogSpeechToTextDownloadBinding(null, view, textView7, textView8, textView1, layout2, textView5);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for dialog_speech_to_text_download is invalid. Received: "));
        return null;
      }
      case 20: {
        if ("layout/dialog_speech_to_text_language_0".equals(tag)) {
          Object viewsWithIds = DialogSpeechToTextLanguageBinding.viewsWithIds;
          // Seven slots, indices 0 to 6, with the LinearLayout root in 0.
          Object[] bindings = BaseDataBinding.mapBindings(view, 7, null, DialogSpeechToTextLanguageBinding.viewsWithIds);
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
          AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
          LinearLayout layout4 = (LinearLayout) bindings[4];
          NestedScrollView scrollView3 = (NestedScrollView) bindings[3];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          // Constructor order is slots 1, 6, 5, 4, 2. Slots 6, 5 and 2 are all AppCompatTextView
          // and can be swapped without a compile error.
          DialogSpeechToTextLanguageBinding binding = new DialogSpeechToTextLanguageBinding(null, view, imageView1, textView6, textView5, layout4, textView2);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for dialog_speech_to_text_language is invalid. Received: "));
        return null;
      }

      case 22: {
        if ("layout/footer_friend_request_details_0".equals(tag)) {
          // The footer of the friend request details screen is code 22, and its header is code 114
          // in another band. Each case checks only its own string.
          return new FooterFriendRequestDetailsBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for footer_friend_request_details is invalid. Received: "));
        return null;
      }





      case 28: {
        if ("layout/fragment_name_card_preview_0".equals(tag)) {
          return new FragmentNameCardPreviewBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_name_card_preview is invalid. Received: "));
        return null;
      }
      case 29: {
        if ("layout/fragment_nav_about_0".equals(tag)) {
          Object viewsWithIds = FragmentNavAboutBinding.viewsWithIds;
          // Seven slots, indices 0 to 6, with the ConstraintLayout root in 0.
          Object[] bindings = BaseDataBinding.mapBindings(view, 7, null, FragmentNavAboutBinding.viewsWithIds);
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          TextView textView1 = (TextView) bindings[1];
          TextView textView2 = (TextView) bindings[2];
          TextView textView5 = (TextView) bindings[5];
          TextView textView6 = (TextView) bindings[6];
          TextView textView4 = (TextView) bindings[4];
          // Constructor order is slots 1, 2, 5, 6, 4, and all five are TextViews of one type. Only
          // the argument order keeps each field on its own view.
          FragmentNavAboutBinding binding = new FragmentNavAboutBinding(null, view, textView1, textView2, textView5, textView6, textView4);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Beyond the root, only the two text views the binding exposes as firstTextView and
          // secondTextView get their tags cleared. The other views keep theirs.
          binding.firstTextView.setTag(null);
          binding.secondTextView.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_nav_about is invalid. Received: "));
        return null;
      }







      case 37: {
        if ("layout/fragment_nav_host_support_base_0".equals(tag)) {
          // The root is cast to FragmentContainerView before it is stored as a View. The cast
          // checks the layout's root type, while the code after it needs only View to call setTag.
          View root = (FragmentContainerView) BaseDataBinding.mapBindings(view, 1, null, null)[0];
          // SingleRootBinding again; last argument 1, distinct from code 5's 0.
          SingleRootBinding binding = new SingleRootBinding(null, view, 0, 1);
          binding.dirtyFlags = -1L;
          root.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_nav_host_support_base is invalid. Received: "));
        return null;
      }








      case 46: {
        if ("layout/fragment_nav_single_fragment_0".equals(tag)) {
          // Code 37 builds its binding by hand with SingleRootBinding and its own trailing number,
          // while this layout goes through a dedicated class. Moving a layout from one path to the
          // other changes the binding type its callers get.
          return new FragmentNavSingleFragmentBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_nav_single_fragment is invalid. Received: "));
        return null;
      }





  // From createBindingForIds101To150:

      case 102: {
        if ("layout/fragment_support_verify_email_0".equals(tag)) {
          return new FragmentSupportVerifyEmailBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_verify_email is invalid. Received: "));
        // Falls through to the matching-tag rule of this class: a tag that reaches this line names
        // a layout whose code is 102 but whose tag string differs. The return is reached only if
        // the call above returns normally, and then the caller gets null rather than a binding.
        return null;
      }
      case 103: {
        // The sw600dp-land variant is tested first, but the order of the two checks has no effect:
        // equals compares the whole string, so at most one of them can match. The two variants
        // build different classes. This one maps 24 slots, indices 0 to 23, and the plain layout
        // below maps 23, indices 0 to 22, because the two layout files hold different view trees.
        if ("layout-sw600dp-land/fragment_support_vip_discount_plan_a_0".equals(tag)) {
          Object viewsWithIds = PurchaseViewBinding.viewsWithIds;
          // 24 slots, indices 0 to 23; the constructor takes 22 of them after the two leading
          // arguments.
          Object[] bindings = BaseDataBinding.mapBindings(view, 24, null, PurchaseViewBinding.viewsWithIds);
          // Slot 16 is typed only as View, while every other argument in this constructor call is
          // cast to a concrete class.
          View childView16 = (View) bindings[16];
          ConstraintLayout layout10 = (ConstraintLayout) bindings[10];
          ConstraintLayout layout5 = (ConstraintLayout) bindings[5];
          // The three JTFlipTextView slots, 17, 19 and 21, go in that order as the fourth to sixth
          // constructor arguments. They share a type, so swapping them still compiles.
          JTFlipTextView flipText17 = (JTFlipTextView) bindings[17];
          JTFlipTextView flipText19 = (JTFlipTextView) bindings[19];
          JTFlipTextView flipText21 = (JTFlipTextView) bindings[21];
          Guideline guideline = (Guideline) bindings[2];
          AppCompatImageView imageView14 = (AppCompatImageView) bindings[14];
          AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
          AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
          NestedScrollView scrollView4 = (NestedScrollView) bindings[4];
          MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
          AppCompatTextView textView23 = (AppCompatTextView) bindings[23];
          AppCompatTextView textView18 = (AppCompatTextView) bindings[18];
          AppCompatTextView textView20 = (AppCompatTextView) bindings[20];
          AppCompatTextView textView11 = (AppCompatTextView) bindings[11];
          AppCompatTextView textView12 = (AppCompatTextView) bindings[12];
          AppCompatTextView textView13 = (AppCompatTextView) bindings[13];
          AppCompatTextView textView22 = (AppCompatTextView) bindings[22];
          AppCompatTextView textView15 = (AppCompatTextView) bindings[15];
          AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
          AppCompatTextView textView7 = (AppCompatTextView) bindings[7];
          AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
          // After null and view, the arguments are slots 16, 10, 5, 17, 19, 21, 3, 4 and 1, then
          // 23, 18, 20, 11, 12, 13, 22, 15, 6, 7 and 8. The last eleven are all AppCompatTextView,
          // so only this order keeps each field on its view.
          PurchaseViewBinding binding = new PurchaseViewBinding(null, view, childView16, layout10, layout5, flipText17, flipText19, flipText21, imageView3, scrollView4, toolbar,
              textView23, textView18, textView20, textView11, textView12, textView13, textView22, textView15, textView6, textView7, textView8);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // In this case only the root's plain tag is cleared. None of the child views passed to
          // the constructor has setTag(null) called here.
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        // Reached when the tag is neither variant of fragment_support_vip_discount_plan_a.
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_vip_discount_plan_a is invalid. Received: "));
        return null;
      }
      case 104: {
        if ("layout/fragment_support_vip_discount_plan_b_0".equals(tag)) {
          // Plan B accepts only the plain layout folder. A sw600dp-land tag for plan B fails here,
          // even though plan A at code 103 accepts that qualifier.
          return new FragmentSupportVipDiscountPlanBBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for fragment_support_vip_discount_plan_b is invalid. Received: "));
        return null;
      }





      case 112: {
        if ("layout/header_conf_participant_choice_0".equals(tag)) {
          return new HeaderConfParticipantChoiceBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for header_conf_participant_choice is invalid. Received: "));
        return null;
      }

      case 114: {
        if ("layout/header_friend_request_details_0".equals(tag)) {
          return new HeaderFriendRequestDetailsBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for header_friend_request_details is invalid. Received: "));
        return null;
      }


      case 120: {
        if ("layout/im_location_picker_load_fail_view_0".equals(tag)) {
          // The root is cast to ConstraintLayout here, as in code 122 below, and both build
          // SingleRootBinding. Only the tag string and the trailing number tell the fail view and
          // the loading view apart.
          View root = (ConstraintLayout) BaseDataBinding.mapBindings(view, 1, null, null)[0];
          // SingleRootBinding with last argument 2.
          SingleRootBinding binding = new SingleRootBinding(null, view, 0, 2);
          binding.dirtyFlags = -1L;
          root.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for im_location_picker_load_fail_view is invalid. Received: "));
        return null;
      }
      case 121: {
        if ("layout/im_location_picker_load_ok_view_0".equals(tag)) {
          // The load-ok view sits between 120 and 122 but is built through its own class rather
          // than SingleRootBinding. Of the three location picker views, only this one has a
          // dedicated binding class.
          return new ImLocationPickerLoadOkViewBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for im_location_picker_load_ok_view is invalid. Received: "));
        return null;
      }
      case 122: {
        if ("layout/im_location_picker_loading_view_0".equals(tag)) {
          View root = (ConstraintLayout) BaseDataBinding.mapBindings(view, 1, null, null)[0];
          // SingleRootBinding with last argument 3.
          SingleRootBinding binding = new SingleRootBinding(null, view, 0, 3);
          binding.dirtyFlags = -1L;
          root.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for im_location_picker_loading_view is invalid. Received: "));
        return null;
      }



      case 126: {
        if ("layout/imageviewer_media_viewer_long_image_0".equals(tag)) {
          Object viewsWithIds = ProgressViewBinding.viewsWithIds;
          // Four slots, indices 0 to 3, with the RelativeLayout root in 0.
          Object[] bindings = BaseDataBinding.mapBindings(view, 4, null, ProgressViewBinding.viewsWithIds);
          ProgressBar progressBar2 = (ProgressBar) bindings[2];
          SubsamplingScaleImageView scaleImageView1 = (SubsamplingScaleImageView) bindings[1];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          ProgressViewBinding binding = new ProgressViewBinding(0, view, null);
          binding.dirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for imageviewer_media_viewer_long_image is invalid. Received: "));
        return null;
      }
      case 127: {
        if ("layout/imageviewer_media_viewer_video_0".equals(tag)) {
          View root = (JTGSYVideoView) BaseDataBinding.mapBindings(view, 1, null, null)[0];
          // SingleRootBinding with last argument 4; code 128 below uses 5 with the same
          // JTGSYVideoView root type.
          SingleRootBinding binding = new SingleRootBinding(null, view, 0, 4);
          binding.dirtyFlags = -1L;
          root.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for imageviewer_media_viewer_video is invalid. Received: "));
        return null;
      }
      case 128: {
        if ("layout/imageviewer_media_viewer_video_chat_0".equals(tag)) {
          // The steps match code 127; only the tag string and the trailing 5 differ. Merging the
          // two cases would still have to keep that number apart.
          View root = (JTGSYVideoView) BaseDataBinding.mapBindings(view, 1, null, null)[0];
          SingleRootBinding binding = new SingleRootBinding(null, view, 0, 5);
          binding.dirtyFlags = -1L;
          root.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for imageviewer_media_viewer_video_chat is invalid. Received: "));
        return null;
      }




      case 133: {
        if ("layout/item_talkie_guide_0".equals(tag)) {
          Object viewsWithIds = PermissionGuideBinding.viewsWithIds;
          // Eight slots, indices 0 to 7; the root in slot 0 is a NestedScrollView here.
          Object[] bindings = BaseDataBinding.mapBindings(view, 8, null, PermissionGuideBinding.viewsWithIds);
          AppCompatCheckBox checkBox5 = (AppCompatCheckBox) bindings[5];
          AppCompatCheckBox checkBox7 = (AppCompatCheckBox) bindings[7];
          LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
          // The root is read from slot 0 of the full array rather than by indexing a one-slot
          // mapBindings result. A root of any type other than NestedScrollView throws at this
          // cast.
          View root = (NestedScrollView) bindings[0];
          AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
          VectorCompatTextView vectorText4 = (VectorCompatTextView) bindings[4];
          VectorCompatTextView vectorText6 = (VectorCompatTextView) bindings[6];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          PermissionGuideBinding binding = new PermissionGuideBinding(0, view, null);
          binding.dirtyFlags = -1L;
          root.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for item_talkie_guide is invalid. Received: "));
        return null;
      }
      case 134: {
        if ("layout/item_talkiepods_scan_device_0".equals(tag)) {
          View root = (VectorCompatTextView) BaseDataBinding.mapBindings(view, 1, null, null)[0];
          // SingleRootBinding with last argument 6; the root is a VectorCompatTextView.
          SingleRootBinding binding = new SingleRootBinding(null, view, 0, 6);
          binding.dirtyFlags = -1L;
          root.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for item_talkiepods_scan_device is invalid. Received: "));
        return null;
      }
      case 135: {
        if ("layout/item_vip_benefit_detail_dialog_0".equals(tag)) {
          return new ItemVipBenefitDetailDialogBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for item_vip_benefit_detail_dialog is invalid. Received: "));
        return null;
      }
      case 137: {
        if ("layout/layout_chat_public_account_empty_0".equals(tag)) {
          Object[] bindings = BaseDataBinding.mapBindings(view, 1, null, null);
          // SingleRootBinding with last argument 7, the highest so far. The root tag is cleared
          // through a cast on the array slot rather than a local.
          SingleRootBinding binding = new SingleRootBinding(null, view, 0, 7);
          binding.dirtyFlags = -1L;
          ((VectorCompatTextView) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for layout_chat_public_account_empty is invalid. Received: "));
        return null;
      }


      case 141: {
        if ("layout/layout_doodle_memories_title_0".equals(tag)) {
          Object viewsWithIds = LayoutDoodleMemoriesTitleBinding.viewsWithIds;
          // Three slots, indices 0 to 2, with the LinearLayout root in 0.
          Object[] bindings = BaseDataBinding.mapBindings(view, 3, null, LayoutDoodleMemoriesTitleBinding.viewsWithIds);
          AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
          AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
          // Both text views go in slot order, 1 then 2. They share AppCompatTextView, so this
          // order is what pairs each field with its view.
          LayoutDoodleMemoriesTitleBinding binding = new LayoutDoodleMemoriesTitleBinding(null, view, textView1, textView2);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          binding.requestRebind();
          return binding;
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for layout_doodle_memories_title is invalid. Received: "));
        return null;
      }
      case 142: {
        if ("layout/layout_doodle_shape_menu_popup_0".equals(tag)) {
          return new LayoutDoodleShapeMenuPopupBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for layout_doodle_shape_menu_popup is invalid. Received: "));
        return null;
      }




      case 148: {
        if ("layout/layout_search_result_empty_0".equals(tag)) {
          // The empty-result state (148) and the network-error state (149) each have their own
          // code and class. A tag for one that arrives with the other's code ends up at the
          // invalid-tag call.
          return new LayoutSearchResultEmptyBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for layout_search_result_empty is invalid. Received: "));
        return null;
      }
      case 149: {
        if ("layout/layout_search_result_network_error_0".equals(tag)) {
          // This is the last case in the band. A new layout code in this range needs a case of its
          // own here, with the same match, construct, and invalid-tag shape.
          return new LayoutSearchResultNetworkErrorBinding(view);
        }
        DispatchingCallback.throwIllegalArgumentMessage(StringFormatter.withPrefix(tag, "The tag for layout_search_result_network_error is invalid. Received: "));
        return null;
      }


  // From wrapHolder, band 4 (codes 231 to 250):

  // From wrapHolder, band 5 (codes 251 to 300):






























}
