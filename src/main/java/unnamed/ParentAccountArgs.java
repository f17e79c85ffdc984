/*
 * Builds an argument Bundle with arg_type fixed to "parentAccountAdd". The title and subtitle
 * resource ids and the show-skip flag are always present. The three nullable arguments are written
 * only when non-null, so a receiver can tell an absent value from false.
 */
package unnamed;

import androidx.core.os.BundleKt;

import android.os.Bundle;
import kotlin.Pair;

public abstract class ParentAccountArgs {
    public static Bundle createArgs(Boolean requireFamilyVipOrNull, int titleResId, int subTitleResId, boolean showSkip, Boolean bindFreeOrNull, String trackFromOrNull) {
        Bundle b = BundleKt.bundleOf(new Pair("arg_type", "parentAccountAdd"), new Pair("arg_title_res_id", Integer.valueOf(titleResId)), new Pair("arg_sub_title_res_id", Integer.valueOf(subTitleResId)), new Pair("arg_show_skip", Boolean.valueOf(showSkip)));
        // For example, a null requireFamilyVipOrNull omits arg_require_family_vip, whereas
        // Boolean.FALSE stores false.
        if (requireFamilyVipOrNull != null) {
            b.putBoolean("arg_require_family_vip", requireFamilyVipOrNull.booleanValue());
        }
        if (bindFreeOrNull != null) {
            b.putBoolean("arg_bind_free", bindFreeOrNull.booleanValue());
        }
        if (trackFromOrNull != null) {
            b.putString("arg_track_from", trackFromOrNull);
        }
        return b;
    }
}
