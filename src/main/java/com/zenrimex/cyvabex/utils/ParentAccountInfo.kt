/*
 * Reads a string-keyed map of kid and parent account fields into typed properties, and can build a
 * Person for the kid from a stored friend record.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper

class ParentAccountInfo(info: Map<String, String?>) {
    private val uid: String? = info["uid"]
    private val cyvabexId: String? = info["cyvabexId"]
    private val displayName: String? = info["displayName"]
    /**
     * String?.toBoolean() is true only for "true" in any case; null or any other text gives false.
     */
    val isVip: Boolean = info["isVip"].toBoolean()
    val needPremiumFamily: Boolean = info["needPremiumFamily"]?.toBoolean() ?: false
    val parent: String? = info["parent"]
    val parentUid: String? = info["parentUid"]
    val parentAvatar: String? = info["parentAvatar"]
    val parentDisplayName: String? = info["parentDisplayName"]
    val parentCurrency: String? = info["parentCurrency"]
    val parentRevenue: String? = info["parentRevenue"]
    val parentPlatform: String? = info["parentPlatform"]
    val parentProduct: String? = info["parentProduct"]
    val status: String? = info["status"]
    /**
     * Example: displayName null and cyvabexId "abc" gives "abc"; both null gives null.
     */
    val name: String? get() = displayName ?: cyvabexId

    /**
     * Null only when both uid and cyvabexId are null or empty. A stored friend record, when found,
     * replaces the person built from the map.
     */
    fun getKidPerson(): Person? {
        return if (uid.isNullOrEmpty() && cyvabexId.isNullOrEmpty()) {
            null
        } else RealmHelper.getInstance().use { realm ->
            val p = Person.create(MtcExtUtils.Mtc_UserFormUriX("username", cyvabexId), uid, name)
            p.cyvaBexId = cyvabexId
            ServerFriendManager.getFriend(realm, p, false)?.let { Person.create(it) } ?: p
        }
    }

    companion object
}
