/*
 * Maps any Boolean to a non-granted CAMERA JTPermission, discarding the input, as an RxJava map
 * step.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import io.reactivex.functions.Function

internal object ScanQRCodeFirstCameraPermission : Function<Boolean, JTPermissions.JTPermission> {

    override fun apply(it: Boolean): JTPermissions.JTPermission = JTPermissions.JTPermission(Manifest.permission.CAMERA, false)
}
