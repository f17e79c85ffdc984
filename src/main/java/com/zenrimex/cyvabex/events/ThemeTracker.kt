/*
 * Sends theme events to Tracker.track. The choice page and action events carry the caller's from
 * plus a separate source, resolved from a path against pagePathListForThemeChoice. The theme page
 * event has no parameters, and the change event carries only type.
 */
package com.zenrimex.cyvabex.events

import com.zenrimex.cyvabex.utils.PathNode
import com.zenrimex.cyvabex.utils.PathNodeInfo
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.getTrackValue

/**
 * The single entry maps to premium and, unlike the other path tables, has one node, verifyCode at
 * index 1, with nothing at index 0.
 */
val pagePathListForThemeChoice = listOf(
    PathNodeInfo("premium",
        listOf(
            PathNode(1, "verifyCode")
        )
    )
)

fun themeChoicePage(from: String, trackFromPath: String) {
    Tracker.track(
        "newThemeChoice_page",
        "from",
        from,
        "source",
        getTrackValue(trackFromPath, pagePathListForThemeChoice).checkNullToNone()
    )
}

fun themeChoiceAction(action: String, from: String, trackFromPath: String) {
    Tracker.track(
        "newThemeChoice_action",
        "action",
        action,
        "from",
        from,
        "source",
        getTrackValue(trackFromPath, pagePathListForThemeChoice).checkNullToNone()
    )
}

fun themePage() {
    Tracker.track(
        "newTheme_page"
    )
}

fun themeChanged(type: String) {
    Tracker.track(
        "newTheme_action",
        "type",
        type
    )
}
