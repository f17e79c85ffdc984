package com.zenrimex.cyvabex.location

import mc.AlertDialogs
import nh.DrawableRes
import nh.StringRes
import pk.l
import vk.g_2
import yg.ResourceCompat

class ErrorDialogMapper(
    private val fragment: JTLiveLocationSupportFragment,
) : g_2<Throwable, l<Boolean>> {
    /**
     * Shows an error dialog for the failure. Whatever the dialog emits becomes false.
     */
    override fun apply(t: Throwable): l<Boolean> {
        return AlertDialogs.AlertDialogBuilder(fragment)
            .setIcon(ResourceCompat.getDrawable(fragment, DrawableRes.comp_failure))
            .setMessage(fragment.getString(StringRes.JC_SMS_18))
            .setPositiveButton(fragment.getString(StringRes.ok))
            .build()
            .show()
            .y0 { FalseMapper.toFalse(it) }
    }
}
