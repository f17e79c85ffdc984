/*
 * Builds the catalogue of benefits for each plan tier and arranges it into tabs of grouped cards.
 * buildBenefitMap creates one BenefitCardItemData per benefit id through createBenefitItem, which
 * resolves a bitmask of defaulted arguments and wraps the dialog fields in a
 * JTVipBenefitDetailDialogInfo; the result is a map keyed by id that keeps array order.
 * selectBenefits turns a list of ids into card items, dropping ids whose device or feature check
 * fails, and buildGroups uses it to form the four groups that every tier shares. buildPlanTiers is
 * the entry point: for each requested plan it builds a new map, takes the shared groups, appends
 * plan-specific groups and banners, and wraps them in a VipBenefitGroup. No state is kept between
 * calls, so feature flags and device checks are read again on every build.
 */
package unnamed;

import com.cyvabex.ui.LanguageUtil;
import android.content.Context;

import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Has only static methods and is declared abstract, so it cannot be instantiated directly; every
 * method allocates new lists, maps and items on each call rather than returning stored ones.
 */
public abstract class BenefitFactory {
    /**
     * Returns the four shared groups in a fixed order: experience upgrade, communication,
     * personalization, exploration. Each group lists its ids in display order and resolves them
     * through selectBenefits, so benefitMap must contain every listed id that passes its check, or
     * getValue throws NoSuchElementException. Ids whose device check fails (dualCapture, duoFace,
     * appIcon) are left out, which can shorten the funForCommunication and personalized groups but
     * never empties them; exploration holds only kidsbooks, which is never filtered. Every card
     * passes null for its banners and the same trailing 236.
     */
    public static final List buildGroups(LinkedHashMap benefitMap) {
        // listOf over an array keeps element order, so the order of the cards written here is the
        // order of the returned list.
        return CollectionsKt.listOf(new BenefitGroupCard[]{
                new BenefitGroupCard("experienceUpgrade", R.string.Experience_upgrade, 0, R.drawable.bg_vip_benefit_group_card, null,
                        selectBenefits(benefitMap,
                                "noAds", "phone", "longVideo", "speedUp", "recallMessagesAnytime", "hd",
                                "unlimitedTalkTime", "talkie", "fileSharing", "largeMeeting"
                        ), 236),
                new BenefitGroupCard("funForCommunication", R.string.More_fun_for_communication, 0, R.drawable.bg_vip_benefit_group_card, null,
                        selectBenefits(benefitMap,
                                "memories", "recording", "dualCapture", "duoFace", "effects", "games", "stickers", "stt"
                        ), 236),
                new BenefitGroupCard("personalized", R.string.More_personalized, 0, R.drawable.bg_vip_benefit_group_card, null,
                        selectBenefits(benefitMap,
                                "appIcon", "badge", "contactRingtones", "themes", "ringtones"
                        ), 236),
                new BenefitGroupCard("exploration", R.string.Advanced_exploration, 0, R.drawable.bg_vip_benefit_group_card, null,
                        selectBenefits(benefitMap,
                                "kidsbooks"
                        ), 236)
        });
    }

