package com.zenrimex.cyvabex.ads

// Weighted load result: positive on success, negative on failure.
internal object RxLoadNativeLaunchTierResult : Function1<Boolean, Int> {
    /**
     * Tier 6 weight is 0x01: success gives 1, failure gives -1.
     */
    override fun invoke(loadOk: Boolean): Int = (if (loadOk) 1 else -1) * 0x01
}
