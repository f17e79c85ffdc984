package com.zenrimex.cyvabex.livelocation

internal object JTLiveLocationSupportFragmentCompanionGetRxCheckGranted3 : Function1<Boolean, Boolean> {

    /**
     * Identity map that passes the granted flag through unchanged.
     */
    override fun invoke(granted: Boolean): Boolean {
        return granted
    }
}
