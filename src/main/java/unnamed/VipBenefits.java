/*
 * Builds the data for two purchasable plans, Kids Premium and Family, each a list of themed cards
 * that group benefit items. buildBenefitMap creates 29 benefit items and indexes them by id string
 * in declaration order. buildPlans calls it twice, with true for the Kids Premium plan and false
 * for the Family plan, then picks items into cards by those id strings. The boolean decides the
 * flag of every item whose flag is tied to it, so one benefit can carry a different flag in each
 * plan. Nothing is cached between calls: each call rebuilds both maps, reruns the login and
 * friends checks for the premium map, and rereads the theme.
 */
package unnamed;

import android.content.Context;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.utils.ExtendContextKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Holds only static methods and is abstract, so it is never instantiated; callers use it as a
 * namespace for the plan-building functions.
 */
public abstract class VipBenefits {
    /**
     * Returns exactly two VipBenefitGroup entries, Kids Premium first and Family second. Every id
     * string passed to selectBenefits here has to match a key put into the map by buildBenefitMap.
     * If a benefit id is renamed in one place and not the other, the lookup no longer lines up
     * with the created items.
     */
    public static final List buildPlans(Context context) {
        // getClass() on a null reference throws NullPointerException, so a null context fails
        // here, before any resource or theme lookup.
        context.getClass();
        // Built with true, so the items whose flag depends on isPremium (parent phone, memories,
        // stickers, app icon, themes, ringtones, and the two login-gated ones) can be flagged in
        // this plan.
        LinkedHashMap vipMap = buildBenefitMap(context, true);
        // Built with false, so every flag tied to isPremium is false in this map. The
        // constant-true items and the kidsbooks config check are unaffected.
        LinkedHashMap familyMap = buildBenefitMap(context, false);
        String planName = FamilyPlan.KidsPremium.getValue();
        // The theme is read on each call, so a theme change shows up the next time the plans are
        // built. The Family plan makes its own check below and picks from a different pair of
        // drawables.
        int buttonBackground = ExtendContextKt.isCuteTheme(context) ? R.drawable.bg_btn_cute : R.drawable.bg_btn_theme_color;
        // These five ids are repeated for the Family plan at the safer-for-kids family group. A
        // change to this group's membership has to be made in both places to keep the two plans
        // alike.
        ArrayList safeForKidsIds = BenefitFactory.selectBenefits(vipMap, "parentAccount", "friendsManage", "sensitive", "location", "parentPhone");
        // Kids Premium cards each get their own text color and background drawable. The Family
        // cards below pass 0 for the color and share one background instead.
        BenefitGroupCard safeForKidsGroup = new BenefitGroupCard("saferForKids", R.string.Made_safer_for_kids, R.color.vip_benefit_made_safer_text_color, R.drawable.bg_benefit_made_safer, null, safeForKidsIds, 232);
        // "stt" is the key of the speech-to-text item. The lookup uses the id passed to
        // createBenefitItem, not the local variable name in buildBenefitMap.
        ArrayList funIds = BenefitFactory.selectBenefits(vipMap, "memories", "recording", "dualCapture", "duoFace", "effects", "games", "stickers", "stt");
        BenefitGroupCard funGroup = new BenefitGroupCard("funForCommunication", R.string.More_fun_for_communication, R.color.vip_benefit_more_fun_text_color, R.drawable.bg_benefit_more_fun, null, funIds, 232);
        // "badge" is the id given to the premium badge item, whose local variable is named
        // premiumBadge.
        ArrayList personalizedIds = BenefitFactory.selectBenefits(vipMap, "appIcon", "badge", "contactRingtones", "themes", "ringtones");
        BenefitGroupCard personalizedGroup = new BenefitGroupCard("personalized", R.string.More_personalized_kids, R.color.vip_benefit_more_personalized_text_color, R.drawable.bg_benefit_more_personalized, null, personalizedIds, 232);
        // Uses the key "recallMessagesAnytime", which is the id of the item held in the
        // recallMessages local.
        ArrayList upgradeIds = BenefitFactory.selectBenefits(vipMap, "longVideo", "speedUp", "recallMessagesAnytime", "hd", "unlimitedTalkTime", "talkie", "fileSharing", "largeMeeting");
        BenefitGroupCard upgradeGroup = new BenefitGroupCard("experienceUpgrade", R.string.Experience_upgrade, R.color.vip_benefit_experience_upgrade_text_color, R.drawable.bg_benefit_experience_upgrade, null, upgradeIds, 232);
        // Holds only two items. The kidsbooks flag comes from a feature config rather than from
        // isPremium, so it is the same in both plans.
        ArrayList explorationIds = BenefitFactory.selectBenefits(vipMap, "kidsTube", "kidsbooks");
        // The list keeps the five groups in this fixed order: safer for kids, fun, personalized,
        // upgrade, exploration. The exploration card is built inline as the last element.
        List kidsPremiumGroups = CollectionsKt.listOf(new BenefitGroupCard[]{safeForKidsGroup, funGroup, personalizedGroup, upgradeGroup, new BenefitGroupCard("exploration", R.string.Advanced_exploration, R.color.vip_benefit_advanced_exploration_text_color, R.drawable.bg_benefit_advanced_exploration, null, explorationIds, 232)});
        // Takes the button background chosen from the theme and white text from the platform
        // resources. The same tab title color resource is passed in two positions.
        VipBenefitGroup kidsPremiumPlan = new VipBenefitGroup(planName, R.drawable.bg_vip_purchase_kids_premium, buttonBackground, android.R.color.white, R.color.vip_benefit_next_btn_mask_bg_color_kids, R.string.Kids_Premium, R.color.vip_benefit_tab_item_title_premium_color, 0, 0, R.color.vip_benefit_tab_item_title_premium_color, 0, 0, R.string.vip_benefit_tab_summary_premium, kidsPremiumGroups, 234422136);
        String familyName = FamilyPlan.Family.getValue();
        // Cute theme uses the premium cute button; otherwise the family button drawable is used.
        int familyButtonBackground = ExtendContextKt.isCuteTheme(context) ? R.drawable.bg_btn_premium_cute : R.drawable.bg_btn_family;
        // The "family" item exists in both maps, but only this lookup uses it. The Kids Premium
        // plan never selects it from vipMap.
        ArrayList familyIds = BenefitFactory.selectBenefits(familyMap, "family");
        // Family cards pass 0 where Kids Premium cards pass a text color, and all six share one
        // cute card background.
        BenefitGroupCard familyExclusivesGroup = new BenefitGroupCard("familyExclusives", R.string.Family_exclusives, 0, R.drawable.bg_vip_benefit_group_card_cute, null, familyIds, 236);
        // Same ids as the Kids Premium safer-for-kids group, but read from familyMap. Here parent
        // account, location and parent phone carry a false flag.
        ArrayList safeForKidsFamilyIds = BenefitFactory.selectBenefits(familyMap, "parentAccount", "friendsManage", "sensitive", "location", "parentPhone");
        BenefitGroupCard safeForKidsFamilyGroup = new BenefitGroupCard("saferForKids", R.string.Made_safer_for_kids, 0, R.drawable.bg_vip_benefit_group_card_cute, null, safeForKidsFamilyIds, 236);
        ArrayList funFamilyIds = BenefitFactory.selectBenefits(familyMap, "memories", "recording", "dualCapture", "duoFace", "effects", "games", "stickers", "stt");
        BenefitGroupCard funFamilyGroup = new BenefitGroupCard("funForCommunication", R.string.More_fun_for_communication, 0, R.drawable.bg_vip_benefit_group_card_cute, null, funFamilyIds, 236);
        ArrayList personalizedFamilyIds = BenefitFactory.selectBenefits(familyMap, "appIcon", "badge", "contactRingtones", "themes", "ringtones");
        BenefitGroupCard personalizedFamilyGroup = new BenefitGroupCard("personalized", R.string.More_personalized_kids, 0, R.drawable.bg_vip_benefit_group_card_cute, null, personalizedFamilyIds, 236);
        ArrayList upgradeFamilyIds = BenefitFactory.selectBenefits(familyMap, "longVideo", "speedUp", "recallMessagesAnytime", "hd", "unlimitedTalkTime", "talkie", "fileSharing", "largeMeeting");
        BenefitGroupCard upgradeFamilyGroup = new BenefitGroupCard("experienceUpgrade", R.string.Experience_upgrade, 0, R.drawable.bg_vip_benefit_group_card_cute, null, upgradeFamilyIds, 236);
        ArrayList explorationFamilyIds = BenefitFactory.selectBenefits(familyMap, "kidsTube", "kidsbooks");
        // Six groups: the family exclusives card comes first, followed by the same five themed
        // groups in the same order as the Kids Premium plan.
        List familyGroups = CollectionsKt.listOf(new BenefitGroupCard[]{familyExclusivesGroup, safeForKidsFamilyGroup, funFamilyGroup, personalizedFamilyGroup, upgradeFamilyGroup, new BenefitGroupCard("exploration", R.string.Advanced_exploration, 0, R.drawable.bg_vip_benefit_group_card_cute, null, explorationFamilyIds, 236)});
        // The Family plan reuses the next-button mask color resource named for kids. It sets its
        // own text color, drawables and title color.
        return CollectionsKt.listOf(new VipBenefitGroup[]{kidsPremiumPlan, new VipBenefitGroup(familyName, R.drawable.bg_vip_purchase_family, familyButtonBackground, R.color.vip_benefit_next_btn_text_color_family, R.color.vip_benefit_next_btn_mask_bg_color_kids, R.string.Premium_Family, R.color.vip_benefit_tab_item_title_family_color, 0, 0, R.color.vip_benefit_tab_item_title_family_color, 0, 0, R.string.vip_benefit_tab_summary_family, familyGroups, 234422136)});
    }

