/*
 * Turns activity transition broadcasts into one text label and hands it to the callback given at
 * construction.
 */
package org.cyvabex.kotlin.stdlib.location.useractivityrecog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.RestrictTo
import com.google.android.gms.location.ActivityTransitionResult

@RestrictTo(RestrictTo.Scope.LIBRARY)
class UserActivityBroadcastReceiver(
    private val systemEvent: (String) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return

        // 전환 이벤트마다 활동 유형 이름과 전환 유형 이름을 이어 붙여 콜백으로 전달
        val result = ActivityTransitionResult.extractResult(intent)
        // Intents without a transition result are dropped, and the callback is not called.
        if(result == null) return

        // Pairs are joined with no separator between events, so two events give typeA-transA
        // followed directly by typeB-transB. An empty event list passes an empty string.
        var names = ""
        for (_event in result.transitionEvents) {
            val typeName = ActivityNames.toActivityName(_event.activityType)
            val eventName = ActivityNames.toTransitionName(_event.transitionType)
            names += "$typeName-$eventName"
        }
        systemEvent.invoke(names)
    }
}
