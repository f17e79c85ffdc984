package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * Settings of the app's notification channels (Android O and later): the message channel's group,
 * the quiet ongoing-call and silent channels (no badge, no vibration, shown on the lock screen), and
 * lookups of the fixed-id channels.
 */
object ChannelProperties {
    const val ONGOING_CALL_CHANNEL_ID = "com.zenrimex.cyvabex.ongoing.call"
    const val SILENT_CHANNEL_ID = "com.zenrimex.cyvabex.silent.v7"

    /** The message channel sits in the chats group. */
    @JvmStatic
    fun setDefaults(channel: NotificationChannel) {
        channel.group = ChannelFactory.CHAT_GROUP_ID
    }

    @JvmStatic
    fun finish(channel: NotificationChannel) {
        channel.description = channel.name?.toString()
    }

    @JvmStatic
    fun findOngoingChannel(nm: NotificationManager): NotificationChannel? = nm.getNotificationChannel(ONGOING_CALL_CHANNEL_ID)

    @JvmStatic
    fun findSilentChannel(nm: NotificationManager): NotificationChannel? = nm.getNotificationChannel(SILENT_CHANNEL_ID)

    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.setShowBadge(false)
    }

    @JvmStatic
    fun configureBehavior(channel: NotificationChannel) {
        channel.enableVibration(false)
        channel.enableLights(false)
    }

    @JvmStatic
    fun configureVisibility(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }

    @JvmStatic
    fun createChannel(importance: Int, name: CharSequence?, id: String?): NotificationChannel =
        NotificationChannel(id, name, importance)
}
