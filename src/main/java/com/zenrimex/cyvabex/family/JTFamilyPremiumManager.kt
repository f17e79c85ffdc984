/*
 * Keeps the family subscription state stored on the JTProfileManager singleton and answers VIP
 * checks against ApiTimestamp.currentTimeMillis. It tracks two due times: one for the family the
 * user owns, paired with an active flag, and one for membership in another family. The save and
 * remove methods change these fields only under set conditions, then trigger group refreshes
 * through MtcGroupManager.
 */
package com.zenrimex.cyvabex.family

import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import io.realm.Realm

class JTFamilyPremiumManager {

    companion object {

        @JvmStatic
        fun isVip(): Boolean {
            return JTProfileManager.getInstance().isMyFamilyActive &&
                JTProfileManager.getInstance().myFamilyDue > ApiTimestamp.currentTimeMillis
        }

        @JvmStatic
        fun isMemberVip(): Boolean {
            return JTProfileManager.getInstance().familyMemberDue > ApiTimestamp.currentTimeMillis
        }

        /**
         * Family membership counts when the user's own family is VIP or the user belongs to a VIP
         * family.
         */
        @JvmStatic
        fun isFamilyVip(): Boolean = isVip() || isMemberVip()

        /**
         * A user owns at most one family: a new one can be created while the user owns none.
         */
        @JvmStatic
        fun canCreateFamily(realm: Realm): Boolean = ServerGroupHelpers.getOwnFamilyGroup(realm) == null

        @JvmStatic
        fun saveSubscription(due: Long, active: Boolean) {
            // Returns early when both the due time and the active flag already match, so
            // updateOwnFamilyVipDue runs only on a real change.
            if (due == JTProfileManager.getInstance().myFamilyDue &&
                active == JTProfileManager.getInstance().isMyFamilyActive) {
                return
            }
            JTProfileManager.getInstance().isMyFamilyActive = active
            JTProfileManager.getInstance().myFamilyDue = due
            MtcGroupManager.updateOwnFamilyVipDue(due).subscribe()
        }

        @JvmStatic
        fun saveFamilyMemberDue(due: Long) {
            // The membership due time only moves forward: with 2000 stored, a due of 1500 or 2000
            // is ignored.
            if (due <= JTProfileManager.getInstance().familyMemberDue) {
                return
            }
            JTProfileManager.getInstance().familyMemberDue = due
        }

        @JvmStatic
        fun removeFamilyMemberDue(due: Long) {
            // Clears only a non-positive due or the exact stored one, so a removal carrying an
            // older due leaves a newer stored due untouched.
            if (due <= 0 || due == JTProfileManager.getInstance().familyMemberDue) {
                JTProfileManager.getInstance().familyMemberDue = 0
                MtcGroupManager.refreshAllFamilyGroupProperties().subscribe()
            }
        }

    }

}
