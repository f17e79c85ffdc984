@file:JvmName("NavigationKt")

package org.cyvabex.kotlin.stdlib.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * navigate() that does nothing when the current destination has no route to destId (a second tap
 * that arrives after the first one already left the page), instead of throwing.
 */
fun NavController.safeNavigate(destId: Int, args: Bundle? = null, navOptions: NavOptions? = null) {
    val current = currentDestination ?: graph
    if (current.getAction(destId) == null && graph.findNode(destId) == null) {
        return
    }
    try {
        navigate(destId, args, navOptions)
    } catch (e: IllegalArgumentException) {
        // The destination is unknown from here.
    }
}
