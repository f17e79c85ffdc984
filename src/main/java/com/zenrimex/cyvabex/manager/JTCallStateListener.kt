/*
 * Receives call state changes from the telephony callback and forwards each state unchanged to
 * JTPhoneCallManager.
 */
package com.zenrimex.cyvabex.manager

import android.telephony.TelephonyCallback

class JTCallStateListener : TelephonyCallback(), TelephonyCallback.CallStateListener {
    override fun onCallStateChanged(state: Int) {
        JTPhoneCallManager.onCallStateChanged(state)
    }
}
