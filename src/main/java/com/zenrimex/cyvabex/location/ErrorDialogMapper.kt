/*
 * Turns a failed share-status fetch into a failure alert with a single OK button. Every value the
 * shown dialog emits is replaced with false, so the stream ends with a negative answer instead of
 * an error.
 */
package com.zenrimex.cyvabex.location

import mc.AlertDialogs
import nh.DrawableRes
import nh.StringRes
import io.reactivex.Observable
import io.reactivex.functions.Function
import yg.ResourceCompat

class ErrorDialogMapper(
    private val fragment: JTLiveLocationSupportFragment,
) : Function<Throwable, Observable<Boolean>> {
    override fun apply(t: Throwable): Observable<Boolean> {
        return AlertDialogs.AlertDialogBuilder(fragment)
            .setIcon(ResourceCompat.getDrawable(fragment, DrawableRes.comp_failure))
            .setMessage(fragment.getString(StringRes.JC_SMS_18))
            .setPositiveButton(fragment.getString(StringRes.ok))
            .build()
            .show()
            .map { FalseMapper.toFalse(it) }
    }
}
