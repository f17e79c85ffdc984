package kh

import android.content.Context
import com.zenrimex.cyvabex.analytics.Analytics

/** Errors of the app's background work (JTDiscountMessageWorker), reported to the app's analytics. */
object ContextHelper {

    /** A discount offer message could not be sent. */
    @JvmStatic
    fun handleError(context: Context) = Analytics.logEvent(context, "discountMessageError")
}
