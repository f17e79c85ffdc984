/*
 * Forwards legacy PhoneStateListener call-state events to JTPhoneCallManager, ignoring the phone
 * number.
 */
package com.zenrimex.cyvabex.manager

import android.telephony.PhoneStateListener

@Suppress("DEPRECATION")
class JTPhoneStateListener : PhoneStateListener() {

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        JTPhoneCallManager.onCallStateChanged(state)
    }
}
