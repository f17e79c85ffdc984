package unnamed

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone

/**
 * The tones a contact or a group rings with when none of its own is set: the sounds of the
 * app's message and call notification channels, as the entries of the ringtone lists (so the
 * settings rows can name them). Contacts and groups share the channels, so both get the same.
 */
object RingtoneDefaults {

    class Defaults(@JvmField val imRingtone: RORingtone?, @JvmField val callRingtone: RORingtone?)

    @JvmStatic
    fun getContactDefaults(): Defaults = channelDefaults()

    @JvmStatic
    fun getGroupDefaults(): Defaults = channelDefaults()

    private fun channelDefaults(): Defaults {
        val app = AppContext2.get()
        val im = SoundUriChecker.parseRingtone(JTNotificationChannelManager.getDefaultImSoundUri().toString())
        val call = SoundUriChecker.parseRingtone(JTNotificationChannelManager.getDefaultCallSoundUri().toString())
        return Defaults(im?.let { SoundUriChecker.resolve(it, app) }, call?.let { SoundUriChecker.resolve(it, app) })
    }
}
