package unnamed;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import org.json.JSONObject;

/** Whether a profile change touches a membership due date (the user center's tier). */
public final class MembershipChangeFilter {

    private MembershipChangeFilter() {
    }

    /** The due keys the main screen's membership refresh also watches. */
    public static boolean matches(JTProfileManager.ProfileChangedEvent event) {
        JSONObject changed = event.mChangedProperties;
        return changed.has("familyDue") || changed.has("myFamilyDue") || changed.has("premiumDue")
                || changed.has("plusDue") || changed.has("kidsVipDue") || changed.has("educationDue")
                || changed.has("familyMemberDue") || changed.has("platinumFamilyMemberDue");
    }
}
