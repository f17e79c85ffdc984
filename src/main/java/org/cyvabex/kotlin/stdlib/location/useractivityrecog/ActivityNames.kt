/*
 * Turns Play services' integer codes for detected activity types and transition types into fixed
 * upper-case names. Any code outside the listed ones becomes "UNKNOWN".
 */
package org.cyvabex.kotlin.stdlib.location.useractivityrecog

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity

/**
 * The names of detected activity types and transition types in the callback's event strings.
 */
object ActivityNames {
    /**
     * Codes that are not listed, including DetectedActivity.UNKNOWN, fall to the else branch.
     */
    fun toActivityName(activityType: Int): String = when (activityType) {
        DetectedActivity.IN_VEHICLE -> "IN_VEHICLE"
        DetectedActivity.ON_BICYCLE -> "ON_BICYCLE"
        DetectedActivity.ON_FOOT -> "ON_FOOT"
        DetectedActivity.RUNNING -> "RUNNING"
        DetectedActivity.STILL -> "STILL"
        DetectedActivity.TILTING -> "TILTING"
        DetectedActivity.WALKING -> "WALKING"
        else -> "UNKNOWN"
    }

    /**
     * An enter becomes STARTED and an exit becomes STOPPED.
     */
    fun toTransitionName(transitionType: Int): String = when (transitionType) {
        ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "STARTED"
        ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "STOPPED"
        else -> "UNKNOWN"
    }
}
