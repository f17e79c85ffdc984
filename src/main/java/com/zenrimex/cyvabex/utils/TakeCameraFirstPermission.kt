/*
 * Ignores its Boolean input and emits a non-granted JTPermission named by Arrays.toString of
 * CAMERA and RECORD_AUDIO, a bracketed, comma-separated list.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import io.reactivex.functions.Function
import java.util.Arrays

internal object TakeCameraFirstPermission : Function<Boolean, JTPermissions.JTPermission> {

    override fun apply(it: Boolean): JTPermissions.JTPermission {
        return JTPermissions.JTPermission(Arrays.toString(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)),
                false)
    }
}
