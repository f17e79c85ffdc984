package message

import com.zenrimex.cyvabex.bean.AtInfo
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.utils.MtcExtUtils
import io.realm.Realm

/**
 * Whether a received group text mentions this account: its user data is an "At" message naming
 * this account's uid, or a group id (everyone), the scan JTMessageManager.handleImTextReceive does.
 */
object MentionChecker {

    @JvmStatic
    fun checkMention(realm: Realm, groupId: String?, peerId: String?, sender: String?, userData: String?): Boolean {
        if (userData.isNullOrEmpty()) return false
        val atInfo = try {
            JSONHelper.fromJson(userData, AtInfo::class.java)
        } catch (e: Throwable) {
            null
        } ?: return false
        if (atInfo.infoType != "At") return false
        val selfUid = JTProfileManager.getInstance().ueUid
        return atInfo.data.orEmpty().any { it.uid == selfUid || MtcExtUtils.Mtc_GroupIsValidGroupId(it.uid) }
    }
}
