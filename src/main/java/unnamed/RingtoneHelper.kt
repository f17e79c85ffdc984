package unnamed

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone

/**
 * The custom ringtones of a ringtone owner (a group wins over a friend): the message tone is the
 * group's or friend's ringtone, the call tone the group's alternate ringtone or the friend's
 * notification ringtone (the rows ImRingtoneNotificationFragment shows).
 */
object RingtoneHelper {

    @JvmStatic
    fun getImRingtone(wg: CoroutineScopeHolder): RORingtone? =
        if (wg.group != null) wg.group.getRingtone() else wg.friend?.getRingtone()

    @JvmStatic
    fun getCallRingtone(wg: CoroutineScopeHolder): RORingtone? =
        if (wg.group != null) wg.group.getAlternateRingtone() else wg.friend?.getNotificationRingtone()

    /** The group's name, or the friend's display name. */
    @JvmStatic
    fun getRingtoneName(wg: CoroutineScopeHolder): String? =
        if (wg.group != null) wg.group.getName() else wg.friend?.let { DurationFormatter.getName(it) }
}
