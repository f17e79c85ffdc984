/*
 * Builds one lookup table from tag strings of the form layout/<name>_0, or with a qualified
 * directory such as layout-w840dp/, to integer layout resource ids from R.layout. The table is
 * filled once, in a static initializer that the JVM runs when the class is first initialized.
 * Entries arrive by two routes: a direct HashMap put with one key and one id, and
 * CollectionUtil.putPair, which receives two ids and two keys per call along with the map. A few
 * layouts appear under two keys, a plain one and a qualified one, and both keys give the same id.
 * The class is abstract and declares no instance members, so it is used only through the static
 * field, which any code can read or change after initialization.
 */
package unnamed;

import com.cyvabex.kids.android.R;

import java.util.HashMap;

/** Maps data binding layout tags ("layout/&lt;name&gt;_0") to their layout resource ids. */
public abstract class DataBindingLayoutMap {
    /**
     * The capacity 238 equals the number of keys named in the static block: 20 direct puts plus
     * two keys in each of the 109 putPair calls (20 + 218 = 238). HashMap treats the argument as a
     * table size, not an entry count. It rounds 238 up to 256 buckets, which gives a resize
     * threshold of 192 at the default 0.75 load factor. Keep the number in step with the key count
     * when layouts are added or removed. final fixes only the reference; the map's contents stay
     * writable.
     */
    public static final HashMap<String, Integer> layoutIdsByKey = new HashMap<>(238);

