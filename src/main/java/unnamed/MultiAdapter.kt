/*
 * Builds chat notice text for polls attached to call-log entries and opens a poll's detail page in
 * a webview. The class wraps an integer type, and its companion holds nine preallocated instances,
 * a shared instance slot and a volatile flag used for one-time native library loading. The two
 * text builders format a localized string and, when clickable, find where the poll title lands by
 * formatting the same resource with marker characters, then attach a PollClickSpan over the title.
 * openPollDetail works out the user's role, whether the poll has ended and where it was opened
 * from, sends these to Tracker, resolves a host and launches the page with a JSON trace payload.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.hardware.camera2.CaptureResult
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.poll.ROPoll
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.settings.TestServerConfig
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment
import com.cyvabex.kids.android.R
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class MultiAdapter(@JvmField val type: Int) {

    /**
     * The first argument is ignored; only type is kept.
     */
    constructor(o: Any?, type: Int) : this(type)

    companion object {
        @JvmField var instance: MultiAdapter? = null
        // Volatile so the unlocked check in loadNativeLibraries sees a true written by another
        // thread under the lock.
        @Volatile @JvmField var librariesLoaded = false
        @JvmField val INSTANCE_1 = MultiAdapter(1)
        @JvmField val INSTANCE_2 = MultiAdapter(2)
        @JvmField val INSTANCE_3 = MultiAdapter(3)
        @JvmField val INSTANCE_4 = MultiAdapter(4)
        @JvmField val INSTANCE_5 = MultiAdapter(5)
        @JvmField val INSTANCE_6 = MultiAdapter(6)
        @JvmField val INSTANCE_7 = MultiAdapter(7)
        @JvmField val INSTANCE_8 = MultiAdapter(8)
        @JvmField val INSTANCE_9 = MultiAdapter(9)

        @JvmStatic
        fun pollEndedText(context: Context, log: CallLog, clickable: Boolean): CharSequence {
            // Without a poll the plain ended string is returned, and it is never clickable.
            val poll = log.getPoll() ?: return context.getString(R.string.poll_ended)
            val string = context.getString(R.string.poll_ended_message, poll.title)
            if (!clickable) {
                return string
            }
            // The span start is found by formatting with "@" and locating it, and the title is
            // assumed to begin there.
            val template = context.getString(R.string.poll_ended_message, "@")
            val start = template.indexOf("@")
            val peerId = log.getPeerUid()
            // Example: if the template formats to "Poll @ ended", start is 5, and a title "Lunch"
            // gives a span over 5 to 10.
            val end = poll.title.length + start
            val builder = SpannableStringBuilder(string)
            builder.setSpan(PollClickSpan(poll, peerId, context, 2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return builder
        }

        @JvmStatic
        fun pollVotedText(context: Context, log: CallLog, clickable: Boolean): CharSequence {
            // Without a poll only the sender's name is shown, and the text is not clickable.
            val poll = log.getPoll() ?: return context.getString(R.string.poll_voted, log.getSenderName())
            val string = context.getString(R.string.poll_voted_message, log.getSenderName(), poll.title)
            if (!clickable) {
                return string
            }
            // "&" fills the sender slot, so start is correct only for a one-character name. The
            // title is therefore searched for in the real string from start onward. Example: "&
            // voted in @" gives start 11, "Ann voted in Lunch" gives tail "n Lunch" and offset 2,
            // so the span covers 13 to 18.
            val template = context.getString(R.string.poll_voted_message, "&", "@")
            val start = template.indexOf("@")
            val tail = string.substring(start)
            val title = poll.title
            val offset = tail.indexOf(title)
            val peerId = log.getPeerUid()
            val spanStart = start + offset
            val spanEnd = poll.title.length + spanStart
            val builder = SpannableStringBuilder(string)
            builder.setSpan(PollClickSpan(poll, peerId, context, 2), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return builder
        }

        @JvmStatic
        fun openPollDetail(context: Context, poll: ROPoll, fromId: String?) {
            val uid = JTProfileManager.getInstance().ueUid
            // The user is the creator when creatorUid equals the current profile uid. Otherwise
            // the role is voter or invitee, depending on the vote flag.
            val userType = when (poll.creatorUid) {
                uid -> "creator"
                else -> if (poll.isHasVoted) "voter" else "invitee"
            }
            // Clamping the remaining time at zero makes ended true exactly when endTime is at or
            // before Clock.now().
            val ended = (poll.endTime - Clock.now()).coerceAtLeast(0L) <= 0L
            // A null or empty id, or a group id, gives "group", and anything else gives "1v1". The
            // same value is used both for tracking and as the webview's origin argument.
            val from = if (fromId.isNullOrEmpty() || AccountIds.isGroupId(fromId)) "group" else "1v1"
            val fromPair = Pair("from", from)
            val userTypePair = Pair("userType", userType)
            val endedText = NullSafe.toSafeString(ended)
            Tracker.track("pollClick", mapOf(fromPair, userTypePair, Pair("isEnded", endedText)))
            // The host is picked from the test-server setting only while the cached link is null,
            // and it is then stored so later calls reuse it.
            var host = ShareLinkUtil.cachedLink
            if (host == null) {
                host = if (TestServerConfig.isTestServer()) "test.h5.chat.example" else "h5.chat.example"
                ShareLinkUtil.cachedLink = host
            }
            WebviewLauncher.open(
                context,
                "https://" + host + "/poll/?page=detail" + "&pollId=" + poll.pollId,
                from,
                null,
                "poll",
                JSONObject()
                    .put("traceData", JSONObject()
                        .put("extra", JSONObject()
                            .put("detail", "pollDetail")
                            .put("userType", userType)
                            .put("isEnded", NullSafe.toSafeString(ended))))
                    .toString(),
                40
            )
        }
    }

    /**
     * The first check skips the lock once loading is done. The second check, under the lock, stops
     * a caller that waited on this instance from loading again.
     */
    fun loadNativeLibraries() {
        if (librariesLoaded) {
            return
        }
        synchronized(this) {
            if (!librariesLoaded) {
                try {
                    System.loadLibrary("onnxruntime")
                } catch (e: UnsatisfiedLinkError) {
                    // Optional; the JNI library below is loaded either way.
                }
                // If this load throws, the flag stays false, so a later call tries again.
                System.loadLibrary("onnxruntime4j_jni")
                librariesLoaded = true
                return
            }
        }
    }
}
