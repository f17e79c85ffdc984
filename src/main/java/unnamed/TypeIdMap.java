/*
 * Maps data-binding root tags, each a layout path with a "_0" suffix, to layout resource ids in
 * one static HashMap filled once when the class is first initialized. A lookup with typeIds.get
 * gives null for any tag not listed here.
 */
package unnamed;

import com.cyvabex.kids.android.R;

import java.util.HashMap;

/**
 * The juskids module's data-binding layout keys: the root tag of each of its nine layouts
 * ("layout/&lt;name&gt;_0") to the layout's resource id (normally generated).
 */
public final class TypeIdMap {
    /**
     * The constructor argument only sizes the table at the start, and HashMap grows as entries are
     * added, so the number of puts below need not match it.
     */
    public static final HashMap<String, Integer> typeIds = new HashMap<>(9);

    static {
        typeIds.put("layout/dialog_fragment_parental_account_0", R.layout.dialog_fragment_parental_account);
        typeIds.put("layout/fragment_nav_choose_style_0", R.layout.fragment_nav_choose_style);
        typeIds.put("layout/dialog_fragment_parental_arithmetic_0", R.layout.dialog_fragment_parental_arithmetic);
        typeIds.put("layout/dialog_fragment_parental_passcode_0", R.layout.dialog_fragment_parental_passcode);
        typeIds.put("layout/fragment_nav_parent_account_qr_code_base_0", R.layout.fragment_nav_parent_account_qr_code_base);
        typeIds.put("layout/fragment_nav_parent_account_qr_code_reward_guide_0", R.layout.fragment_nav_parent_account_qr_code_reward_guide);
        typeIds.put("layout/fragment_support_kids_live_location_guide_0", R.layout.fragment_support_kids_live_location_guide);
        typeIds.put("layout/fragment_support_kids_sign_up_parent_account_guide_0", R.layout.fragment_support_kids_sign_up_parent_account_guide);
        typeIds.put("layout/header_kids_main_discover_0", R.layout.header_kids_main_discover);
        typeIds.put("layout/row_item_kids_cute_entrance_0", R.layout.row_item_kids_cute_entrance);
    }

    /**
     * The private constructor keeps the class from being instantiated, so the map is reached only
     * through the static field.
     */
    private TypeIdMap() {
    }
}
