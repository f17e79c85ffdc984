package unnamed

import android.app.NotificationManager
import android.os.Build
import com.zenrimex.cyvabex.model.Person

/**
 * The per-conversation notification channels Android (11+) makes when the user customises a
 * conversation: a child of the message or call channel whose conversation id is the group's id or
 * the contact's uid (the ids of their shortcuts). Each lookup gives the channel's id, null if there
 * is none.
 */
object RingtoneChannels {

    @JvmStatic
    fun groupImChannelId(groupId: String?): String? =
        conversationChannelId(JTNotificationChannelManager.getDefaultImChannelId(), groupId)

    @JvmStatic
    fun groupCallChannelId(groupId: String?): String? =
        conversationChannelId(JTNotificationChannelManager.getDefaultCallChannelId(), groupId)

    @JvmStatic
    fun personImChannelId(person: Person): String? =
        conversationChannelId(JTNotificationChannelManager.getDefaultImChannelId(), person.uid)

    @JvmStatic
    fun personCallChannelId(person: Person): String? =
        conversationChannelId(JTNotificationChannelManager.getDefaultCallChannelId(), person.uid)

    private fun conversationChannelId(parentChannelId: String, conversationId: String?): String? {
        if (conversationId.isNullOrEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        val nm = AppContext2.get().getSystemService(NotificationManager::class.java) ?: return null
        // Without a conversation channel the parent channel comes back, which is not one to delete.
        val channel = nm.getNotificationChannel(parentChannelId, conversationId) ?: return null
        return if (channel.conversationId == conversationId) channel.id else null
    }
}
