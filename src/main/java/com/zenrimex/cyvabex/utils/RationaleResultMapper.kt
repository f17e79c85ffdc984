/*
 * Gates a permission request behind an optional rationale dialog. The incoming Boolean is ignored,
 * and the returned stream emits true when no dialog is needed or when the user allows it.
 */
package com.zenrimex.cyvabex.utils

import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.exception.JTException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.exceptions.Exceptions

class RationaleResultMapper(
    private val shouldShowRequestPermissionRationale: Boolean,
    private val activity: FragmentActivity,
    private val permissionsString: String,
    private val content: String,
    private val permissions: Array<out String>
) : (Boolean) -> ObservableSource<*> {
    override fun invoke(it: Boolean): ObservableSource<*> {
        // When this flag is false, the dialog is skipped and true is emitted immediately.
        return if (shouldShowRequestPermissionRationale) {
            JTPermissions.showRequestPermissionRationale(activity, permissionsString, content)
                .map { isAllowed ->
                    if (isAllowed) {
                        true
                    } else {
                        LogUtils.d("JTPermission", "deny on request rationale for ${permissions.contentToString()}")
                        // Declining is logged, then JTException code -104 is thrown through
                        // Exceptions.propagate, so the stream ends with onError instead of
                        // emitting a value.
                        throw Exceptions.propagate(JTException(-104))
                    }
                }
        } else {
            Observable.just(true)
        }
    }
}
