/*
 * Request body holding an optional purchase type and the user's uid, both private and captured
 * when the object is built.
 */
package com.zenrimex.cyvabex.http.model

import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.purchase.BasePurchaseManager

class GetVipInfosBody(private val vipType: BasePurchaseManager.PurchaseType?) {
    private val uid = JTProfileManager.getInstance().ueUid

}
