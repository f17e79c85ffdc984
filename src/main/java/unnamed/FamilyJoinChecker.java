package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;

/**
 * The account's family membership as the stored profile gives it.
 */
public final class FamilyJoinChecker {

    private FamilyJoinChecker() {
    }

    /**
     * A family plan can be offered: the account has none running (neither its own nor as a
     * member).
     */
    public static boolean isFamilyPlanEligible() {
        return JTProfileManager.getInstance().getLatestFamilyDue() <= System.currentTimeMillis();
    }

    /**
     * The account belongs to a family.
     */
    public static boolean isFamilyJoined() {
        return !TextUtils.isEmpty(JTProfileManager.getInstance().getFamilyId());
    }

    /**
     * An account is stored that a start can sign in again.
     */
    public static boolean canJoin() {
        return !TextUtils.isEmpty(MMKVUtils.getLoggedUser());
    }
}
