/*
 * RxJava map step that ignores its Boolean and always yields a non-granted CAMERA JTPermission.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import io.reactivex.functions.Function

internal object ScanQRCodeSecondCameraPermission : Function<Boolean, JTPermissions.JTPermission> {

    override fun apply(it: Boolean): JTPermissions.JTPermission = JTPermissions.JTPermission(Manifest.permission.CAMERA, false)
}
