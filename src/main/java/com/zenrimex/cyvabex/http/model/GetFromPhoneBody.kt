/*
 * Request body with a destination phone, a type taken from the companion constants and an optional
 * fromPhone, plus the current user's uid.
 */
package com.zenrimex.cyvabex.http.model

import com.zenrimex.cyvabex.profile.JTProfileManager

class GetFromPhoneBody(val toPhone: String, val type: String, val fromPhone: String?) : BaseBody() {
    companion object {
        const val TYPE_TO_PHONE = "toPhone"
        const val TYPE_OUT_CALL = "outCall"
        const val TYPE_PARENT_OUT_CALL = "parentOutCall"
    }

    /**
     * Read once from the profile manager when the body is constructed, not when it is sent.
     */
    val uid: String = JTProfileManager.getInstance().ueUid

    /**
     * The uid is left out, and a null fromPhone prints as 'null' inside quotes.
     */
    override fun toString(): String {
        return "GetFromPhoneBody(toPhone='$toPhone', type='$type', fromPhone='$fromPhone')"
    }
}
