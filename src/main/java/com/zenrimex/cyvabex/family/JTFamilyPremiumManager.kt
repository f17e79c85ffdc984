package com.zenrimex.cyvabex.family

import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.profile.JTProfileManager

class JTFamilyPremiumManager {

    companion object {

        /**
         * Both the active flag and an unexpired due time are required; an active subscription past
         * its due time is not VIP.
         */
        fun isVip(): Boolean {
            return JTProfileManager.getInstance().isMyFamilyActive &&
                JTProfileManager.getInstance().myFamilyDue > ApiTimestamp.currentTimeMillis
        }

        fun isMemberVip(): Boolean {
            return JTProfileManager.getInstance().familyMemberDue > ApiTimestamp.currentTimeMillis
        }

        fun saveSubscription(due: Long, active: Boolean) {
            // Unchanged values return early so the group due update is not sent again.
            if (due == JTProfileManager.getInstance().myFamilyDue &&
                active == JTProfileManager.getInstance().isMyFamilyActive) {
                return
            }
            JTProfileManager.getInstance().isMyFamilyActive = active
            JTProfileManager.getInstance().myFamilyDue = due
            MtcGroupManager.updateOwnFamilyVipDue(due).subscribe()
        }

        fun saveFamilyMemberDue(due: Long) {
            // Member due only moves forward; an equal or earlier value is ignored.
            if (due <= JTProfileManager.getInstance().familyMemberDue) {
                return
            }
            JTProfileManager.getInstance().familyMemberDue = due
        }

        fun removeFamilyMemberDue(due: Long) {
            // Clears only when the removed due is the stored one, or is zero or negative.
            if (due <= 0 || due == JTProfileManager.getInstance().familyMemberDue) {
                JTProfileManager.getInstance().familyMemberDue = 0
                MtcGroupManager.refreshAllFamilyGroupProperties().subscribe()
            }
        }

    }

}
