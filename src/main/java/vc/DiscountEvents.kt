package vc

import unnamed.Analytics

/** Analytics of the 48-hour discount offer (JTDiscountMessageWorker). */
object DiscountEvents {

    /** The first offer message was sent. */
    @JvmStatic
    fun onFirstMessageSent() = Analytics.track("discountMessageSent")
}
