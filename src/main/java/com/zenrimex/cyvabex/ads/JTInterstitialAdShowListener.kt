package com.zenrimex.cyvabex.ads

interface JTInterstitialAdShowListener {
    /**
     * Called by show right after showAd is requested, before any impression callback.
     */
    fun onAdShowedOk()
}
