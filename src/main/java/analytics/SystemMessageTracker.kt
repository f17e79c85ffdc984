package analytics

import com.zenrimex.cyvabex.events.Tracker

/** Events of the system account's ("9999~") messages in a chat. */
object SystemMessageTracker {
    /** A tap on a system message's link: its account uid, the action ("click") and the link's activity id. */
    @JvmStatic
    fun track(uid: String, action: String, activityId: String?) {
        Tracker.track("systemMessage", "uid", uid, "action", action, "activityId", activityId ?: "")
    }
}
