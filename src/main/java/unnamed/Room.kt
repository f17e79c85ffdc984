package unnamed

import android.util.Log
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.model.Person

/**
 * Tells the screens that show some groups or people that their properties changed (a custom
 * ringtone's notification channel came or went): the change is posted on the app's Rx bus as a
 * [PropertiesChanged]; null lists stand for "all".
 */
object Room {

    class PropertiesChanged(@JvmField val groups: List<ServerGroup>?, @JvmField val properties: List<Person>?)

    @JvmStatic
    fun notifyPropertiesChanged(groups: List<ServerGroup>?, properties: List<Person>?) {
        Logger.log(Log.DEBUG, "JTNotificationChannelManager", "properties changed, groups:${groups?.size}, persons:${properties?.size}")
        EventBusProvider.INSTANCE.post(PropertiesChanged(groups, properties))
    }
}
