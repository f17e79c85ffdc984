package common

import com.zenrimex.cyvabex.model.Person

/**
 * The kid's side of a parent account QR code: the biz data the kid put in the code
 * (buildQrCodeRequestBody: uid, cyvabexId, displayName, isVip, needPremiumFamily; a forgot-password
 * code may add the kid's relationType and relationship).
 */
class KidQrInfo(private val info: Map<String, String>) {

    /** The kid as a person; null when the code names no uid. */
    fun kidPerson(): Person? {
        val uid = info["uid"]
        if (uid.isNullOrEmpty()) return null
        return Person.create(null, uid, info["displayName"]).apply {
            cyvaBexId = info["cyvabexId"]
            info["relationType"]?.toIntOrNull()?.let { relationType = it }
            info["relationship"]?.let { relationship = it }
        }
    }

    /** Whether the kid already holds membership. */
    fun isVip(): Boolean = info["isVip"] == "true"

    /** Whether adding the kid needs the parent's premium family. */
    fun needPremiumFamily(): Boolean = info["needPremiumFamily"] == "true"
}
