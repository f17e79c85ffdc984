/*
 * Packs the add-parent-account arguments into a Bundle and hands that Bundle, with the fragment
 * manager, to ParentAccountFlow.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * The kid's parent-account pages for adding a parent's account ("parentAccountAdd",
 * KidsProHelper.requestParentAccount), with the sign-up flag, the titles and the kid's account.
 */
public final class ParentAccountAddFlow extends ParentAccountFlow {

    public ParentAccountAddFlow(FragmentManager fragmentManager, Boolean signup, int titleResId, int subtitleResId,
            Boolean requireFamilyVip, String account) {
        super(fragmentManager, args(signup, titleResId, subtitleResId, requireFamilyVip, account));
    }

    private static Bundle args(Boolean signup, int titleResId, int subtitleResId, Boolean requireFamilyVip, String account) {
        Bundle args = new Bundle();
        args.putString("arg_type", "parentAccountAdd");
        // Boolean.TRUE.equals turns a null flag into false instead of failing on unboxing, so null
        // is accepted for signup and for requireFamilyVip.
        args.putBoolean("arg_signup", Boolean.TRUE.equals(signup));
        args.putInt("arg_title_res_id", titleResId);
        args.putInt("arg_sub_title_res_id", subtitleResId);
        args.putBoolean("arg_require_family_vip", Boolean.TRUE.equals(requireFamilyVip));
        // The account is stored as given, so a null account is stored under arg_account as a null
        // string.
        args.putString("arg_account", account);
        return args;
    }
}
