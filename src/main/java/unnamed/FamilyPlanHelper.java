package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.profile.JTProfileManager;

/**
 * When the main screen opens the join-family-plan page: a family id is waiting to be joined (an
 * invitation taken before log-in) and it is not the user's own family already.
 */
public final class FamilyPlanHelper {

    /** The family id waiting to be joined, or null. */
    public static String pendingFamilyId;

    private FamilyPlanHelper() {
    }

    public static boolean shouldRequestJoinFamilyPlanPage() {
        return FeatureFlags2.isFamily && !TextUtils.isEmpty(pendingFamilyId)
                && !pendingFamilyId.equalsIgnoreCase(JTProfileManager.getInstance().getFamilyId());
    }
}
