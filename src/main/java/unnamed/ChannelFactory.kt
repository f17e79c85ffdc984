package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager

/**
 * Builds the app's notification channel groups (chats, calls) and its message and call channels
 * (Android O and later): both loud (high importance), vibrating, with a badge, shown in full on the
 * lock screen. Their sounds are set by [ChannelSounds].
 */
object ChannelFactory {
    const val CHAT_GROUP_ID = "com.zenrimex.cyvabex.group.chats"
    const val CALL_GROUP_ID = "com.zenrimex.cyvabex.group.calls"

    /** Channel groups exist from O on and the callers check the level first, so nothing is left to prepare. */
    @JvmStatic
    fun prepareGroup() {
    }

    @JvmStatic
    fun createChatGroup(name: CharSequence): NotificationChannelGroup = NotificationChannelGroup(CHAT_GROUP_ID, name)

    @JvmStatic
    fun createCallGroup(name: CharSequence): NotificationChannelGroup = NotificationChannelGroup(CALL_GROUP_ID, name)

    @JvmStatic
    fun createChannel(id: String, name: CharSequence): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)

    /** The call channel sits in the calls group and may ring through Do Not Disturb. */
    @JvmStatic
    fun configureCallSpecific(channel: NotificationChannel) {
        channel.group = CALL_GROUP_ID
        channel.setBypassDnd(true)
    }

    @JvmStatic
    fun configureBase(channel: NotificationChannel) {
        channel.enableVibration(true)
        channel.enableLights(true)
    }

    @JvmStatic
    fun configureVisibility(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }

    @JvmStatic
    fun configureBadge(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }

    @JvmStatic
    fun createOngoingChannel(name: CharSequence): NotificationChannel =
        NotificationChannel(ChannelProperties.ONGOING_CALL_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)

    @JvmStatic
    fun createSilentChannel(name: CharSequence): NotificationChannel =
        NotificationChannel(ChannelProperties.SILENT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
}
