package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.cyvabex.kids.android.R;

import java.text.DateFormat;
import java.util.Date;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.profile.JTProfileManagerKt;

/**
 * The account's family membership as the stored profile gives it.
 */
public final class FamilyJoinChecker {

    /** How many membership purchase pages (JTVipPurchaseSupportActivity) are open now. */
    public static int activeCount;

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

    /**
     * The account has a membership running: its own premium, or a family plan (its own or as a
     * member), so the premium features are open.
     */
    public static boolean isJoined() {
        JTProfileManager profile = JTProfileManager.getInstance();
        long now = Clock.now();
        return profile.getPremiumDue() > now || profile.getLatestFamilyDue() > now;
    }

    public static boolean isMembership() {
        return isJoined();
    }

    public static boolean hasActivePlan() {
        return isJoined();
    }

    /** The premium features are open (kids tube, the family benefits): isJoined. */
    public static boolean isAllowed() {
        return isJoined();
    }

    /** The account takes part in someone else's family plan. */
    public static boolean isFamilyMember() {
        return JTProfileManager.getInstance().getFamilyMemberDue() > Clock.now();
    }

    public static boolean hasJoinedFamily() {
        return isFamilyJoined();
    }

    public static boolean hasFamily() {
        return isFamilyJoined();
    }

    /**
     * The benefits pages' account line: a running family plan shows its expiry (as the purchase
     * page confirms a purchase), anyone else the "join the premium family" entry.
     */
    public static String getDisplayText(Context context) {
        long due = JTProfileManager.getInstance().getLatestFamilyDue();
        if (due > Clock.now()) {
            return context.getString(R.string.membership_expire_format, context.getString(R.string.Premium_Family),
                    DateFormat.getDateInstance().format(new Date(due)));
        }
        return context.getString(R.string.Join_premium_family);
    }

    /** A profile change that alters the membership: one that carries VIP props. */
    public static boolean isRelevant(JTProfileManager.ProfileChangedEvent event) {
        return JTProfileManagerKt.hasVipProps(event);
    }
}
