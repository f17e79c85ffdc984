/*
 * An Rx consumer that opens JTScanQRActivity from the benefits fragment for every permission
 * result it receives. Placed after VipScanPermissionGranted, it only sees granted results.
 */
package com.zenrimex.cyvabex.vip

import android.content.Intent

import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity
import com.zenrimex.cyvabex.utils.JTPermissions

class VipOpenScanQrHandler(private val fragment: JTVipBenefitsSupportFragment) : io.reactivex.functions.Consumer<JTPermissions.JTPermission?> {
    override fun accept(permission: JTPermissions.JTPermission?) = fragment.startActivity(Intent(fragment.requireContext(), JTScanQRActivity::class.java))
}
