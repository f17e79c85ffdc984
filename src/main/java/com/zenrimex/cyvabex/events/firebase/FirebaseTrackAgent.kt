package com.zenrimex.cyvabex.events.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The Firebase Analytics side of TrackAgent: events, the user id and user properties.
 */
object FirebaseTrackAgent {

    fun logEvent(context: Context, eventName: String, bundle: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }

    fun setUserId(context: Context, userId: String) {
        FirebaseAnalytics.getInstance(context).setUserId(userId)
    }

    fun setUserProperty(context: Context, name: String, value: String) {
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
    }
}
