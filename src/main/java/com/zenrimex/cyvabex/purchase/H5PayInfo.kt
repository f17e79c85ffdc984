/*
 * Bundles a product with the current user's uid, account type and the app package name, all read
 * from JTProfileManager and JTApp at construction.
 */
package com.zenrimex.cyvabex.purchase

import androidx.annotation.Keep

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.profile.JTProfileManager

@Keep
class H5PayInfo(product: Product) {

    val product: Product = product
    val uid: String = JTProfileManager.getInstance().ueUid
    val relationType: String = JTProfileManager.getInstance().accountType
    val relationId: String = JTProfileManager.getInstance().ueUid
    val packageName: String = JTApp.sContext.packageName
}
