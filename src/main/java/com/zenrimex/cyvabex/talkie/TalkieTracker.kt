package com.zenrimex.cyvabex.talkie

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.analytics.Analytics
import com.zenrimex.cyvabex.model.Person

/** The talkie's analytics events. */
object TalkieTracker {

    /** A recording started for a relation (a group or a person). */
    @JvmStatic
    fun trackRecord(person: Person?) {
        Analytics.track(JTApp.sContext, "talkieRecord", "type", if (person?.isGroup == true) "group" else "friend")
    }

    /** The talkie screen was opened from a page (from = the page's track path and place). */
    @JvmStatic
    fun trackStart(from: String) {
        Analytics.track(JTApp.sContext, "talkieStart", "from", from, "result", "success")
    }

    /** A recording was sent from the given place (e.g. "talkie.interface"). */
    @JvmStatic
    fun trackSend(person: Person, from: String) {
        Analytics.track(JTApp.sContext, "talkieSend", "type", if (person.isGroup) "group" else "friend", "from", from)
    }
}
