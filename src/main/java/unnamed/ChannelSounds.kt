package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.net.Uri

/** The sound of a notification channel (Android O and later), played with the default notification attributes. */
object ChannelSounds {
    @JvmStatic
    fun setSound(channel: NotificationChannel, uri: Uri?) {
        channel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
    }
}
