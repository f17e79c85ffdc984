package com.zenrimex.cyvabex.ads

interface JTInterstitialAdShowListener {
    /**
     * Called by show right after showAd is requested, before any impression callback.
     */
    fun onAdShowedOk()

    /** The ad is on screen. */
    fun onDisplay()

    /** The user closed the ad. */
    fun onDismiss()

    /** The ad could not be shown. */
    fun onError(message: String?)
}
