/*
 * Decides whether a rationale dialog comes before a permission request. Only when both flags are
 * true does it show JTPermissions' rationale, passing the answer through RequestRationaleResult,
 * which errors on refusal. Otherwise it emits true at once. The incoming Boolean is ignored.
 */
package com.zenrimex.cyvabex.utils

import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class RequestRationaleFlow(
        private val shouldShowRequestPermissionRationale: Boolean,
        private val canShowRequestPermissionRationale: Boolean,
        private val fragment: Fragment,
        private val permissionsString: String,
        private val content: String,
        private val contentComplete: Boolean,
        private val permissions: Array<String>
) : Function<Boolean, ObservableSource<*>> {

    override fun apply(it: Boolean): ObservableSource<*> {
        return if (shouldShowRequestPermissionRationale && canShowRequestPermissionRationale) {
            JTPermissions.showRequestPermissionRationale(fragment, permissionsString, content, contentComplete)
                    .map(RequestRationaleResult(permissions))
        } else {
            // Skipping the dialog counts as consent, so the request step still runs.
            Observable.just(true)
        }
    }
}
