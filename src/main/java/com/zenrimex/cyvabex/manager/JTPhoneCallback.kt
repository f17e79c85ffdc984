/*
 * Declares the callback that receives each new call state.
 */
package com.zenrimex.cyvabex.manager

interface JTPhoneCallback {

    fun onPhoneCallStateChanged(state: Int)
}