    /**
     * Creates all 36 benefit items anew on each call and indexes them by id. Several entries
     * compute their info-icon flag from live state at call time (the kids books config, the family
     * member count together with the join check, and platinum family status), so a map built
     * earlier can carry stale flags; buildPlanTiers builds a separate map per tier, so each tier
     * reads the state at its own build time. context is used only to read the talkie guide link
     * string, and a null context throws NullPointerException there.
     */
    public static final LinkedHashMap buildBenefitMap(Context context) {
        // The order of this array fixes the map's iteration order, and every id must be unique: a
        // repeated id would replace the earlier item while the key keeps its first position.
        // Entries that pass a video link (parentAccount through parentPhone) use masks 24600 or
        // 25560, which keep the video and button text and drop the image list and trailing
        // Integer; every other entry uses a mask that drops video and button text and keeps its
        // images.
        BenefitCardItemData[] items = new BenefitCardItemData[]{
                // General
                /* 1  */ createBenefitItem("noAds", R.drawable.ic_benefit_turn_off_ads, R.string.Turn_off_Ads, 0, 0,
                        R.string.Ad_free_environment, false, 0, 0, false, null, 0,
                        "https://site.example/app/turn-off-ads/",
                        CollectionsKt.listOf("https://cdn-a.example/media/2026-09-27/img_turn_off_ads.webp"),
                        2131233584, 4056),
                /* 2  */ createBenefitItem("phone", R.drawable.ic_benefit_connect_to_phone, R.string.Connect_to_phone, 0, 0,
                        R.string.No_worry_about_forgetting_your_password, true,
                        R.drawable.ic_info_card_phone, R.string.Connect_to_phone, true, null, 0,
                        "https://site.example/app/connect-to-phone/",
                        CollectionsKt.listOf("https://cdn-b.example/media/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_connect_to_phone.png"),
                        2131233559, 3096),
                /* 3  */ createBenefitItem("longVideo", R.drawable.ic_benefit_videos_no_limit, R.string.Share_videos_without_a_length_limit, 0,
                        R.string.Share_large_videos, R.string.Share_large_videos_dialog_description, false, 0, 0, false, null, 0,
                        "https://site.example/app/share-videos-without-length-limit/",
                        CollectionsKt.listOf("https://cdn-a.example/media/2026-09-27/img_share_large_video.webp"),
                        2131233578, 4040),
                /* 4  */ createBenefitItem("speedUp", R.drawable.ic_benefit_speed_up, R.string.Speed_up_photos_videos_loading, 0, 0,
                        R.string.View_your_friends_shared_photos_and_videos_without_any_delays, false, 0, 0, false, null, 0,
                        "https://site.example/app/speed-up-photos-videos-loading/",
                        CollectionsKt.listOf("https://cdn-a.example/media/2026-09-27/img_speeding_up.webp"),
                        2131233580, 4056),
                /* 5  */ createBenefitItem("recallMessagesAnytime", R.drawable.ic_recall_messages_anytime_24, R.string.Recall_messages_anytime, 0, 0,
                        R.string.Recall_messages_anytime_description, false, 0, 0, false, null, 0, null,
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-a.example/media/2026-09-27/img_recall_messages_anytime.webp",
                                "https://cdn-a.example/media/2026-09-27/img_recall_messages_anytime_dark.webp"
                        }),
                        2131233574, 8152),
                /* 6  */ createBenefitItem("hd", R.drawable.ic_benefit_hd_calls, R.string.HD_voice_video_calls, 0, 0,
                        R.string.Enjoy_the_highest_quality_of_voice_and_video_calls, true,
                        R.drawable.ic_im_video_call, R.string.Calls, true, null, 0,
                        "https://site.example/app/enjoy-hd-voice-video-calls/",
                        CollectionsKt.listOf("https://cdn-a.example/media/2026-09-27/img_hd_call.webp"),
                        2131233566, 3096),
                /* 7  */ createBenefitItem("unlimitedTalkTime", R.drawable.ic_unlimited_talk_time_24, R.string.Unlimited_talk_time, 0, 0,
                        R.string.Unlimited_talk_time_description, false, 0, 0, false, null, 0,
                        "https://site.example/app/unlimited-call-duration",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-a.example/media/2026-09-27/img_unlimited_talk_time.webp",
                                "https://cdn-a.example/media/2026-09-27/img_unlimited_talk_time_dark.webp"
                        }),
                        2131233585, 4056),
                /* 8  */ createBenefitItem("talkie", R.drawable.ic_benefit_talkie, R.string.benefit_talkie_title, 0,
                        R.string.benefit_talkie_dialog_title, R.string.benefit_talkie_dialog_description, false, 0, 0, false, null, 0,
                        context.getString(R.string.talkie_guide_what_is_talkie_url),
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-a.example/media/2026-09-27/img_talkie_messaging.webp",
                                "https://cdn-a.example/media/2026-09-27/img_talkie_messaging_dark.webp"
                        }),
                        2131233582, 4040),
                /* 9  */ createBenefitItem("fileSharing", R.drawable.ic_benefit_file_sharing, R.string.vip_benefit_file_sharing_title, 0, 0,
                        R.string.vip_benefit_file_sharing_dialog_description, false, 0, 0, false, null, 0,
                        "https://site.example/app/file-sharing",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-b.example/media/2025-11-05/app/img_file_sharing.png",
                                "https://cdn-b.example/media/2025-11-05/app/img_file_sharing_dark.png"
                        }),
                        2131233562, 4056),
                /* 10 */ createBenefitItem("largeMeeting", R.drawable.ic_benefit_large_meetings, R.string.Large_meetings_with_up_to_50_people, 0,
                        R.string.Large_group_calls, R.string.Group_call_with_up_to_50_friends, false, 0, 0, false, null, 0,
                        "https://site.example/app/make-meetings-with-up-to-50-people/",
                        CollectionsKt.listOf("https://cdn-a.example/media/2026-09-27/img_group_call.webp"),
                        2131233565, 4040),
                /* 11 */ createBenefitItem("memories", R.drawable.ic_benefit_memories, R.string.Memories_title, 0, 0,
                        R.string.Memories_dialog_description, true,
                        R.drawable.ic_memories, R.string.Memories, true, null, 0,
                        "https://site.example/app/save-share-your-memories/",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-a.example/media/2026-09-27/img_memories.webp",
                                "https://cdn-b.example/media/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B7%B1%E8%89%B2/img_memories_dark.png"
                        }),
                        2131233569, 3096),
                /* 12 */ createBenefitItem("recording", R.drawable.ic_benefit_call_recordings, R.string.Voice_video_calls_recordings, 0, 0,
                        R.string.Record_all_memorable_voices_or_videos_in_calls, false, 0, 0, false, null, 0,
                        "https://site.example/app/voice-video-calls-recordings/",
                        CollectionsKt.listOf("https://cdn-a.example/media/2026-09-27/img_record.webp"),
                        2131233575, 4056),
                /* 13 */ createBenefitItem("dualCapture", R.drawable.ic_benefit_dual_capture, R.string.vip_benefit_dual_capture_title, 0, 0,
                        R.string.vip_benefit_dual_capture_dialog_description, false, 0, 0, false, null, 0,
                        "https://site.example/app/dual-capture-in-video-calls-ios-only",
                        CollectionsKt.listOf("https://cdn-a.example/media/2026-10-22/img_dual_capture_android.webp"),
                        2131233560, 4056),
                /* 14 */ createBenefitItem("duoFace", R.drawable.ic_benefit_duoface, R.string.vip_benefit_duoface_title, 0, 0,
                        R.string.vip_benefit_duoface_dialog_description, false, 0, 0, false, null, 0,
                        "https://site.example/app/duoface-in-video-calls",
                        CollectionsKt.listOf("https://cdn-a.example/media/2026-10-22/img_duoface_android.webp"),
                        2131233561, 4056),
                /* 15 */ createBenefitItem("effects", R.drawable.ic_video_effect_24, R.string.vip_benefit_video_effect_title, 0, 0,
                        R.string.vip_benefit_video_effect_dialog_description, true,
                        R.drawable.ic_call_video_effects_light, R.string.Video_effects, true, null, 0,
                        "https://site.example/app/fun-effects-in-video-calls/",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-a.example/media/2026-09-27/img_fun_effects_video_calls.webp",
                                "https://cdn-a.example/media/2026-09-27/img_fun_effects_video_calls_dark.webp"
                        }),
                        2131233556, 3096),
                /* 16 */ createBenefitItem("games", R.drawable.ic_benefit_call_games, R.string.All_games_in_calls, 0, 0,
                        R.string.Play_fun_games_together_with_friends_at_same_time_while_calling, false, 0, 0, false, null, 0,
                        "https://site.example/app/enjoy-all-games-in-calls/",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-a.example/media/2026-09-27/img_game.webp",
                                "https://cdn-a.example/media/2026-09-27/img_game_dark.webp"
                        }),
                        2131233564, 4056),
                /* 17 */ createBenefitItem("stickers", R.drawable.ic_benefit_stickers, R.string.All_exclusive_stickers, 0,
                        R.string.All_stickers, R.string.A_more_lively_and_expressive_chat, true,
                        R.drawable.ic_stickers, R.string.Stickers, true, null, 0,
                        "https://site.example/app/use-all-exclusive-stickers/",
                        CollectionsKt.listOf("https://cdn-b.example/media/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_sticker.png"),
                        2131233581, 3080),
                /* 18 */ createBenefitItem("stt", R.drawable.ic_benefit_speech_to_text, R.string.speech_to_text_section, 0, 0,
                        R.string.vip_benefit_speech_to_text_description, false, 0, 0, false, null, 0, null,
                        CollectionsKt.listOf("https://cdn-b.example/media/2026-09-22/img_speech_to_text.png"),
                        2131233535, 8152),
                /* 19 */ createBenefitItem("appIcon", R.drawable.ic_benefit_app_icons, R.string.benefit_app_icon_item_content, 0,
                        R.string.benefit_dialog_app_icon_title, R.string.benefit_dialog_app_icon_description, true,
                        R.drawable.ic_app_icon_24, R.string.App_icon, true, null, 0,
                        "https://site.example/app/use-all-exclusively-customized-lcons/",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-a.example/media/2026-09-27/img_app_icon_default.webp",
                                "https://cdn-a.example/media/2026-09-27/img_app_icon_default_dark.webp"
                        }),
                        2131233558, 3080),
                /* 20 */ createBenefitItem("badge", R.drawable.ic_benefit_premium_badge, R.string.Premium_badge_title, 0, 0,
                        R.string.Premium_badge_dialog_description, false, 0, 0, false, null, 0,
                        "https://site.example/app/get-premium-badge/",
                        CollectionsKt.listOf("https://cdn-b.example/media/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_premium_badge.png"),
                        2131233572, 4056),
                /* 21 */ createBenefitItem("contactRingtones", R.drawable.ic_custom_sounds_24, R.string.vip_benefit_custom_sounds_title, 0, 0,
                        R.string.vip_benefit_custom_sounds_dialog_description, true,
                        R.drawable.ic_notification_on_24, R.string.vip_benefit_custom_sounds_dialog_button_title, true, null, 0,
                        "https://site.example/app/custom-contact-sounds",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-b.example/media/2025-09-24/%E8%87%AA%E5%AE%9A%E4%B9%89%E9%93%83%E5%A3%B0%E9%85%8D%E5%9B%BE/Android/%E7%BB%8F%E5%85%B8%E4%B8%BB%E9%A2%98/img_notifications_sounds.png",
                                "https://cdn-b.example/media/2025-09-24/%E8%87%AA%E5%AE%9A%E4%B9%89%E9%93%83%E5%A3%B0%E9%85%8D%E5%9B%BE/Android/%E7%BB%8F%E5%85%B8%E4%B8%BB%E9%A2%98/img_notifications_sounds_dark.png"
                        }),
                        2131233570, 3096),
                /* 22 */ createBenefitItem("themes", R.drawable.ic_benefit_themes, R.string.All_exclusively_designed_themes, 0,
                        R.string.All_themes, R.string.Choose_from_a_variety_of_themes_There_is_always_one_for_you, true,
                        R.drawable.ic_theme, R.string.Themes, true, null, 0,
                        "https://site.example/app/use-all-exclusively-designed-themes/",
                        CollectionsKt.listOf("https://cdn-b.example/media/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_theme.png"),
                        2131233583, 3080),
                /* 23 */ createBenefitItem("ringtones", R.drawable.ic_benefit_ringtones, R.string.vip_benefit_all_sounds_title, 0,
                        R.string.vip_benefit_all_sounds_dialog_title, R.string.vip_benefit_all_sounds_dialog_description, true,
                        R.drawable.ic_ringtone, R.string.Sounds, true, null, 0,
                        "https://site.example/app/use-all-exclusively-songful-ringtones/",
                        CollectionsKt.listOf("https://cdn-b.example/media/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_ringtone.png"),
                        2131233576, 3080),
                /* 24 */ createBenefitItem("kidsbooks", R.drawable.ic_kidsbooks_24, R.string.vip_benefit_kidsbooks_detail_title, 0, 0,
                        R.string.vip_benefit_kidsbooks_detail_desc, AppFeatureFlags.kidsbooksConfig() != null,
                        R.drawable.ic_kidsbooks_vip, R.string.Stories, true, null, 0,
                        "https://site.example/app/kidsbooks/",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-a.example/media/2026-09-27/img_kidsbooks.webp",
                                "https://cdn-a.example/media/2026-09-27/img_kidsbooks_dark.webp"
                        }),
                        2131233567, 3096),

                // Family Exclusives
                /* 25 */ createBenefitItem("family", R.drawable.ic_benefit_premium_accounts, R.string.Up_to_6_premium_accounts, 0, 0,
                        R.string.Enjoy_all_the_benefits_of_CyvaBex_CyvaBex_Kids_Premium,
                        StringUtils2.memberCount() > 0 && FamilyJoinChecker.isAllowed(),
                        R.drawable.ic_add_family_members_24, R.string.Add_family_members, true, null, 0,
                        "https://site.example/app/get-up-to-6-premium-accounts/",
                        CollectionsKt.listOf("https://cdn-b.example/media/2025-08-27/%E7%BB%8F%E5%85%B8_Android/%E6%B5%85%E8%89%B2/img_premium_accounts.png"),
                        2131233571, 3096),
                /* 26 */ createBenefitItem("parentAccount", R.drawable.ic_benefit_parent_account, R.string.Parent_account, 0, 0,
                        R.string.Scan_QR_code_on_your_kids_account_with_CyvaBex_scanner_to_add_a_parent_account,
                        StringUtils2.memberCount() > 0 && FamilyJoinChecker.isAllowed(),
                        R.drawable.ic_scan, R.string.Scan, true,
                        "https://site.example/wp-content/uploads/2025/04/parent-account-v2.mp4",
                        2131233588, "https://site.example/app/add-a-parent-account/", null, null, 24600),
                /* 27 */ createBenefitItem("friendsManage", R.drawable.ic_benefit_friends_management, R.string.Kids_friend_control, 0, 0,
                        R.string.benefit_kids_friend_control_dialog_description, false, 0, 0, false,
                        "https://site.example/wp-content/uploads/2025/04/kids-friends-management-v2.mp4",
                        2131233586, "https://site.example/app/manage-kids-friend-requests/", null, null, 25560),
                /* 28 */ createBenefitItem("sensitive", R.drawable.ic_benefit_sensitive_control, R.string.Sensitive_content_control, 0, 0,
                        R.string.benefit_sensitive_content_control_dialog_description, false, 0, 0, false,
                        "https://site.example/wp-content/uploads/2025/04/sensitive-content-control-v2.mp4",
                        2131233590, "https://site.example/app/make-sensitive-content-control/", null, null, 25560),
                /* 29 */ createBenefitItem("location", R.drawable.ic_benefit_live_location, R.string.Live_location, 0, 0,
                        R.string.benefit_live_location_dialog_description, false, 0, 0, false,
                        "https://site.example/wp-content/uploads/2025/04/live-location-v2.mp4",
                        2131233587, "https://site.example/app/share-live-location/", null, null, 25560),
                /* 30 */ createBenefitItem("parentPhone", R.drawable.ic_benefit_parent_phone, R.string.Connect_to_Parent_Phone, 0, 0,
                        R.string.Secure_all_kids_accounts_with_one_parent_phone_number, false, 0, 0, false,
                        "https://site.example/wp-content/uploads/2025/04/parent-phone-v2.mp4",
                        2131233589, "https://site.example/app/connect-to-parent-phone/", null, null, 25560),

                // Platinum Family
                /* 31 */ createBenefitItem("freeAnnualDeviceReplacement", R.drawable.ic_benefit_device_replacement,
                        R.string.vip_benefit_device_replacement_title, 0, 0,
                        R.string.vip_benefit_device_replacement_dialog_description, false, 0, 0, false, null, 0,
                        "https://site.example/app/free-annual-device-replacement",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_free_annual_device_replacement.png",
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_free_annual_device_replacement_dark.png"
                        }),
                        2131233563, 4056),
                /* 32 */ createBenefitItem("priority1On1Support", R.drawable.ic_benefit_priority_support,
                        R.string.vip_benefit_priority_support_title, 0, 0,
                        R.string.vip_benefit_priority_support_dialog_description, false, 0, 0, false, null, 0,
                        "https://site.example/app/priority-1-on-1-support",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_priority_1_1_support.png",
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_priority_1_1_support_dark.png"
                        }),
                        2131233573, 4056),
                /* 33 */ createBenefitItem("setSafeVolume", R.drawable.ic_benefit_safe_volume, R.string.vip_benefit_safe_volume_title, 0, 0,
                        R.string.vip_benefit_safe_volume_dialog_description,
                        StringUtils2.memberCount() > 0 && VipPromotionInfo.isPlatinumFamily(),
                        R.drawable.ic_parental_control_24, R.string.Parental_control, true, null, 0,
                        "https://site.example/app/how-to-use-talkiepods",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_set_safe_volume.png",
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_set_safe_volume_dark.png"
                        }),
                        2131233577, 3096),
                /* 34 */ createBenefitItem("manageUsageTime", R.drawable.ic_benefit_usage_time, R.string.vip_benefit_usage_time_title, 0, 0,
                        R.string.vip_benefit_usage_time_dialog_description,
                        StringUtils2.memberCount() > 0 && VipPromotionInfo.isPlatinumFamily(),
                        R.drawable.ic_parental_control_24, R.string.Parental_control, true, null, 0,
                        "https://site.example/app/how-to-use-talkiepods",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_manage_usage_time.png",
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_manage_usage_time_dark.png"
                        }),
                        2131233568, 3096),
                /* 35 */ createBenefitItem("smartBatteryMonitor", R.drawable.ic_benefit_battery_monitor,
                        R.string.vip_benefit_battery_monitor_title, 0, 0,
                        R.string.vip_benefit_battery_monitor_dialog_description,
                        StringUtils2.memberCount() > 0 && VipPromotionInfo.isPlatinumFamily(),
                        R.drawable.ic_parental_control_24, R.string.Parental_control, true, null, 0,
                        "https://site.example/app/how-to-use-talkiepods",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_smart_battery_monitor.png",
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_smart_battery_monitor_dark.png"
                        }),
                        2131233579, 3096),
                /* 36 */ createBenefitItem("accessUsageReports", R.drawable.ic_benefit_usage_reports,
                        R.string.vip_benefit_usage_reports_title, 0, 0,
                        R.string.vip_benefit_usage_reports_dialog_description, false, 0, 0, false, null, 0,
                        "https://site.example/app/how-to-use-talkiepods",
                        CollectionsKt.listOf(new String[]{
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_access_usage_reports.png",
                                "https://cdn-b.example/media/2025-08-26/platinum%20family%20%E6%9D%83%E7%9B%8A%E5%BC%B9%E7%AA%97%E5%9B%BE%E7%89%87_Android/img_access_usage_reports_dark.png"
                        }),
                        2131233557, 4056)
        };

        // Wraps the array as a list so the Kotlin helpers below can size the map from the element
        // count.
        Iterable iterable = (Iterable) CollectionsKt.listOf(items);
        // collectionSizeOrDefault returns the real size, 36, because the list is a Collection, and
        // only falls back to 10 for a plain Iterable; mapCapacity then gives 36 / 0.75 + 1 = 49,
        // large enough that inserting 36 entries never crosses the default 0.75 load factor and
        // the table does not resize while filling.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // The floor of 16 only matters for very small inputs; with 49 the computed capacity is
        // used unchanged.
        LinkedHashMap map = new LinkedHashMap<>(capacity >= 16 ? capacity : 16);
        // Iterates in array order, and LinkedHashMap keeps that insertion order for any caller
        // that walks the map.
        for (Object item : iterable) {
            // The key is the item's own id field, so lookups in selectBenefits and buildPlanTiers
            // must use exactly the strings passed to createBenefitItem; a duplicate id would
            // overwrite the earlier item.
            map.put(((BenefitCardItemData) item).id, item);
        }
        // The map is raw-typed, so callers cast its values back to BenefitCardItemData, as
        // selectBenefits and buildPlanTiers do.
        return map;
    }

    // Each set bit of defaultsMask makes the matching argument fall back to its default value.
    public static BenefitCardItemData createBenefitItem(
            String id,
            int iconResId,
            int itemTitleResId,
            int itemDescriptionResId,
            int dialogTitleResId,
            int dialogDescriptionResId,
            boolean hasInfoIcon,
            int infoIconResId,
            int ctaLabelResId,
            boolean hasCta,
            String videoUrl,
            int buttonTextResId,
            String learnMoreUrl,
            List imageUrls,
            Integer dark,
            int defaultsMask) {
        int itemDescription = (defaultsMask & 8) != 0 ? -1 : itemDescriptionResId;
        // Bit 0x10 reuses the item title as the dialog title. Masks 4040 and 3080 leave it clear,
        // so longVideo, talkie, largeMeeting, stickers, appIcon, themes and ringtones show their
        // own dialog title strings, while noAds, with mask 4056 and a passed 0, ends up with
        // Turn_off_Ads as its dialog title.
        int dialogTitle = (defaultsMask & 0x10) != 0 ? itemTitleResId : dialogTitleResId;
        // Bit 0x40 forces the info-icon flag off, so a live-state flag passed by the caller only
        // takes effect when this bit is clear. It is clear in masks 3096, 3080 and 24600, which is
        // why the expressions given for kidsbooks, family, parentAccount and the three platinum
        // control items reach the dialog info.
        boolean infoIcon = (defaultsMask & 0x40) != 0 ? false : hasInfoIcon;
        // Bits 0x80, 0x100 and 0x200 clear the info icon resource and the CTA label to -1 and the
        // CTA flag to false. The three bits are set together in 4056, 4040, 8152 and 25560 and are
        // all clear in 3096, 3080 and 24600, so an entry either keeps its icon, label and CTA flag
        // as passed or loses all three.
        int infoIconRes = (defaultsMask & 0x80) != 0 ? -1 : infoIconResId;
        int ctaLabel = (defaultsMask & 0x100) != 0 ? -1 : ctaLabelResId;
        boolean cta = (defaultsMask & 0x200) != 0 ? false : hasCta;
        // Bits 0x400 and 0x800 null the video link and set the button text to -1. Only masks 24600
        // and 25560 leave both clear, so only the five family entries that pass a video keep the
        // video and its button text resource.
        String video = (defaultsMask & 0x400) != 0 ? null : videoUrl;
        int buttonText = (defaultsMask & 0x800) != 0 ? -1 : buttonTextResId;
        // Bit 0x1000 appears only in mask 8152 (recallMessagesAnytime and stt), and both of those
        // pass a null learn-more link already, so the result for them is null either way.
        String learnMore = (defaultsMask & 0x1000) != 0 ? null : learnMoreUrl;
        // Bits 0x2000 and 0x4000 appear only in masks 24600 and 25560, so only the video entries
        // lose their image list and trailing Integer; those entries pass null for both anyway.
        List images = (defaultsMask & 0x2000) != 0 ? null : imageUrls;
        Integer darkRes = (defaultsMask & 0x4000) != 0 ? null : dark;
        // The id is stored both on the card item and on its dialog info; the icon, item title and
        // dialog description are passed through unmasked.
        return new BenefitCardItemData(
                id,
                iconResId,
                itemTitleResId,
                itemDescription,
                new JTVipBenefitDetailDialogInfo(
                        id,
                        dialogTitle,
                        dialogDescriptionResId,
                        infoIcon,
                        infoIconRes,
                        ctaLabel,
                        cta,
                        video,
                        buttonText,
                        learnMore,
                        images,
                        darkRes
                )
        );
    }

    /**
     * Returns one VipBenefitGroup per requested plan, always in the order Premium, Family,
     * PlatinumFamily. A null planIds requests every plan; an empty list, or one holding no known
     * plan value, yields an empty list. A repeated value still adds its plan only once, because
     * each block only checks contains. PlatinumFamily also requires the app locale's country to be
     * US, even when planIds names it explicitly.
     */
    public static final ArrayList<VipBenefitGroup> buildPlanTiers(Context context, List planIds) {
        // Raw list filled in tier order; entries are added only inside the three guarded blocks
        // below.
        ArrayList tiers = new ArrayList<>();

        if (planIds == null || planIds.contains(FamilyPlan.Premium.getValue())) {
            // Each tier builds its own map, so no BenefitCardItemData instance is shared between
            // tiers, and live flags are read once per tier.
            LinkedHashMap map = buildBenefitMap(context);
            String value = FamilyPlan.Premium.getValue();
            // Premium shows only the four shared groups, with no plan-specific group and no
            // banners.
            List groups = buildGroups(map);
            // Apart from the plan value and the group list, the arguments are resources for this
            // tier's backgrounds, colors, title and summary; the trailing 201916280 is the same
            // for Family and differs for PlatinumFamily.
            tiers.add(
                    new VipBenefitGroup(
                            value,
                            R.drawable.bg_vip_purchase_premium,
                            R.drawable.bg_btn_premium,
                            android.R.color.white,
                            R.color.vip_benefit_next_btn_mask_bg_color_premium,
                            R.string.CyvaBex_Premium_fixed,
                            R.color.vip_benefit_tab_item_title_color_premium,
                            R.drawable.ic_vip_benefit_tab_selector,
                            R.drawable.bg_vip_benefit_tab_premium,
                            android.R.color.white,
                            R.drawable.bg_vip_benefit_all_feature_premium,
                            R.drawable.bg_vip_benefit_all_feature_divider_premium,
                            R.string.vip_benefit_tab_summary_premium,
                            groups,
                            201916280
                    )
            );
        }

        // Family keeps the shared groups and adds a familyExclusives group that carries a strip of
        // banners.
        if (planIds == null || planIds.contains(FamilyPlan.Family.getValue())) {
            LinkedHashMap map = buildBenefitMap(context);
            String value = FamilyPlan.Family.getValue();
            // Banners are added in a fixed order, family, parentAccount, friendsManage, sensitive,
            // location when supported, then parentPhone, which matches the order of the card ids
            // selected at 444.
            ArrayList banners = new ArrayList<>();

            // getValue throws NoSuchElementException if an id is missing, so every banner id must
            // stay in buildBenefitMap. The banner receives the card's own dialog info object, so
            // the banner and the matching card in the same group hold one shared instance,
            // including the info-icon flag computed when the map was built.
            JTVipBenefitDetailDialogInfo familyInfo = ((BenefitCardItemData) MapsKt.getValue(map, "family")).benefit;
            // The banner's title and description come from banner-specific strings; the ten null
            // arguments and 524256 are identical for every banner in this list.
            banners.add(new VipBenefitBannerInfo(
                    "family",
                    R.color.family_vip_benefit_premium_account_banner_bg_color,
                    R.drawable.ic_banner_add_family_member,
                    R.string.Up_to_6_premium_accounts,
                    R.string.All_people_in_the_family_group_have_access_to_premium_features,
                    null, null, null, null, null, null, null, null, null, null,
                    familyInfo, 524256));
            // parentAccount's dialog info is the one that keeps a video link and button text,
            // because its mask 24600 leaves those bits clear.
            JTVipBenefitDetailDialogInfo parentAccountInfo = ((BenefitCardItemData) MapsKt.getValue(map, "parentAccount")).benefit;
            banners.add(new VipBenefitBannerInfo(
                    "parentAccount",
                    R.color.family_vip_benefit_parent_account_banner_bg_color,
                    R.drawable.ic_banner_add_parent_account,
                    R.string.Parent_account,
                    R.string.family_benefit_parent_account_banner_description,
                    null, null, null, null, null, null, null, null, null, null,
                    parentAccountInfo, 524256));
            JTVipBenefitDetailDialogInfo friendsManageInfo = ((BenefitCardItemData) MapsKt.getValue(map, "friendsManage")).benefit;
            // The friendsManage banner uses a separate item description string, while its card's
            // dialog uses the dialog description from buildBenefitMap.
            banners.add(new VipBenefitBannerInfo(
                    "friendsManage",
                    R.color.family_vip_benefit_kids_friend_control_banner_bg_color,
                    R.drawable.ic_banner_kids_friend_control,
                    R.string.Kids_friend_control,
                    R.string.benefit_kids_friend_control_item_description,
                    null, null, null, null, null, null, null, null, null, null,
                    friendsManageInfo, 524256));
            JTVipBenefitDetailDialogInfo sensitiveInfo = ((BenefitCardItemData) MapsKt.getValue(map, "sensitive")).benefit;
            // The banner title here is Sensitive_content_warning, whereas the card item built in
            // buildBenefitMap uses Sensitive_content_control as its title.
            banners.add(new VipBenefitBannerInfo(
                    "sensitive",
                    R.color.family_vip_benefit_sensitive_content_warning_banner_bg_color,
                    R.drawable.ic_banner_sensitive_content_warning,
                    R.string.Sensitive_content_warning,
                    R.string.benefit_sensitive_content_control_item_description,
                    null, null, null, null, null, null, null, null, null, null,
                    sensitiveInfo, 524256));
            // This is the same check selectBenefits applies to location, so the banner strip and
            // the card list either both include live location or both leave it out.
            if (LocationFeatureSupport.isSupported()) {
                JTVipBenefitDetailDialogInfo locationInfo = ((BenefitCardItemData) MapsKt.getValue(map, "location")).benefit;
                banners.add(new VipBenefitBannerInfo(
                        "location",
                        R.color.family_vip_benefit_live_location_banner_bg_color,
                        R.drawable.ic_banner_live_location,
                        R.string.Live_location,
                        R.string.Live_location_benefit,
                        null, null, null, null, null, null, null, null, null, null,
                        locationInfo, 524256));
            }
            // parentPhone is always the last banner, whether or not the location banner was added
            // before it.
            JTVipBenefitDetailDialogInfo parentPhoneInfo = ((BenefitCardItemData) MapsKt.getValue(map, "parentPhone")).benefit;
            banners.add(new VipBenefitBannerInfo(
                    "parentPhone",
                    R.color.family_vip_benefit_parent_phone_banner_bg_color,
                    R.drawable.ic_banner_connect_to_parent_phone,
                    R.string.Connect_to_Parent_Phone,
                    R.string.Secure_all_kids_accounts_with_one_parent_phone_number_without_period,
                    null, null, null, null, null, null, null, null, null, null,
                    parentPhoneInfo, 524256));

            // Same six ids and order as the banners; selectBenefits drops location here under the
            // same support check used at 423.
            ArrayList familyBenefits = selectBenefits(
                    map,
                    "family", "parentAccount", "friendsManage", "sensitive", "location", "parentPhone"
            );
            // Only this familyExclusives card carries banners; the PlatinumFamily version passes
            // null banners and a trailing 140 instead of 108.
            Collection familyGroups = (Collection) CollectionsKt.listOf(
                    new BenefitGroupCard(
                            "familyExclusives",
                            R.string.Family_exclusives,
                            0,
                            R.drawable.bg_vip_benefit_group_card,
                            banners,
                            familyBenefits,
                            108
                    )
            );
            // plus returns a new list with the four shared groups first and familyExclusives last,
            // five in total; copying it into an ArrayList hands VipBenefitGroup a list that can be
            // modified.
            ArrayList groups = new ArrayList(kotlin.collections.CollectionsKt.plus((Iterable) buildGroups(map), (Iterable) familyGroups));

            // Differs from the Premium tier in its resources, plan value and extended group list;
            // the trailing number is the same.
            tiers.add(
                    new VipBenefitGroup(
                            value,
                            R.drawable.bg_vip_purchase_family,
                            R.drawable.bg_btn_family,
                            R.color.vip_benefit_next_btn_text_color_family,
                            R.color.vip_benefit_next_btn_mask_bg_color_family,
                            R.string.Premium_Family,
                            R.color.vip_benefit_tab_item_title_color_family,
                            R.drawable.ic_vip_benefit_tab_selector_family,
                            R.drawable.bg_vip_benefit_tab_family,
                            R.color.vip_benefit_see_all_features_text_color_family,
                            R.drawable.bg_vip_benefit_all_feature_family,
                            R.drawable.bg_vip_benefit_all_feature_divider_family,
                            R.string.vip_benefit_tab_summary_family,
                            groups,
                            201916280
                    )
            );
        }

        VipPromotionInfo state = VipPromotionInfo.getInstance();
        // The country check comes first, so PlatinumFamily is skipped for any other country even
        // when planIds names it; equalsIgnoreCase also accepts a lowercase country code.
        if ("US".equalsIgnoreCase(LanguageUtil.getAppLocale().getCountry())
                && (planIds == null || planIds.contains(FamilyPlan.PlatinumFamily.getValue()))) {
            // A separate map again, so the platinum tier's items and live flags are independent of
            // the other two tiers.
            LinkedHashMap map = buildBenefitMap(context);
            String value = FamilyPlan.PlatinumFamily.getValue();

            // Neither id is named in the switch of selectBenefits, so this group always holds
            // exactly these two cards.
            ArrayList protectionBenefits = selectBenefits(
                    map,
                    "freeAnnualDeviceReplacement",
                    "priority1On1Support"
            );
            // Its trailing argument is 228, while deviceControls and the shared groups pass 236.
            BenefitGroupCard deviceProtection = new BenefitGroupCard(
                    "deviceProtection",
                    R.string.vip_benefit_group_title_device_protection,
                    0,
                    R.drawable.bg_vip_benefit_group_card,
                    null,
                    protectionBenefits,
                    228
            );
            // None of these four ids is filtered, so the group always has four cards; three of
            // them carry an info-icon flag computed from the member count and platinum family
            // status.
            ArrayList controlBenefits = selectBenefits(
                    map,
                    "setSafeVolume",
                    "manageUsageTime",
                    "smartBatteryMonitor",
                    "accessUsageReports"
            );
            BenefitGroupCard deviceControls = new BenefitGroupCard(
                    "deviceControls",
                    R.string.vip_benefit_group_title_device_controls,
                    0,
                    R.drawable.bg_vip_benefit_group_card,
                    null,
                    controlBenefits,
                    236
            );
            // Same six family ids and order as the Family tier; location is dropped when
            // unsupported.
            ArrayList familyBenefits = selectBenefits(
                    map,
                    "family", "parentAccount", "friendsManage", "sensitive", "location", "parentPhone"
            );
            // Plan-specific order: deviceProtection, deviceControls, then familyExclusives without
            // banners.
            Collection platinumGroups = (Collection) CollectionsKt.listOf(new BenefitGroupCard[]{
                    deviceProtection,
                    deviceControls,
                    new BenefitGroupCard(
                            "familyExclusives",
                            R.string.Family_exclusives,
                            0,
                            R.drawable.bg_vip_benefit_group_card,
                            null,
                            familyBenefits,
                            140
                    )
            });
            // The final order is the four shared groups followed by the three platinum groups,
            // seven in all.
            ArrayList groups = new ArrayList(kotlin.collections.CollectionsKt.plus((Iterable) buildGroups(map), (Iterable) platinumGroups));

            // Passes 0 in the slot where the other tiers pass an all-feature background drawable,
            // and a trailing number different from both other tiers.
            tiers.add(
                    new VipBenefitGroup(
                            value,
                            R.drawable.bg_vip_purchase_platinum_family,
                            R.drawable.bg_btn_platinum_family,
                            android.R.color.white,
                            R.color.vip_benefit_next_btn_mask_bg_color_platinum_family,
                            R.string.CyvaBex_Platinum_Family,
                            R.color.vip_benefit_tab_item_title_color_platinum_family,
                            R.drawable.ic_vip_benefit_tab_selector_platinum_family,
                            R.drawable.bg_vip_benefit_tab_platinum_family,
                            R.color.vip_benefit_see_all_features_text_color_platinum_family,
                            0,
                            R.drawable.bg_vip_benefit_all_feature_divider_platinum_family,
                            R.string.vip_benefit_tab_summary_platinum_family,
                            groups,
                            209780600
                    )
            );
        }

        // May be empty; when planIds is null the list holds two or three tiers depending on the
        // locale check.
        return tiers;
    }

    /**
     * Resolves ids to card items in the order given, after dropping ids whose feature check fails.
     * The map must contain every id that survives the filter; a missing one makes getValue throw
     * NoSuchElementException. Ids not named in the switch are always kept, an empty ids array
     * returns an empty list, and a repeated id yields the same item object twice.
     */
    public static final ArrayList selectBenefits(LinkedHashMap map, String... ids) {
        // First pass collects surviving ids, so the lookup loop below never sees an unsupported
        // id; such an id may be missing from the map without causing an error.
        ArrayList selected = new ArrayList<>();
        for (String id : ids) {
            // Defaults to kept, so only the four ids named below can ever be removed.
            boolean enabled = true;
            // A switch on a String compares with equals and throws NullPointerException on a null
            // id.
            switch (id) {
                case "location":
                    // Same support check that buildPlanTiers uses for the location banner.
                    enabled = LocationFeatureSupport.isSupported();
                    break;
                case "duoFace":
                    // duoFace needs both call flags, so on a device without dual capture both
                    // duoFace and dualCapture are dropped from the communication group.
                    enabled = CallMonitor.dualCaptureSupported && CallMonitor.duoFaceSupported;
                    break;
                case "dualCapture":
                    enabled = CallMonitor.dualCaptureSupported;
                    break;
                case "appIcon":
                    // Only selection is affected: the appIcon item still exists in the map and
                    // keeps its own flags.
                    enabled = com.zenrimex.cyvabex.utils.FeatureUtilsKt.isSupportCustomAppIcon();
                    break;
                default:
                    break;
            }
            if (enabled) {
                selected.add(id);
            }
        }

        // Second pass looks up each surviving id; the result has exactly as many entries as ids
        // that passed.
        ArrayList result = new ArrayList<>();
        int size = selected.size();
        // Index loop over the raw list; the String cast holds because only ids were added to
        // selected.
        for (int i = 0; i < size; i++) {
            // The item is the map's own object, so the same instance appears in every group built
            // from that map.
            result.add((BenefitCardItemData) MapsKt.getValue(map, (String) selected.get(i)));
        }
        // Returned list is newly allocated on each call and is not shared with the map.
        return result;
    }
}