    /**
     * Creates all 29 benefit items and returns them keyed by id, in the order they are put into
     * the array. Seven items tie their flag to isPremium alone, and two more also need a login
     * (one of those also needs an empty friends query). Three items are always true, one depends
     * on a feature config, and the other seventeen are always false. The context is used only to
     * resolve the talkie help link.
     */
    public static final LinkedHashMap buildBenefitMap(Context context, boolean isPremium) {
        // Flag is true only when isPremium is set, the login state is above 0 (logged in) and the friends
        // query on the main realm returns an empty list. && stops at the first false term, so with
        // isPremium false neither query runs.
        BenefitCardItemData parentAccount = BenefitFactory.createBenefitItem("parentAccount", R.drawable.ic_parent_account_24, R.string.Parent_account, R.string.Build_a_deeper_connection_with_your_kids, 0, R.string.Add_parent_account_and_manage_parental_controls_with_CyvaBex_with_period, isPremium && com.zenrimex.cyvabex.account.AccountManager.getLoginState() > 0 && FriendFactory.queryFriends(RealmHelper.getInstance(), false).isEmpty(), R.drawable.ic_parent_account_24, R.string.Add_parent_account, false, "https://www.vendor.example/wp-content/uploads/2025/04/parent-account-v2.mp4", 2131233588, "https://kids.vendor.example/app/add-a-parent-account/", null, null, 24592);
        // Items whose flag is false pass 0 for the next two resource arguments. Items whose flag
        // can be true pass an icon and a title there, usually the same icon as the card.
        BenefitCardItemData friendsManage = BenefitFactory.createBenefitItem("friendsManage", R.drawable.ic_add_friend_24_cute, R.string.Kids_friend_control, R.string.benefit_kids_friend_control_item_description, 0, R.string.benefit_kids_friend_control_dialog_description, false, 0, 0, false, "https://www.vendor.example/wp-content/uploads/2025/04/kids-friends-management-v2.mp4", 2131233586, "https://kids.vendor.example/app/manage-kids-friend-requests/", null, null, 25552);
        // Like the other four safety items, it supplies a video URL and passes null where later
        // items pass an image list.
        BenefitCardItemData sensitive = BenefitFactory.createBenefitItem("sensitive", R.drawable.ic_sensitive_content_48_cute, R.string.Sensitive_content_control, R.string.benefit_sensitive_content_control_item_description, 0, R.string.benefit_sensitive_content_control_dialog_description, false, 0, 0, false, "https://www.vendor.example/wp-content/uploads/2025/04/sensitive-content-control-v2.mp4", 2131233590, "https://kids.vendor.example/app/control-sensive-content/", null, null, 25552);
        // Flag needs isPremium and a logged-in account. Unlike parent account, no friends query
        // is made.
        BenefitCardItemData location = BenefitFactory.createBenefitItem("location", R.drawable.jt_live_location_sharing_48_cute, R.string.Live_location, R.string.Live_location_benefit, 0, R.string.Live_location_benefit_dialog, isPremium && com.zenrimex.cyvabex.account.AccountManager.getLoginState() > 0, R.drawable.jt_live_location_sharing_48_cute, R.string.Live_location, false, "https://www.vendor.example/wp-content/uploads/2025/04/live-location-v2.mp4", 2131233587, "https://kids.vendor.example/app/share-live-location/", null, null, 24592);
        // Its flag follows isPremium alone, with no login or friends check, so it is true in every
        // Kids Premium build.
        BenefitCardItemData parentPhone = BenefitFactory.createBenefitItem("parentPhone", R.drawable.ic_phone_24, R.string.Connect_to_Parent_Phone, R.string.No_worry_about_forgetting_the_password_passcode, 0, R.string.Secure_all_kids_accounts_with_one_parent_phone_number, isPremium, R.drawable.ic_phone_24, R.string.parent_phone_number, false, "https://www.vendor.example/wp-content/uploads/2025/04/parent-phone-v2.mp4", 2131233589, "https://kids.vendor.example/app/connet-to-parent-phone/", null, null, 24592);
        // From this item to the end of the method, every item passes null for the video URL and 0
        // for the value after it, and supplies a list of image URLs instead. Memories also passes
        // 0 for its description resource.
        BenefitCardItemData memories = BenefitFactory.createBenefitItem("memories", R.drawable.ic_kids_cute_memories, R.string.Memories_title, 0, 0, R.string.Memories_dialog_description, isPremium, R.drawable.ic_kids_cute_memories, R.string.Memories, false, null, 0, "https://kids.vendor.example/app/save-share-your-memories/", CollectionsKt.listOf("https://media-a.vendor.example/assets/2026-09-27/img_memories_cute.webp"), 2131233601, 3096);
        BenefitCardItemData recording = BenefitFactory.createBenefitItem("recording", R.drawable.ic_video_record_24, R.string.Voice_video_calls_recordings, R.string.Save_all_wonderful_memories, 0, R.string.Record_all_memorable_voices_or_videos_in_calls, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/record-voice-video-calls/", CollectionsKt.listOf("https://media-a.vendor.example/assets/2026-09-27/img_recordings_cute.webp"), 2131233606, 4048);
        BenefitCardItemData dualCapture = BenefitFactory.createBenefitItem("dualCapture", R.drawable.ic_benefit_dual_capture_cute, R.string.vip_benefit_dual_capture_title, R.string.vip_benefit_dual_capture_description, 0, R.string.vip_benefit_dual_capture_dialog_description, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/dual-capture-in-video-calls-ios-only", CollectionsKt.listOf("https://media-a.vendor.example/assets/2026-10-22/img_dual_capture_cute_android.webp"), 2131233593, 4048);
        BenefitCardItemData duoFace = BenefitFactory.createBenefitItem("duoFace", R.drawable.ic_benefit_duoface_cute, R.string.vip_benefit_duoface_title, R.string.vip_benefit_duoface_description, 0, R.string.vip_benefit_duoface_dialog_description, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/duoface-in-video-calls", CollectionsKt.listOf("https://media-a.vendor.example/assets/2026-10-22/img_duoface_cute_android.webp"), 2131233594, 4048);
        // One of three items with a constant true flag, along with contact ringtones and HD calls.
        // It stays true even in the Family map, where isPremium is false. The second image URL is
        // the variant named with a dark suffix.
        BenefitCardItemData effects = BenefitFactory.createBenefitItem("effects", R.drawable.ic_video_effect_24_cute, R.string.vip_benefit_video_effect_title, R.string.vip_benefit_video_effect_description, 0, R.string.vip_benefit_video_effect_dialog_description, true, R.drawable.ic_video_effect_24_cute, R.string.Video_effects, false, null, 0, "https://kids.vendor.example/app/fun-effects-in-video-calls/", CollectionsKt.listOf(new String[]{"https://media-a.vendor.example/assets/2026-09-27/img_fun_effects_video_calls_cute.webp", "https://media-a.vendor.example/assets/2026-09-27/img_fun_effects_video_calls_cute_dark.webp"}), 2131233596, 3088);
        BenefitCardItemData games = BenefitFactory.createBenefitItem("games", R.drawable.ic_game_24, R.string.All_games_in_calls, R.string.Play_exclusive_games_with_family_friends, 0, R.string.Play_fun_games_together_with_friends_at_same_time_while_calling, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/enjoy-all-games-in-calls/", CollectionsKt.listOf(new String[]{"https://media-a.vendor.example/assets/2026-09-27/img_games_cute.webp", "https://media-a.vendor.example/assets/2026-09-27/img_games_cute_dark.webp"}), 2131233597, 4048);
        BenefitCardItemData stickers = BenefitFactory.createBenefitItem("stickers", R.drawable.ic_sticker_24, R.string.All_exclusive_stickers, R.string.Send_fun_stickers_while_chatting_calling, R.string.All_stickers, R.string.A_more_lively_and_expressive_chat, isPremium, R.drawable.ic_sticker_24, R.string.Stickers, false, null, 0, "https://kids.vendor.example/app/use-all-exclusive-stickers/", CollectionsKt.listOf(new String[]{"https://media-b.vendor.example/assets/2025-12-31/img_stickers_cute.png", "https://media-b.vendor.example/assets/2025-12-31/img_stickers_cute_dark.png"}), 2131233610, 3072);
        // Passes null for the help link, like recall messages. These two are the only items
        // without a help page URL.
        BenefitCardItemData speechToText = BenefitFactory.createBenefitItem("stt", R.drawable.ic_benefit_speech_to_text_24_cute, R.string.speech_to_text_section, R.string.vip_benefit_speech_to_text_item_description, 0, R.string.vip_benefit_speech_to_text_description, false, 0, 0, false, null, 0, null, CollectionsKt.listOf("https://media-b.vendor.example/assets/2026-09-22/img_speech_to_text_cute.png"), 2131233536, 8144);
        // Passes 0 for the card description but supplies a dialog title, the reverse of items such
        // as parent account.
        BenefitCardItemData appIcon = BenefitFactory.createBenefitItem("appIcon", R.drawable.ic_app_icon_kids_24, R.string.benefit_app_icon_item_content, 0, R.string.benefit_dialog_app_icon_title, R.string.benefit_dialog_app_icon_description_kids, isPremium, R.drawable.ic_app_icon_kids_24, R.string.App_icon, false, null, 0, "https://kids.vendor.example/app/use-all-exclusively-customized-icons/", CollectionsKt.listOf(new String[]{"https://media-a.vendor.example/assets/2026-09-27/img_app_icon_cute.webp", "https://media-a.vendor.example/assets/2026-09-27/img_app_icon_cute_dark.webp"}), 2131233591, 3080);
        BenefitCardItemData premiumBadge = BenefitFactory.createBenefitItem("badge", R.drawable.ic_kids_premium_badge_20, R.string.Premium_badge_title, 0, 0, R.string.Premium_badge_dialog_description, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/get-premium-badge/", CollectionsKt.listOf("https://media-b.vendor.example/assets/2025-12-31/img_premium_badge_cute.png"), 2131233604, 4056);
        // Constant true flag, independent of isPremium, with a light and a dark-named image.
        BenefitCardItemData contactRingtones = BenefitFactory.createBenefitItem("contactRingtones", R.drawable.ic_notification_on_24_cute, R.string.vip_benefit_custom_sounds_title, 0, 0, R.string.vip_benefit_custom_sounds_dialog_description, true, R.drawable.ic_notification_on_24_cute, R.string.vip_benefit_custom_sounds_dialog_button_title, false, null, 0, "https://kids.vendor.example/app/custom-contact-sounds-kids", CollectionsKt.listOf(new String[]{"https://media-b.vendor.example/assets/2025-12-31/img_notifications_sounds_cute.png", "https://media-b.vendor.example/assets/2025-12-31/img_notifications_sounds_cute_dark.png"}), 2131233602, 3096);
        BenefitCardItemData themes = BenefitFactory.createBenefitItem("themes", R.drawable.ic_theme_24, R.string.All_exclusively_designed_themes, 0, R.string.All_themes, R.string.Choose_from_a_variety_of_themes_There_is_always_one_for_you, isPremium, R.drawable.ic_theme_24, R.string.Themes, false, null, 0, "https://kids.vendor.example/app/use-all-exclusively-designed-themes/", CollectionsKt.listOf("https://media-b.vendor.example/assets/2025-12-31/img_themes_cute.png"), 2131233612, 3080);
        BenefitCardItemData ringtones = BenefitFactory.createBenefitItem("ringtones", R.drawable.ic_ringtone_24, R.string.vip_benefit_all_sounds_title, 0, R.string.vip_benefit_all_sounds_dialog_title, R.string.vip_benefit_all_sounds_dialog_description, isPremium, R.drawable.ic_ringtone_24, R.string.Sounds, false, null, 0, "https://kids.vendor.example/app/use-all-exclusively-songful-ringtones/", CollectionsKt.listOf("https://media-b.vendor.example/assets/2025-12-31/img_ringtones_cute.png"), 2131233607, 3080);
        BenefitCardItemData longVideo = BenefitFactory.createBenefitItem("longVideo", R.drawable.ic_video_24, R.string.Share_videos_without_a_length_limit, 0, R.string.Share_large_videos, R.string.Share_large_videos_dialog_description, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/share-videos-without-a-length-limit/", CollectionsKt.listOf("https://media-a.vendor.example/assets/2026-09-27/img_share_large_video_cute.webp"), 2131233608, 4040);
        BenefitCardItemData speedUp = BenefitFactory.createBenefitItem("speedUp", R.drawable.ic_bolt_24, R.string.Speed_up_photos_videos_loading, 0, 0, R.string.View_your_friends_shared_photos_and_videos_without_any_delays, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/speed-up-photos-videos-loading/", CollectionsKt.listOf("https://media-a.vendor.example/assets/2026-09-27/img_speeding_up_cute.webp"), 2131233609, 4056);
        // No help link (null), but two images are given.
        BenefitCardItemData recallMessages = BenefitFactory.createBenefitItem("recallMessagesAnytime", R.drawable.ic_im_pop_menu_recall_cute, R.string.Recall_messages_anytime, 0, 0, R.string.Recall_messages_anytime_description, false, 0, 0, false, null, 0, null, CollectionsKt.listOf(new String[]{"https://media-b.vendor.example/assets/2026-01-05/img_recall_messages_anytime_cute.png", "https://media-b.vendor.example/assets/2026-01-05/img_recall_messages_anytime_cute_dark.png"}), 2131233605, 8152);
        // Constant true flag, so HD calls are flagged in both plans.
        BenefitCardItemData hd = BenefitFactory.createBenefitItem("hd", R.drawable.ic_name_card_24, R.string.HD_voice_video_calls, 0, 0, R.string.Enjoy_the_highest_quality_of_voice_and_video_calls, true, R.drawable.ic_name_card_24, R.string.Calls, false, null, 0, "https://kids.vendor.example/app/enjoy-hd-voice-video-calls/", CollectionsKt.listOf("https://media-a.vendor.example/assets/2026-09-27/img_calls_cute.webp"), 2131233592, 3096);
        BenefitCardItemData unlimitedTalkTime = BenefitFactory.createBenefitItem("unlimitedTalkTime", R.drawable.ic_unlimited_talk_time_24_cute, R.string.Unlimited_talk_time, 0, 0, R.string.Unlimited_talk_time_description, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/unlimited-call-duration", CollectionsKt.listOf(new String[]{"https://media-a.vendor.example/assets/2026-09-27/img_unlimited_talk_time_cute.webp", "https://media-b.vendor.example/assets/2025-12-31/img_unlimited_talk_time_cute_dark.png"}), 2131233613, 4056);
        // The only item whose help link comes from a string resource, resolved through the
        // context. This is the one place the context is needed in this method.
        BenefitCardItemData talkie = BenefitFactory.createBenefitItem("talkie", R.drawable.ic_talkie_28_cute, R.string.benefit_talkie_title, 0, R.string.benefit_talkie_dialog_title, R.string.benefit_talkie_dialog_description, false, 0, 0, false, null, 0, context.getString(R.string.talkie_guide_what_is_talkie_url), CollectionsKt.listOf(new String[]{"https://media-b.vendor.example/assets/2025-12-31/img_talkie_messaging_cute.png", "https://media-b.vendor.example/assets/2025-12-31/img_talkie_messaging_cute_dark.png"}), 2131233611, 4040);
        BenefitCardItemData fileSharing = BenefitFactory.createBenefitItem("fileSharing", R.drawable.ic_benefit_file_sharing_cute, R.string.vip_benefit_file_sharing_title, 0, 0, R.string.vip_benefit_file_sharing_dialog_description, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/file-sharing", CollectionsKt.listOf(new String[]{"https://media-b.vendor.example/assets/2025-11-05/Kids/img_file_sharing_cute.png", "https://media-b.vendor.example/assets/2025-11-05/Kids/img_file_sharing_cute_dark.png"}), 2131233595, 4056);
        BenefitCardItemData largeMeeting = BenefitFactory.createBenefitItem("largeMeeting", R.drawable.ic_meeting_24, R.string.Large_meetings_with_up_to_50_people, 0, R.string.Large_group_calls, R.string.Group_call_with_up_to_50_friends, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/large-meetings-with-up-to-50-people/", CollectionsKt.listOf("https://media-a.vendor.example/assets/2026-09-27/img_group_calls_cute.webp"), 2131233598, 4040);
        BenefitCardItemData kidsTube = BenefitFactory.createBenefitItem("kidsTube", R.drawable.ic_kidstube_24, R.string.KidsTube, R.string.Learn_new_knowledge_and_discover_a_new_world, R.string.Full_access_to_STEM_classroom, R.string.Family_friendly_videos_help_kids_discover_the_world_learn_something_new_or_simply_have_fun, false, 0, 0, false, null, 0, "https://kids.vendor.example/app/kids-tube/", CollectionsKt.listOf("https://media-a.vendor.example/assets/2026-09-27/img_kidstube.webp"), 2131233600, 4032);
        // Flag is true whenever the kidsbooks config is present, in either map. A null config
        // turns it off regardless of isPremium.
        BenefitCardItemData kidsbooks = BenefitFactory.createBenefitItem("kidsbooks", R.drawable.ic_kidsbooks_24_cute, R.string.Stories, R.string.vip_benefit_kidsbooks_desc, R.string.vip_benefit_kidsbooks_detail_title, R.string.vip_benefit_kidsbooks_detail_desc, AppFeatureFlags.getKidsbooksConfig() != null, R.drawable.ic_kidsbooks_24_cute, R.string.Stories, false, null, 0, "https://kids.vendor.example/app/kidsbooks/", CollectionsKt.listOf(new String[]{"https://media-a.vendor.example/assets/2026-09-27/img_kidsbooks_cute.webp", "https://media-a.vendor.example/assets/2026-09-27/img_kidsbooks_cute_dark.webp"}), 2131233599, 3072);
        // Built in both maps, though only the Family plan selects it. Its image URL is used
        // exactly as written, with its percent-encoded path.
        BenefitCardItemData family = BenefitFactory.createBenefitItem("family", R.drawable.ic_up_to6_24, R.string.Up_to_6_premium_accounts, R.string.All_people_in_the_family_group_have_access_to_premium_features, 0, R.string.Enjoy_all_the_benefits_of_CyvaBex_CyvaBex_Kids_Premium, false, 0, 0, false, null, 0, "https://www.vendor.example/app/get-up-to-6-premium-accounts/", CollectionsKt.listOf("https://media-b.vendor.example/assets/2025-09-02/Cute%E4%B8%BB%E9%A2%98/Android/%E6%B5%85%E8%89%B2/img_premium_accounts_cute.png"), 2131233603, 4048);
        // The array size must equal the number of filled slots. A slot left null would pass the
        // cast below and then throw NullPointerException when its id is read during indexing.
        BenefitCardItemData[] benefits = new BenefitCardItemData[29];
        benefits[0] = parentAccount;
        benefits[1] = friendsManage;
        benefits[2] = sensitive;
        benefits[3] = location;
        benefits[4] = parentPhone;
        benefits[5] = memories;
        benefits[6] = recording;
        benefits[7] = dualCapture;
        benefits[8] = duoFace;
        benefits[9] = effects;
        benefits[10] = games;
        benefits[11] = stickers;
        benefits[12] = speechToText;
        benefits[13] = appIcon;
        benefits[14] = premiumBadge;
        benefits[15] = contactRingtones;
        // Lower bound for the map's initial capacity, applied after the computed capacity.
        int minimumCapacity = 16;
        benefits[16] = themes;
        benefits[17] = ringtones;
        benefits[18] = longVideo;
        benefits[19] = speedUp;
        benefits[20] = recallMessages;
        benefits[21] = hd;
        benefits[22] = unlimitedTalkTime;
        benefits[23] = talkie;
        benefits[24] = fileSharing;
        benefits[25] = largeMeeting;
        benefits[26] = kidsTube;
        benefits[27] = kidsbooks;
        benefits[28] = family;
        // Wraps the array as a list so its size is known and it can be iterated in index order.
        Iterable benefitList = (Iterable) CollectionsKt.listOf(benefits);
        // The list is a collection, so collectionSizeOrDefault returns its real size, 29, and 10
        // is not used. mapCapacity then sizes the table so 29 entries fit without rehashing at the
        // default load factor: 29 / 0.75 + 1 is about 39.67, truncated to 39.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(benefitList, 10));
        // With 29 items the computed 39 is kept. The floor of 16 only takes over when fewer items
        // give a smaller capacity.
        int capacity = mapCapacity >= 16 ? mapCapacity : minimumCapacity;
        // Index the benefits by id, keeping their declaration order
        LinkedHashMap destination = new LinkedHashMap<>(capacity);
        // A duplicate id would replace the earlier item's value but keep its original position.
        // All 29 ids here differ, so the map ends with 29 entries.
        for (Object benefit : benefitList) {
            destination.put(((BenefitCardItemData) benefit).id, benefit);
        }
        // The returned map is the only place the items are held. buildPlans reads it through
        // selectBenefits and keeps no other reference.
        return destination;
    }
}
