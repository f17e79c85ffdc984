package unnamed

import com.cyvabex.kids.android.R
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.profile.JTProfileManager

/**
 * A membership plan's shown name and its due date in the profile, by the plan's vipType value
 * (FamilyPlan's values; anything else reads as Premium, the base plan).
 */
object VipTypeNames {

    @JvmStatic
    fun getDisplayName(vipType: String?): String = JTApp.sContext.getString(
        when (vipType) {
            FamilyPlan.KidsPremium.value -> R.string.Kids_Premium
            FamilyPlan.Family.value -> R.string.CyvaBex_Premium_Family
            FamilyPlan.PlatinumFamily.value -> R.string.CyvaBex_Platinum_Family
            else -> R.string.CyvaBex_Premium
        }
    )

    @JvmStatic
    fun getExpireTime(vipType: String?): Long {
        val profile = JTProfileManager.getInstance()
        return when (vipType) {
            FamilyPlan.KidsPremium.value -> profile.kidsVipDue
            FamilyPlan.Family.value -> profile.latestFamilyDue
            FamilyPlan.PlatinumFamily.value -> profile.platinumFamilyDue
            else -> profile.premiumDue
        }
    }
}
