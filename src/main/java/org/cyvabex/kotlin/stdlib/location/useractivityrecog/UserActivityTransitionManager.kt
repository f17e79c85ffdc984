/*
 * Subscribes to Play services activity-transition updates for four activities, each entering and
 * exiting, and delivers them through a broadcast that a receiver registered at runtime catches and
 * passes to the caller's function. registerActivityTransitions sets up the receiver, then a
 * PendingIntent aimed at the same action, then the request. deregisterActivityTransitions undoes
 * them in reverse order. The receiver and pendingIntent fields are the shared state: a non-null
 * receiver marks an active registration, so a second register call does nothing until deregister
 * clears it.
 */
package org.cyvabex.kotlin.stdlib.location.useractivityrecog

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity

/**
 * Registers for activity transitions (walking, running, cycling, driving: started or stopped) and
 * hands each batch to the callback as "TYPE-TRANSITION" names (UserActivityBroadcastReceiver).
 */
class UserActivityTransitionManager(context: Context) {
    /**
     * The receiver is registered on the application context, so it does not depend on the lifetime
     * of whatever context built this manager.
     */
    private val context = context.applicationContext
    private var receiver: UserActivityBroadcastReceiver? = null
    private var pendingIntent: PendingIntent? = null

    @SuppressLint("MissingPermission", "UnspecifiedRegisterReceiverFlag")
    fun registerActivityTransitions(systemEvent: (String) -> Unit) {
        // A repeated registration is a no-op, so the first callback stays in place.
        if (receiver != null) return
        val r = UserActivityBroadcastReceiver(systemEvent)
        val filter = IntentFilter(ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is not exported, so broadcasts from other apps are
            // not delivered to it.
            context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(r, filter)
        }
        receiver = r
        // The explicit package keeps the broadcast inside this app. FLAG_MUTABLE lets Play
        // services add the transition result extras when it sends the intent.
        val intent = PendingIntent.getBroadcast(
            context, 0, Intent(ACTION).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        pendingIntent = intent
        // 4 activities times enter and exit gives 8 transitions in the request.
        val transitions = ACTIVITIES.flatMap { type ->
            listOf(ActivityTransition.ACTIVITY_TRANSITION_ENTER, ActivityTransition.ACTIVITY_TRANSITION_EXIT).map {
                ActivityTransition.Builder().setActivityType(type).setActivityTransition(it).build()
            }
        }
        try {
            ActivityRecognition.getClient(context).requestActivityTransitionUpdates(ActivityTransitionRequest(transitions), intent)
        } catch (e: SecurityException) {
            // Without the activity recognition permission no transition ever arrives.
            deregisterActivityTransitions()
        }
    }

    @SuppressLint("MissingPermission")
    fun deregisterActivityTransitions() {
        // Only a PendingIntent from a register call is removed. A SecurityException here is
        // ignored, so the receiver below is still unregistered.
        pendingIntent?.let {
            try {
                ActivityRecognition.getClient(context).removeActivityTransitionUpdates(it)
            } catch (e: SecurityException) {
            }
        }
        pendingIntent = null
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    companion object {
        private const val ACTION = "org.cyvabex.kotlin.stdlib.location.ACTIVITY_TRANSITION"
        private val ACTIVITIES = listOf(
            DetectedActivity.IN_VEHICLE, DetectedActivity.ON_BICYCLE,
            DetectedActivity.WALKING, DetectedActivity.RUNNING
        )
    }
}
