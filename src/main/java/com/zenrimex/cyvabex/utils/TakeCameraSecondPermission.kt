/*
 * RxJava map step yielding a non-granted JTPermission named by the Arrays.toString form of CAMERA
 * plus RECORD_AUDIO.
 */
package com.zenrimex.cyvabex.utils

import android.Manifest
import io.reactivex.functions.Function
import java.util.Arrays

internal object TakeCameraSecondPermission : Function<Boolean, JTPermissions.JTPermission> {

    override fun apply(it: Boolean): JTPermissions.JTPermission = JTPermissions.JTPermission(Arrays.toString(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)),
            false)
}