    static {
        // Arguments run id, map, key, id, key, so each id stands directly before the key bearing
        // the same layout name, as R.layout.activity_camera stands before
        // "layout/activity_camera_0". The parameter types stop a key from landing where an id
        // belongs. Two ids swapped with each other still compile, though, and the mix-up would
        // show only as a lookup returning the neighbouring layout. When adding a call, check that
        // each id and the key after it name the same layout.
        CollectionUtil.putPair(R.layout.activity_camera,
            layoutIdsByKey, "layout/activity_camera_0", R.layout.activity_family_join_preview,
            "layout/activity_family_join_preview_0");
        // A direct put autoboxes the int id through Integer.valueOf and stores it under the key.
        // HashMap.put replaces any value already held by an equal key and returns the old one.
        // That return value is dropped here, so a key written twice leaves only the later id and
        // raises no error.
        layoutIdsByKey.put("layout/activity_media_pick_0", R.layout.activity_media_pick);
        // The w840dp qualifier selects screens at least 840dp wide. This key and the plain one
        // above it are distinct strings, so both entries stay and both give
        // R.layout.activity_media_pick. A lookup matches whole keys only. A qualified tag with no
        // entry of its own does not fall back to the plain key, and get returns null for it.
        layoutIdsByKey.put("layout-w840dp/activity_media_pick_0", R.layout.activity_media_pick);
        // The trailing _0 belongs to the key, and every key in this block ends with it. A tag with
        // another suffix, such as layout/activity_my_qr_1, finds no entry.
        layoutIdsByKey.put("layout/activity_my_qr_0", R.layout.activity_my_qr);
        // Keys are compared by hashCode and then String.equals, so case, slashes and underscores
        // must match exactly; layout/Activity_nav_base_no_toolbar_0 would miss. The stored value
        // is the number read from R.layout when the class is initialized, not the layout's name.
        layoutIdsByKey.put("layout/activity_nav_base_no_toolbar_0", R.layout.activity_nav_base_no_toolbar);
        CollectionUtil.putPair(R.layout.activity_scan_qr,
            layoutIdsByKey, "layout/activity_scan_qr_0", R.layout.activity_send_friend_request,
            "layout/activity_send_friend_request_0");
        // A pair joins two layouts that sit next to each other in the listing, not two that belong
        // together: here a splash activity shares a call with an add-friend dialog. Splitting or
        // regrouping pairs changes nothing in the map, as long as every id stays directly before
        // its own key.
        CollectionUtil.putPair(R.layout.activity_splash,
            layoutIdsByKey, "layout/activity_splash_0", R.layout.dialog_fragment_add_friend_guide,
            "layout/dialog_fragment_add_friend_guide_0");
        // An R.layout field is an int constant assigned by the build, and distinct layouts get
        // distinct ids. Two keys therefore give the same id only where the same R.layout field is
        // written twice, as with the qualified keys further down.
        CollectionUtil.putPair(R.layout.dialog_fragment_emoji_picker,
            layoutIdsByKey, "layout/dialog_fragment_emoji_picker_0", R.layout.dialog_fragment_friend_profile,
            "layout/dialog_fragment_friend_profile_0");
        CollectionUtil.putPair(R.layout.dialog_fragment_long_video_limit,
            layoutIdsByKey, "layout/dialog_fragment_long_video_limit_0", R.layout.dialog_fragment_share,
            "layout/dialog_fragment_share_0");
        // Names such as talkie and talkiepods are used here as they stand. The second id in this
        // call, R.layout.dialog_fragment_talkiepods_change_time, is written right before the key
        // ending in the same name.
        CollectionUtil.putPair(R.layout.dialog_fragment_talkie_guide,
            layoutIdsByKey, "layout/dialog_fragment_talkie_guide_0", R.layout.dialog_fragment_talkiepods_change_time,
            "layout/dialog_fragment_talkiepods_change_time_0");
        CollectionUtil.putPair(R.layout.dialog_fragment_talkiepods_scan,
            layoutIdsByKey, "layout/dialog_fragment_talkiepods_scan_0", R.layout.dialog_fragment_text_detail,
            "layout/dialog_fragment_text_detail_0");
        CollectionUtil.putPair(R.layout.dialog_fragment_vip_benefit_detail,
            layoutIdsByKey, "layout/dialog_fragment_vip_benefit_detail_0", R.layout.dialog_speech_to_text_download,
            "layout/dialog_speech_to_text_download_0");
        // Layouts of every kind (dialogs, footers, fragments, rows) share this one map. Only the
        // layout file name inside the key tells them apart, so a key must carry that full name.
        CollectionUtil.putPair(R.layout.dialog_speech_to_text_language,
            layoutIdsByKey, "layout/dialog_speech_to_text_language_0", R.layout.footer_discover,
            "layout/footer_discover_0");
        CollectionUtil.putPair(R.layout.footer_friend_request_details,
            layoutIdsByKey, "layout/footer_friend_request_details_0", R.layout.fragment_bottom_sheet_dialog_single_choice,
            "layout/fragment_bottom_sheet_dialog_single_choice_0");
        CollectionUtil.putPair(R.layout.fragment_conf_calling_dialog,
            layoutIdsByKey, "layout/fragment_conf_calling_dialog_0", R.layout.fragment_friend_request_details,
            "layout/fragment_friend_request_details_0");
        CollectionUtil.putPair(R.layout.fragment_group_invite_preview,
            layoutIdsByKey, "layout/fragment_group_invite_preview_0", R.layout.fragment_invite_info,
            "layout/fragment_invite_info_0");
        CollectionUtil.putPair(R.layout.fragment_name_card_preview,
            layoutIdsByKey, "layout/fragment_name_card_preview_0", R.layout.fragment_nav_about,
            "layout/fragment_nav_about_0");
        CollectionUtil.putPair(R.layout.fragment_nav_account_age_range,
            layoutIdsByKey, "layout/fragment_nav_account_age_range_0", R.layout.fragment_nav_bind_social_account,
            "layout/fragment_nav_bind_social_account_0");
        CollectionUtil.putPair(R.layout.fragment_nav_blacklist,
            layoutIdsByKey, "layout/fragment_nav_blacklist_0", R.layout.fragment_nav_change_password,
            "layout/fragment_nav_change_password_0");
        CollectionUtil.putPair(R.layout.fragment_nav_country_list,
            layoutIdsByKey, "layout/fragment_nav_country_list_0", R.layout.fragment_nav_edit_phone,
            "layout/fragment_nav_edit_phone_0");
        CollectionUtil.putPair(R.layout.fragment_nav_feedback,
            layoutIdsByKey, "layout/fragment_nav_feedback_0", R.layout.fragment_nav_host_support_base,
            "layout/fragment_nav_host_support_base_0");
        CollectionUtil.putPair(R.layout.fragment_nav_cyvabex_id_login,
            layoutIdsByKey, "layout/fragment_nav_cyvabex_id_login_0", R.layout.fragment_nav_cyvabex_id_sign_up_pick_id,
            "layout/fragment_nav_cyvabex_id_sign_up_pick_id_0");
        CollectionUtil.putPair(R.layout.fragment_nav_cyvabex_id_sign_up_set_id,
            layoutIdsByKey, "layout/fragment_nav_cyvabex_id_sign_up_set_id_0", R.layout.fragment_nav_password,
            "layout/fragment_nav_password_0");
        CollectionUtil.putPair(R.layout.fragment_nav_phone_login,
            layoutIdsByKey, "layout/fragment_nav_phone_login_0", R.layout.fragment_nav_phone_number,
            "layout/fragment_nav_phone_number_0");
        CollectionUtil.putPair(R.layout.fragment_nav_sign_up_age_range,
            layoutIdsByKey, "layout/fragment_nav_sign_up_age_range_0", R.layout.fragment_nav_sign_up_set_name,
            "layout/fragment_nav_sign_up_set_name_0");
        // fragment_nav_single_fragment here and layout_single_fragment further down are different
        // keys, and each keeps its own id. Similar names do not collide, because matching is on
        // the whole string.
        CollectionUtil.putPair(R.layout.fragment_nav_single_fragment,
            layoutIdsByKey, "layout/fragment_nav_single_fragment_0", R.layout.fragment_nav_sms_not_received,
            "layout/fragment_nav_sms_not_received_0");
        CollectionUtil.putPair(R.layout.fragment_nav_speech_to_text_model_management,
            layoutIdsByKey, "layout/fragment_nav_speech_to_text_model_management_0", R.layout.fragment_nav_user_center,
            "layout/fragment_nav_user_center_0");
        CollectionUtil.putPair(R.layout.fragment_nav_verify_sms_code,
            layoutIdsByKey, "layout/fragment_nav_verify_sms_code_0", R.layout.fragment_new_feature_guide,
            "layout/fragment_new_feature_guide_0");
        CollectionUtil.putPair(R.layout.fragment_rating_bottom_sheet,
            layoutIdsByKey, "layout/fragment_rating_bottom_sheet_0", R.layout.fragment_relation_friend_details,
            "layout/fragment_relation_friend_details_0");
        CollectionUtil.putPair(R.layout.fragment_relation_group_details,
            layoutIdsByKey, "layout/fragment_relation_group_details_0", R.layout.fragment_support_add_friends,
            "layout/fragment_support_add_friends_0");
        CollectionUtil.putPair(R.layout.fragment_support_app_icon,
            layoutIdsByKey, "layout/fragment_support_app_icon_0", R.layout.fragment_support_app_icon_guide,
            "layout/fragment_support_app_icon_guide_0");
        // A layout with no partner in its run goes through a plain put, since putPair takes
        // exactly two ids and two keys. The pairs on either side stay as they are.
        layoutIdsByKey.put("layout/fragment_support_bottom_dialog_0", R.layout.fragment_support_bottom_dialog);
        // fragment_support_chat and fragment_support_chat_background share a call. The shorter key
        // does not match the longer one as a prefix, so get with either key returns only that
        // key's own id.
        CollectionUtil.putPair(R.layout.fragment_support_chat,
            layoutIdsByKey, "layout/fragment_support_chat_0", R.layout.fragment_support_chat_background,
            "layout/fragment_support_chat_background_0");
        CollectionUtil.putPair(R.layout.fragment_support_chat_doodle,
            layoutIdsByKey, "layout/fragment_support_chat_doodle_0", R.layout.fragment_support_chat_history,
            "layout/fragment_support_chat_history_0");
        CollectionUtil.putPair(R.layout.fragment_support_chat_public_account,
            layoutIdsByKey, "layout/fragment_support_chat_public_account_0", R.layout.fragment_support_choose_wallpaper,
            "layout/fragment_support_choose_wallpaper_0");
        CollectionUtil.putPair(R.layout.fragment_support_conf_detail,
            layoutIdsByKey, "layout/fragment_support_conf_detail_0", R.layout.fragment_support_conf_join,
            "layout/fragment_support_conf_join_0");
        CollectionUtil.putPair(R.layout.fragment_support_conf_new,
            layoutIdsByKey, "layout/fragment_support_conf_new_0", R.layout.fragment_support_edit_email,
            "layout/fragment_support_edit_email_0");
        CollectionUtil.putPair(R.layout.fragment_support_family_add_kids_guide,
            layoutIdsByKey, "layout/fragment_support_family_add_kids_guide_0", R.layout.fragment_support_family_add_others,
            "layout/fragment_support_family_add_others_0");
        CollectionUtil.putPair(R.layout.fragment_support_family_add_others_guide,
            layoutIdsByKey, "layout/fragment_support_family_add_others_guide_0", R.layout.fragment_support_family_join_family,
            "layout/fragment_support_family_join_family_0");
        CollectionUtil.putPair(R.layout.fragment_support_family_set_family_name,
            layoutIdsByKey, "layout/fragment_support_family_set_family_name_0", R.layout.fragment_support_family_show_family_id,
            "layout/fragment_support_family_show_family_id_0");
        // This w600dp key and the plain key on the next line both lead to
        // R.layout.fragment_support_family_tab_list. Here the qualified entry comes first, while
        // for activity_media_pick above the plain one comes first. Because the keys differ,
        // insertion order has no effect on what get returns.
        layoutIdsByKey.put("layout-w600dp/fragment_support_family_tab_list_0", R.layout.fragment_support_family_tab_list);
        layoutIdsByKey.put("layout/fragment_support_family_tab_list_0", R.layout.fragment_support_family_tab_list);
        layoutIdsByKey.put("layout/fragment_support_find_friends_0", R.layout.fragment_support_find_friends);
        layoutIdsByKey.put("layout/fragment_support_group_list_0", R.layout.fragment_support_group_list);
        CollectionUtil.putPair(R.layout.fragment_support_group_manager,
            layoutIdsByKey, "layout/fragment_support_group_manager_0", R.layout.fragment_support_group_member_list,
            "layout/fragment_support_group_member_list_0");
        CollectionUtil.putPair(R.layout.fragment_support_group_new,
            layoutIdsByKey, "layout/fragment_support_group_new_0", R.layout.fragment_support_input_email,
            "layout/fragment_support_input_email_0");
        // fragment_support_membership sits alone between pairs and is added with put, like the
        // other layouts that have no partner in their run.
        layoutIdsByKey.put("layout/fragment_support_membership_0", R.layout.fragment_support_membership);
        CollectionUtil.putPair(R.layout.fragment_support_new_chat_friends,
            layoutIdsByKey, "layout/fragment_support_new_chat_friends_0", R.layout.fragment_support_new_chat_groups,
            "layout/fragment_support_new_chat_groups_0");
        // The map keeps no record of which layouts were added together. Removing one layout from a
        // pair means moving its partner into a put or into another call.
        CollectionUtil.putPair(R.layout.fragment_support_new_chat_members,
            layoutIdsByKey, "layout/fragment_support_new_chat_members_0", R.layout.fragment_support_new_chat_public_accounts,
            "layout/fragment_support_new_chat_public_accounts_0");
        CollectionUtil.putPair(R.layout.fragment_support_new_friends,
            layoutIdsByKey, "layout/fragment_support_new_friends_0", R.layout.fragment_support_notification_guide,
            "layout/fragment_support_notification_guide_0");
        layoutIdsByKey.put("layout/fragment_support_out_call_vip_0", R.layout.fragment_support_out_call_vip);
        CollectionUtil.putPair(R.layout.fragment_support_pick_ringtone,
            layoutIdsByKey, "layout/fragment_support_pick_ringtone_0", R.layout.fragment_support_search_friends,
            "layout/fragment_support_search_friends_0");
        CollectionUtil.putPair(R.layout.fragment_support_sticker_manage,
            layoutIdsByKey, "layout/fragment_support_sticker_manage_0", R.layout.fragment_support_tab_search,
            "layout/fragment_support_tab_search_0");
        layoutIdsByKey.put("layout/fragment_support_talkie_0", R.layout.fragment_support_talkie);
        CollectionUtil.putPair(R.layout.fragment_support_talkiepods_bluetooth_request,
            layoutIdsByKey, "layout/fragment_support_talkiepods_bluetooth_request_0", R.layout.fragment_support_talkiepods_connect,
            "layout/fragment_support_talkiepods_connect_0");
        CollectionUtil.putPair(R.layout.fragment_support_talkiepods_details,
            layoutIdsByKey, "layout/fragment_support_talkiepods_details_0", R.layout.fragment_support_talkiepods_hearing_mode,
            "layout/fragment_support_talkiepods_hearing_mode_0");
        CollectionUtil.putPair(R.layout.fragment_support_talkiepods_list,
            layoutIdsByKey, "layout/fragment_support_talkiepods_list_0", R.layout.fragment_support_talkiepods_new_selector,
            "layout/fragment_support_talkiepods_new_selector_0");
        CollectionUtil.putPair(R.layout.fragment_support_talkiepods_permission,
            layoutIdsByKey, "layout/fragment_support_talkiepods_permission_0", R.layout.fragment_support_talkiepods_scan,
            "layout/fragment_support_talkiepods_scan_0");
        CollectionUtil.putPair(R.layout.fragment_support_theme,
            layoutIdsByKey, "layout/fragment_support_theme_0", R.layout.fragment_support_theme_guide,
            "layout/fragment_support_theme_guide_0");
        CollectionUtil.putPair(R.layout.fragment_support_theme_preview,
            layoutIdsByKey, "layout/fragment_support_theme_preview_0", R.layout.fragment_support_verify_email,
            "layout/fragment_support_verify_email_0");
        // sw600dp-land combines a smallest-width qualifier with landscape orientation. The map
        // compares the full string, so the qualifiers must appear in exactly this order;
        // layout-land-sw600dp/fragment_support_vip_discount_plan_a_0 would find nothing.
        layoutIdsByKey.put("layout-sw600dp-land/fragment_support_vip_discount_plan_a_0", R.layout.fragment_support_vip_discount_plan_a);
        layoutIdsByKey.put("layout/fragment_support_vip_discount_plan_a_0", R.layout.fragment_support_vip_discount_plan_a);
        // plan_b and purchase each have only a plain key. A tag such as
        // layout-sw600dp-land/fragment_support_vip_discount_plan_b_0 has no entry, so get returns
        // null for it, unlike plan_a on the two lines above.
        layoutIdsByKey.put("layout/fragment_support_vip_discount_plan_b_0", R.layout.fragment_support_vip_discount_plan_b);
        layoutIdsByKey.put("layout/fragment_support_vip_discount_purchase_0", R.layout.fragment_support_vip_discount_purchase);
        CollectionUtil.putPair(R.layout.fragment_video_effects,
            layoutIdsByKey, "layout/fragment_video_effects_0", R.layout.fragment_vip_benefits,
            "layout/fragment_vip_benefits_0");
        CollectionUtil.putPair(R.layout.fragment_vip_benefits_compare,
            layoutIdsByKey, "layout/fragment_vip_benefits_compare_0", R.layout.fragment_vip_benefits_new,
            "layout/fragment_vip_benefits_new_0");
        // Like activity_media_pick, fragment_vip_purchase is listed under a w840dp key and a plain
        // key with one id. Adding another qualified variant means adding another put with the same
        // R.layout field.
        layoutIdsByKey.put("layout-w840dp/fragment_vip_purchase_0", R.layout.fragment_vip_purchase);
        layoutIdsByKey.put("layout/fragment_vip_purchase_0", R.layout.fragment_vip_purchase);
        layoutIdsByKey.put("layout/fragment_vip_repeat_sub_feedback_0", R.layout.fragment_vip_repeat_sub_feedback);
        layoutIdsByKey.put("layout/header_conf_participant_choice_0", R.layout.header_conf_participant_choice);
        // From here to the last pair, each call takes the next two names in the listing, with ids
        // and keys alternating: header_custom_notifications comes before
        // header_friend_request_details, and so on.
        CollectionUtil.putPair(R.layout.header_custom_notifications,
            layoutIdsByKey, "layout/header_custom_notifications_0", R.layout.header_friend_request_details,
            "layout/header_friend_request_details_0");
        CollectionUtil.putPair(R.layout.header_group_member_list,
            layoutIdsByKey, "layout/header_group_member_list_0", R.layout.header_pick_user,
            "layout/header_pick_user_0");
        CollectionUtil.putPair(R.layout.header_relation_group_details_member,
            layoutIdsByKey, "layout/header_relation_group_details_member_0", R.layout.header_social_accounts_setting,
            "layout/header_social_accounts_setting_0");
        // header_verify_bottom_sheet_dialog and im_location_picker_load_fail_view share a call
        // across a change of name prefix, again only because of their position in the listing.
        CollectionUtil.putPair(R.layout.header_verify_bottom_sheet_dialog,
            layoutIdsByKey, "layout/header_verify_bottom_sheet_dialog_0", R.layout.im_location_picker_load_fail_view,
            "layout/im_location_picker_load_fail_view_0");
        CollectionUtil.putPair(R.layout.im_location_picker_load_ok_view,
            layoutIdsByKey, "layout/im_location_picker_load_ok_view_0", R.layout.im_location_picker_loading_view,
            "layout/im_location_picker_loading_view_0");
        CollectionUtil.putPair(R.layout.im_location_picker_support_fragment,
            layoutIdsByKey, "layout/im_location_picker_support_fragment_0", R.layout.im_location_preview_support_fragment,
            "layout/im_location_preview_support_fragment_0");
        CollectionUtil.putPair(R.layout.imageviewer_media_viewer_image,
            layoutIdsByKey, "layout/imageviewer_media_viewer_image_0", R.layout.imageviewer_media_viewer_long_image,
            "layout/imageviewer_media_viewer_long_image_0");
        CollectionUtil.putPair(R.layout.imageviewer_media_viewer_video,
            layoutIdsByKey, "layout/imageviewer_media_viewer_video_0", R.layout.imageviewer_media_viewer_video_chat,
            "layout/imageviewer_media_viewer_video_chat_0");
        // include_item_chat_reply_in and include_item_chat_reply_out happen to form a matched
        // in/out pair. putPair handles them no differently from unrelated neighbours.
        CollectionUtil.putPair(R.layout.include_item_chat_reply_in,
            layoutIdsByKey, "layout/include_item_chat_reply_in_0", R.layout.include_item_chat_reply_out,
            "layout/include_item_chat_reply_out_0");
        CollectionUtil.putPair(R.layout.item_chat_react,
            layoutIdsByKey, "layout/item_chat_react_0", R.layout.item_share_action,
            "layout/item_share_action_0");
        CollectionUtil.putPair(R.layout.item_talkie_guide,
            layoutIdsByKey, "layout/item_talkie_guide_0", R.layout.item_talkiepods_scan_device,
            "layout/item_talkiepods_scan_device_0");
        CollectionUtil.putPair(R.layout.item_vip_benefit_detail_dialog,
            layoutIdsByKey, "layout/item_vip_benefit_detail_dialog_0", R.layout.layout_avatar_view,
            "layout/layout_avatar_view_0");
        CollectionUtil.putPair(R.layout.layout_chat_public_account_empty,
            layoutIdsByKey, "layout/layout_chat_public_account_empty_0", R.layout.layout_chat_react_view,
            "layout/layout_chat_react_view_0");
        CollectionUtil.putPair(R.layout.layout_conf_detail_item_date,
            layoutIdsByKey, "layout/layout_conf_detail_item_date_0", R.layout.layout_conf_detail_item_record,
            "layout/layout_conf_detail_item_record_0");
        CollectionUtil.putPair(R.layout.layout_doodle_memories_title,
            layoutIdsByKey, "layout/layout_doodle_memories_title_0", R.layout.layout_doodle_shape_menu_popup,
            "layout/layout_doodle_shape_menu_popup_0");
        CollectionUtil.putPair(R.layout.layout_empty_find_contacts,
            layoutIdsByKey, "layout/layout_empty_find_contacts_0", R.layout.layout_empty_new_friends,
            "layout/layout_empty_new_friends_0");
        CollectionUtil.putPair(R.layout.layout_group_list_empty_search_view,
            layoutIdsByKey, "layout/layout_group_list_empty_search_view_0", R.layout.layout_group_list_empty_view,
            "layout/layout_group_list_empty_view_0");
        CollectionUtil.putPair(R.layout.layout_popup_flex_view,
            layoutIdsByKey, "layout/layout_popup_flex_view_0", R.layout.layout_search_result_empty,
            "layout/layout_search_result_empty_0");
        CollectionUtil.putPair(R.layout.layout_search_result_network_error,
            layoutIdsByKey, "layout/layout_search_result_network_error_0", R.layout.layout_single_fragment,
            "layout/layout_single_fragment_0");
        CollectionUtil.putPair(R.layout.layout_toolbar,
            layoutIdsByKey, "layout/layout_toolbar_0", R.layout.layout_vip_benefit_tab_item,
            "layout/layout_vip_benefit_tab_item_0");
        CollectionUtil.putPair(R.layout.live_location_focus_sheet,
            layoutIdsByKey, "layout/live_location_focus_sheet_0", R.layout.live_location_support_fragment,
            "layout/live_location_support_fragment_0");
        // moment_detail_error and moment_detail_no_permission each have their own id. Nothing here
        // chooses between them; the map only resolves a tag that the caller already holds.
        CollectionUtil.putPair(R.layout.moment_detail_error,
            layoutIdsByKey, "layout/moment_detail_error_0", R.layout.moment_detail_no_permission,
            "layout/moment_detail_no_permission_0");
        CollectionUtil.putPair(R.layout.moment_detail_support_fragment,
            layoutIdsByKey, "layout/moment_detail_support_fragment_0", R.layout.moment_liked_support_fragment,
            "layout/moment_liked_support_fragment_0");
        CollectionUtil.putPair(R.layout.moment_list_empty,
            layoutIdsByKey, "layout/moment_list_empty_0", R.layout.moment_list_notification,
            "layout/moment_list_notification_0");
        CollectionUtil.putPair(R.layout.moment_list_support_fragment,
            layoutIdsByKey, "layout/moment_list_support_fragment_0", R.layout.moment_log_support_fragment,
            "layout/moment_log_support_fragment_0");
        CollectionUtil.putPair(R.layout.moment_more_popup_menu,
            layoutIdsByKey, "layout/moment_more_popup_menu_0", R.layout.moment_publish_support_fragment,
            "layout/moment_publish_support_fragment_0");
        CollectionUtil.putPair(R.layout.row_item_family_tab_list,
            layoutIdsByKey, "layout/row_item_family_tab_list_0", R.layout.row_item_family_tab_list_sensitive_group,
            "layout/row_item_family_tab_list_sensitive_group_0");
        // Chat message rows come in _in and _out forms, each with its own key and id. A lookup for
        // an _in tag never returns the matching _out layout.
        CollectionUtil.putPair(R.layout.row_item_message_call_in,
            layoutIdsByKey, "layout/row_item_message_call_in_0", R.layout.row_item_message_call_out,
            "layout/row_item_message_call_out_0");
        CollectionUtil.putPair(R.layout.row_item_message_chat_history_in,
            layoutIdsByKey, "layout/row_item_message_chat_history_in_0", R.layout.row_item_message_chat_history_out,
            "layout/row_item_message_chat_history_out_0");
        CollectionUtil.putPair(R.layout.row_item_message_conf_scheduled_in,
            layoutIdsByKey, "layout/row_item_message_conf_scheduled_in_0", R.layout.row_item_message_conf_scheduled_out,
            "layout/row_item_message_conf_scheduled_out_0");
        // From this call on, the in/out forms no longer share a call: row_item_message_discount
        // pairs with doodle_in, and doodle_out opens the next call. Pairing goes by position in
        // the list, so one unmatched layout early in a run shifts every later pair by one.
        CollectionUtil.putPair(R.layout.row_item_message_discount,
            layoutIdsByKey, "layout/row_item_message_discount_0", R.layout.row_item_message_doodle_in,
            "layout/row_item_message_doodle_in_0");
        CollectionUtil.putPair(R.layout.row_item_message_doodle_out,
            layoutIdsByKey, "layout/row_item_message_doodle_out_0", R.layout.row_item_message_family_apply_in,
            "layout/row_item_message_family_apply_in_0");
        CollectionUtil.putPair(R.layout.row_item_message_family_apply_out,
            layoutIdsByKey, "layout/row_item_message_family_apply_out_0", R.layout.row_item_message_file_in,
            "layout/row_item_message_file_in_0");
        CollectionUtil.putPair(R.layout.row_item_message_file_out,
            layoutIdsByKey, "layout/row_item_message_file_out_0", R.layout.row_item_message_gif_in,
            "layout/row_item_message_gif_in_0");
        CollectionUtil.putPair(R.layout.row_item_message_gif_out,
            layoutIdsByKey, "layout/row_item_message_gif_out_0", R.layout.row_item_message_group_invite_in,
            "layout/row_item_message_group_invite_in_0");
        CollectionUtil.putPair(R.layout.row_item_message_group_invite_out,
            layoutIdsByKey, "layout/row_item_message_group_invite_out_0", R.layout.row_item_message_guide,
            "layout/row_item_message_guide_0");
        CollectionUtil.putPair(R.layout.row_item_message_info,
            layoutIdsByKey, "layout/row_item_message_info_0", R.layout.row_item_message_kids_friend_control,
            "layout/row_item_message_kids_friend_control_0");
        CollectionUtil.putPair(R.layout.row_item_message_kids_parent_control,
            layoutIdsByKey, "layout/row_item_message_kids_parent_control_0", R.layout.row_item_message_link_in,
            "layout/row_item_message_link_in_0");
        CollectionUtil.putPair(R.layout.row_item_message_link_in_public_account,
            layoutIdsByKey, "layout/row_item_message_link_in_public_account_0", R.layout.row_item_message_link_out,
            "layout/row_item_message_link_out_0");
        CollectionUtil.putPair(R.layout.row_item_message_link_photo,
            layoutIdsByKey, "layout/row_item_message_link_photo_0", R.layout.row_item_message_link_text,
            "layout/row_item_message_link_text_0");
        // The in/out forms line up again here, with live_location_in next to live_location_out,
        // because link_photo and link_text filled the call before. Which layouts share a call
        // makes no difference to the map.
        CollectionUtil.putPair(R.layout.row_item_message_live_location_in,
            layoutIdsByKey, "layout/row_item_message_live_location_in_0", R.layout.row_item_message_live_location_out,
            "layout/row_item_message_live_location_out_0");
        CollectionUtil.putPair(R.layout.row_item_message_location_in,
            layoutIdsByKey, "layout/row_item_message_location_in_0", R.layout.row_item_message_location_out,
            "layout/row_item_message_location_out_0");
        CollectionUtil.putPair(R.layout.row_item_message_movie_in,
            layoutIdsByKey, "layout/row_item_message_movie_in_0", R.layout.row_item_message_movie_out,
            "layout/row_item_message_movie_out_0");
        CollectionUtil.putPair(R.layout.row_item_message_name_card_in,
            layoutIdsByKey, "layout/row_item_message_name_card_in_0", R.layout.row_item_message_name_card_out,
            "layout/row_item_message_name_card_out_0");
        CollectionUtil.putPair(R.layout.row_item_message_photo_in,
            layoutIdsByKey, "layout/row_item_message_photo_in_0", R.layout.row_item_message_photo_out,
            "layout/row_item_message_photo_out_0");
        CollectionUtil.putPair(R.layout.row_item_message_poll_in,
            layoutIdsByKey, "layout/row_item_message_poll_in_0", R.layout.row_item_message_poll_out,
            "layout/row_item_message_poll_out_0");
        CollectionUtil.putPair(R.layout.row_item_message_sensitivity,
            layoutIdsByKey, "layout/row_item_message_sensitivity_0", R.layout.row_item_message_sticker_in,
            "layout/row_item_message_sticker_in_0");
        CollectionUtil.putPair(R.layout.row_item_message_sticker_out,
            layoutIdsByKey, "layout/row_item_message_sticker_out_0", R.layout.row_item_message_stranger,
            "layout/row_item_message_stranger_0");
        CollectionUtil.putPair(R.layout.row_item_message_talkiepods_control,
            layoutIdsByKey, "layout/row_item_message_talkiepods_control_0", R.layout.row_item_message_text_in,
            "layout/row_item_message_text_in_0");
        CollectionUtil.putPair(R.layout.row_item_message_text_out,
            layoutIdsByKey, "layout/row_item_message_text_out_0", R.layout.row_item_message_voice_in,
            "layout/row_item_message_voice_in_0");
        CollectionUtil.putPair(R.layout.row_item_message_voice_out,
            layoutIdsByKey, "layout/row_item_message_voice_out_0", R.layout.row_item_message_voice_with_text_in,
            "layout/row_item_message_voice_with_text_in_0");
        // row_item_message_voice_with_text_out shares a call with an empty-section row, which
        // closes the message rows. The next calls move on to other row kinds.
        CollectionUtil.putPair(R.layout.row_item_message_voice_with_text_out,
            layoutIdsByKey, "layout/row_item_message_voice_with_text_out_0", R.layout.row_item_new_chat_friends_section_empty,
            "layout/row_item_new_chat_friends_section_empty_0");
        CollectionUtil.putPair(R.layout.row_item_new_chat_groups_section_empty,
            layoutIdsByKey, "layout/row_item_new_chat_groups_section_empty_0", R.layout.row_item_popup_list_view,
            "layout/row_item_popup_list_view_0");
        CollectionUtil.putPair(R.layout.row_item_speech_to_text_language,
            layoutIdsByKey, "layout/row_item_speech_to_text_language_0", R.layout.tab_family_add_members,
            "layout/tab_family_add_members_0");
        CollectionUtil.putPair(R.layout.tab_family_empty,
            layoutIdsByKey, "layout/tab_family_empty_0", R.layout.talkie_float_window,
            "layout/talkie_float_window_0");
        CollectionUtil.putPair(R.layout.view_add_friend_reciprocal_waiting,
            layoutIdsByKey, "layout/view_add_friend_reciprocal_waiting_0", R.layout.view_add_friend_waiting,
            "layout/view_add_friend_waiting_0");
        CollectionUtil.putPair(R.layout.view_add_kid_confirm,
            layoutIdsByKey, "layout/view_add_kid_confirm_0", R.layout.view_chat_overlay,
            "layout/view_chat_overlay_0");
        CollectionUtil.putPair(R.layout.view_doodle_text_editor,
            layoutIdsByKey, "layout/view_doodle_text_editor_0", R.layout.view_doodle_video_progress,
            "layout/view_doodle_video_progress_0");
        // This is the last putPair call. Every entry after it is a direct put.
        CollectionUtil.putPair(R.layout.view_feedback_media_add,
            layoutIdsByKey, "layout/view_feedback_media_add_0", R.layout.view_feedback_media_item,
            "layout/view_feedback_media_item_0");
        // The other tagged layouts written after the first commit (codes 231 on in DataBinderMapperImpl).
        layoutIdsByKey.put("layout/activity_add_friends_0", R.layout.activity_add_friends);
        // In this run, starting with the line above, every entry to the end is a direct put with a
        // plain layout/ key and the _0 suffix. None uses putPair or a qualified directory.
        layoutIdsByKey.put("layout/activity_find_contacts_0", R.layout.activity_find_contacts);
        layoutIdsByKey.put("layout/activity_find_facebook_friends_0", R.layout.activity_find_facebook_friends);
        layoutIdsByKey.put("layout/activity_info_vd_0", R.layout.activity_info_vd);
        layoutIdsByKey.put("layout/activity_manage_group_0", R.layout.activity_manage_group);
        layoutIdsByKey.put("layout/activity_new_friends_0", R.layout.activity_new_friends);
        layoutIdsByKey.put("layout/empty_friend_requests_0", R.layout.empty_friend_requests);
        layoutIdsByKey.put("layout/empty_new_friends_0", R.layout.empty_new_friends);
        layoutIdsByKey.put("layout/facebook_friends_empty_0", R.layout.facebook_friends_empty);
        layoutIdsByKey.put("layout/facebook_friends_footer_0", R.layout.facebook_friends_footer);
        layoutIdsByKey.put("layout/fragment_info_bottom_sheet_0", R.layout.fragment_info_bottom_sheet);
        layoutIdsByKey.put("layout/fragment_nav_second_phone_cyvabex_number_0", R.layout.fragment_nav_second_phone_cyvabex_number);
        layoutIdsByKey.put("layout/fragment_nav_second_phone_main_0", R.layout.fragment_nav_second_phone_main);
        layoutIdsByKey.put("layout/fragment_nav_second_phone_select_country_0", R.layout.fragment_nav_second_phone_select_country);
        // fragment_nav_second_phone_purchase_number comes after select_country, so this run is not
        // in name order. Search the whole block for a key before adding one, because a repeated
        // key would silently take over the earlier entry's id.
        layoutIdsByKey.put("layout/fragment_nav_second_phone_purchase_number_0", R.layout.fragment_nav_second_phone_purchase_number);
        layoutIdsByKey.put("layout/item_second_phone_caller_id_0", R.layout.item_second_phone_caller_id);
        layoutIdsByKey.put("layout/item_second_phone_caller_id_radio_0", R.layout.item_second_phone_caller_id_radio);
        layoutIdsByKey.put("layout/header_friend_requests_0", R.layout.header_friend_requests);
        layoutIdsByKey.put("layout/header_group_family_member_more_operation_0", R.layout.header_group_family_member_more_operation);
        layoutIdsByKey.put("layout/item_friend_request_header_0", R.layout.item_friend_request_header);
        layoutIdsByKey.put("layout/item_out_call_vip_info_0", R.layout.item_out_call_vip_info);
        layoutIdsByKey.put("layout/layout_info_card_apply_bubble_0", R.layout.layout_info_card_apply_bubble);
        layoutIdsByKey.put("layout/relation_group_header_0", R.layout.relation_group_header);
        // activity_group_member_list follows relation_group_header and starts another stretch of
        // activity_, dialog_ and fragment_ names. The block holds more than one such stretch, so
        // name order cannot be relied on to find an entry.
        layoutIdsByKey.put("layout/activity_group_member_list_0", R.layout.activity_group_member_list);
        layoutIdsByKey.put("layout/dialog_add_family_member_0", R.layout.dialog_add_family_member);
        layoutIdsByKey.put("layout/dialog_parent_account_kid_0", R.layout.dialog_parent_account_kid);
        layoutIdsByKey.put("layout/find_contacts_empty_0", R.layout.find_contacts_empty);
        layoutIdsByKey.put("layout/fragment_nav_group_info_0", R.layout.fragment_nav_group_info);
        layoutIdsByKey.put("layout/fragment_nav_out_chat_0", R.layout.fragment_nav_out_chat);
        layoutIdsByKey.put("layout/fragment_nav_person_info_0", R.layout.fragment_nav_person_info);
        layoutIdsByKey.put("layout/fragment_nav_premium_family_invite_guide_0", R.layout.fragment_nav_premium_family_invite_guide);
        layoutIdsByKey.put("layout/fragment_nav_second_phone_caller_id_0", R.layout.fragment_nav_second_phone_caller_id);
        layoutIdsByKey.put("layout/fragment_out_info_child_0", R.layout.fragment_out_info_child);
        layoutIdsByKey.put("layout/fragment_second_phone_me_0", R.layout.fragment_second_phone_me);
        layoutIdsByKey.put("layout/fragment_second_phone_sms_0", R.layout.fragment_second_phone_sms);
        // fragment_support_chat_group_details is a separate key from fragment_support_chat and
        // fragment_support_chat_history, which were added through putPair earlier. All three live
        // in the same map, so the route used to add a key makes no difference to a lookup.
        layoutIdsByKey.put("layout/fragment_support_chat_group_details_0", R.layout.fragment_support_chat_group_details);
        layoutIdsByKey.put("layout/header_friend_more_operation_0", R.layout.header_friend_more_operation);
        layoutIdsByKey.put("layout/header_friend_phone_more_operation_0", R.layout.header_friend_phone_more_operation);
        layoutIdsByKey.put("layout/header_group_family_owner_more_operation_0", R.layout.header_group_family_owner_more_operation);
        layoutIdsByKey.put("layout/header_group_more_operation_0", R.layout.header_group_more_operation);
        layoutIdsByKey.put("layout/header_second_phone_sms_0", R.layout.header_second_phone_sms);
        layoutIdsByKey.put("layout/layout_empty_second_phone_sms_0", R.layout.layout_empty_second_phone_sms);
        layoutIdsByKey.put("layout/layout_friend_request_user_0", R.layout.layout_friend_request_user);
        layoutIdsByKey.put("layout/layout_out_info_header_0", R.layout.layout_out_info_header);
        // footer_second_phone_purchase and header_second_phone_purchase each get their own put. A
        // header and a footer for the same screen are still two layouts with two ids.
        layoutIdsByKey.put("layout/footer_second_phone_purchase_0", R.layout.footer_second_phone_purchase);
        layoutIdsByKey.put("layout/header_second_phone_purchase_0", R.layout.header_second_phone_purchase);
        layoutIdsByKey.put("layout/layout_talkie_conversation_header_0", R.layout.layout_talkie_conversation_header);
        layoutIdsByKey.put("layout/layout_talkie_relation_header_0", R.layout.layout_talkie_relation_header);
        layoutIdsByKey.put("layout/activity_talkie_support_0", R.layout.activity_talkie_support);
        // The static block ends after this put. The JVM runs it once per class loader under the
        // class initialization lock, so a thread that first touches DataBindingLayoutMap waits
        // until every entry is in. If any line here threw, initialization would fail with
        // ExceptionInInitializerError, and later uses of the class would get NoClassDefFoundError.
        layoutIdsByKey.put("layout/item_talkie_relation_0", R.layout.item_talkie_relation);
    }
}
