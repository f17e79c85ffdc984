/*
 * Keeps the message and call notification channels in step with the channel ids and ringtone
 * strings stored in MMKV. init must run first: it applies pending version steps, loads the stored
 * ids and sounds into the volatile fields behind the getters, builds the channel groups and
 * channels on Android O and later, and replaces any channel whose sound can no longer be played.
 * resetImChannel and resetCallChannel change a sound by copying the old channel under a new random
 * id and deleting the old one. The ringtone update handlers run in a coroutine on the app scope,
 * delete per-group or per-contact channels, and post a property-change notice to the main handler.
 * isChannelEnabled and isChannelNoticeable map an int channel type to a channel id and check the
 * system state of that channel.
 */
package unnamed

import com.zenrimex.cyvabex.mmkv.MMKVUtils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import com.cyvabex.kids.android.R
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

object JTNotificationChannelManager {

    @Volatile
    private lateinit var defaultImChannelId: String

    /**
     * Message sound parsed from the stored URI-or-key string. It is always replaced together with
     * the channel id, because a channel takes its sound when it is created.
     */
    @Volatile
    private lateinit var defaultImSoundUri: Uri

    @JvmStatic
    fun getDefaultImSoundUri(): Uri {
        return defaultImSoundUri
    }

    @JvmStatic
    fun getDefaultImChannelId(): String {
        return defaultImChannelId
    }

    /**
     * Call channel id, with the same write paths and the same init-before-read rule as the message
     * id.
     */
    @Volatile
    private lateinit var defaultCallChannelId: String

    @Volatile
    private lateinit var defaultCallSoundUri: Uri

    @JvmStatic
    fun getDefaultCallSoundUri(): Uri {
        return defaultCallSoundUri
    }

    @JvmStatic
    fun getDefaultCallChannelId(): String {
        return defaultCallChannelId
    }

    /** Run at each start (AppInitializer): the channels under their stored ids. */
    @JvmStatic
    fun init() {
        val app = AppContext2.getApplication()

        // Version init
        var pendingVersion =
            MMKVUtils.getInt("notificationChannelVersion", 0) + 1
        // The stored counter is the last version step already done, so steps start one above it. A
        // stored 0 gives pendingVersion 1 and runs steps 1 and 2. A stored 1 runs step 2 only. A
        // stored 2 gives 3, and the whole block is skipped.
        if (pendingVersion <= 2) {
            for (version in pendingVersion..2) {
                when (version) {
                    // Step 1 deletes the channels under the stored ids, falling back to the
                    // resource default ids, and saves fresh random ids. The channels themselves
                    // are built further down, from these new ids. Below O this branch does
                    // nothing, yet the counter still moves to 2, so the step never runs on a later
                    // start.
                    1 -> if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
                        // jus.notify.<UUID>
                        val notificationManager = NetworkUtils.getNotificationManager(app)
                        notificationManager.deleteNotificationChannel(
                            MMKVUtils.getString(
                                "key_ringtone_im_channel_id",
                                app.getString(R.string.default_im_notification_channel_id)
                            )
                        )
                        val imChannelId = "jus.notify.${UUID.randomUUID()}"
                        MMKVUtils.setString("key_ringtone_im_channel_id", imChannelId)
                        notificationManager.deleteNotificationChannel(
                            MMKVUtils.getString(
                                "key_ringtone_call_channel_id",
                                app.getString(R.string.default_call_notification_channel_id)
                            )
                        )
                        val callChannelId = "jus.notify.${UUID.randomUUID()}"
                        MMKVUtils.setString("key_ringtone_call_channel_id", callChannelId)
                    }
                    // Step 2 only posts a property-change notice with null groups and properties
                    // to the main handler. In the same pass it runs after step 1.
                    2 -> {
                        MainHandler.handler.post {
                            Room.notifyPropertiesChanged(
                                groups = null,
                                properties = null
                            )
                        }
                    }
                }
            }
            // Written once after the loop, so a crash partway through repeats every pending step
            // on the next start.
            MMKVUtils.setInt("notificationChannelVersion", 2)
        }

        // Sounds

        defaultImChannelId = MMKVUtils.getString(
            "key_ringtone_im_channel_id",
            app.getString(R.string.default_im_notification_channel_id)
        )
        // Uses the stored sound string if present, otherwise the default message ringtone from
        // ProHelper.
        defaultImSoundUri = Uri.parse(
            MMKVUtils.getString(
                "key_ringtone_im_uri_or_key",
                ProHelper.getInstance().getDefaultMessageRingtoneUri(app)
            )
        )

        defaultCallChannelId = MMKVUtils.getString(
            "key_ringtone_call_channel_id",
            app.getString(R.string.default_call_notification_channel_id)
        )
        defaultCallSoundUri = Uri.parse(
            MMKVUtils.getString(
                "key_ringtone_call_uri_or_key",
                ProHelper.getInstance().getDefaultCallRingtoneUri(app)
            )
        )

        // Channel groups and channels exist only from Android O. Below it, only the fields set
        // above and the sound check at the end apply.
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            // Create channels if needed

            val nm = NetworkUtils.getNotificationManager(app)

            // Create the group for communication
            ChannelFactory.prepareGroup()
            nm.createNotificationChannelGroup(
                ChannelFactory.createChatGroup(app.resources.getString(R.string.chats))
            )
            var imChannel = nm.getNotificationChannel(getDefaultImChannelId())
            val defaultImChannelName = app.getString(R.string.Messages)
            // The channel is rebuilt under the same id when it is missing, or when its name
            // differs from the current resource string, for example after a language change.
            // Otherwise the existing channel, with any user edits, is left as it is.
            if (imChannel == null || imChannel.name != defaultImChannelName) {
                ChannelHelper.prepare()
                imChannel = ChannelFactory.createChannel(getDefaultImChannelId(), defaultImChannelName)
                ChannelProperties.setDefaults(imChannel)
                ChannelFactory.configureBase(imChannel)
                ChannelFactory.configureVisibility(imChannel)
                ChannelFactory.configureBadge(imChannel)
                val defaultSoundUri = getDefaultImSoundUri()
                val defaultSoundAttrs = Notification.AUDIO_ATTRIBUTES_DEFAULT
                ChannelSounds.setSound(imChannel, defaultSoundUri)
                ChannelProperties.finish(imChannel)
                nm.createNotificationChannel(imChannel)
            }
            // imChannel is non-null on both paths here, so the log pairs the stored sound with the
            // sound the channel really has.
            Logger.f(Log.DEBUG, "JTNotificationChannelManager",
                "init default im channel sound:${getDefaultImSoundUri()} -> ${imChannel.sound}"
            )

            // Create the group for calls
            ChannelFactory.prepareGroup()
            nm.createNotificationChannelGroup(
                ChannelFactory.createCallGroup(app.resources.getString(R.string.Calls))
            )
            var callChannel = nm.getNotificationChannel(getDefaultCallChannelId())
            val defaultCallChannelName = app.getString(R.string.Incoming_calls)
            // Same missing-or-renamed rule as the message channel, with call-specific setup
            // applied before the shared base, visibility and badge steps.
            if (callChannel == null || callChannel.name != defaultCallChannelName) {
                ChannelHelper.prepare()
                callChannel = ChannelFactory.createChannel(getDefaultCallChannelId(), defaultCallChannelName)
                ChannelFactory.configureCallSpecific(callChannel)
                ChannelFactory.configureBase(callChannel)
                ChannelFactory.configureVisibility(callChannel)
                ChannelFactory.configureBadge(callChannel)
                val defaultSoundUri = getDefaultCallSoundUri()
                val defaultSoundAttrs = Notification.AUDIO_ATTRIBUTES_DEFAULT
                ChannelSounds.setSound(callChannel, defaultSoundUri)
                ChannelProperties.finish(callChannel)
                nm.createNotificationChannel(callChannel)
            }
            Logger.f(Log.DEBUG, "JTNotificationChannelManager",
                "init default call channel sound:${getDefaultCallSoundUri()} -> ${callChannel.sound}"
            )

            // Create the channel for ongoing call
            val ongoingCallChannel = ChannelProperties.findOngoingChannel(nm)
            val defaultOngoingCallChannelName = app.getString(R.string.Ongoing_calls)
            if (ongoingCallChannel == null || ongoingCallChannel.name != defaultOngoingCallChannelName) {
                // Create the channel for ongoing call
                ChannelHelper.prepare()
                val ongoingCallChannel = ChannelFactory.createOngoingChannel(defaultOngoingCallChannelName)
                ChannelHelper.applyDefaults(ongoingCallChannel)
                ChannelProperties.configure(ongoingCallChannel)
                ChannelProperties.configureBehavior(ongoingCallChannel)
                ChannelProperties.configureVisibility(ongoingCallChannel)
                ChannelProperties.finish(ongoingCallChannel)
                nm.createNotificationChannel(ongoingCallChannel)
            }

            // Create the channel for silent notifications
            val silentChannel = ChannelProperties.findSilentChannel(nm)
            val defaultSilentChannelName = app.getString(R.string.notification_channel_silent)
            if (silentChannel == null || silentChannel.name != defaultSilentChannelName) {
                // Create the channel for silent notifications
                ChannelHelper.prepare()
                val silentChannel =
                    ChannelFactory.createSilentChannel(defaultSilentChannelName)
                ChannelHelper.applyDefaults(silentChannel)
                ChannelProperties.configure(silentChannel)
                ChannelProperties.configureBehavior(silentChannel)
                ChannelProperties.configureVisibility(silentChannel)
                ChannelProperties.finish(silentChannel)
                nm.createNotificationChannel(silentChannel)
            }
        }

        // Fix sounds

        if (!SoundUriChecker.isAvailable(app, getDefaultImSoundUri())) {
            val defaultImUri = ProHelper.getInstance().getDefaultMessageRingtoneUri(app)
            resetImChannel(app, defaultImUri)
        }
        if (!SoundUriChecker.isAvailable(app, getDefaultCallSoundUri())) {
            val defaultCallUri = ProHelper.getInstance().getDefaultCallRingtoneUri(app)
            resetCallChannel(app, defaultCallUri)
        }

        Logger.f(Log.DEBUG, "JTNotificationChannelManager", "notification channel init ok")
    }

    @JvmStatic
    fun resetImChannel(context: ContextWrapper, uriOrKey: String) {
        // Android ignores sound changes on a channel that already exists, so a new sound needs a
        // new channel id. The new id and sound are stored before any channel work, so the next
        // init reads them.
        val newChannelId = "jus.notify.${UUID.randomUUID()}"
        MMKVUtils.setString("key_ringtone_im_channel_id", newChannelId)
        MMKVUtils.setString("key_ringtone_im_uri_or_key", uriOrKey)
        // The old id has to be read before the field is overwritten, because it names the channel
        // that is copied and then deleted.
        val oldChannelId = getDefaultImChannelId()
        defaultImChannelId = newChannelId
        defaultImSoundUri = Uri.parse(uriOrKey)

        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            val notificationManager = NetworkUtils.getNotificationManager(context)
            val oldChannel = notificationManager.getNotificationChannel(oldChannelId)
            val newChannel = copyChannel(
                oldChannel,
                newChannelId,
                context.getString(R.string.Messages),
                getDefaultImSoundUri()
            )
            // The new channel is created before the old one is deleted, so the user's importance,
            // vibration, light and visibility settings carry over from the copy.
            notificationManager.createNotificationChannel(newChannel)
            notificationManager.deleteNotificationChannel(oldChannelId)
            TextUtils.isEmpty(null)
        }
    }

    @JvmStatic
    fun resetCallChannel(context: ContextWrapper, uriOrKey: String) {
        // Same sequence as resetImChannel, applied to the call id, the call sound keys and the
        // call channel name.
        val newChannelId = "jus.notify.${UUID.randomUUID()}"
        MMKVUtils.setString("key_ringtone_call_channel_id", newChannelId)
        MMKVUtils.setString("key_ringtone_call_uri_or_key", uriOrKey)
        val oldChannelId = getDefaultCallChannelId()
        defaultCallChannelId = newChannelId
        defaultCallSoundUri = Uri.parse(uriOrKey)

        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            val notificationManager = NetworkUtils.getNotificationManager(context)
            val oldChannel = notificationManager.getNotificationChannel(oldChannelId)
            val newChannel = copyChannel(
                oldChannel,
                newChannelId,
                context.getString(R.string.Incoming_calls),
                getDefaultCallSoundUri()
            )
            notificationManager.createNotificationChannel(newChannel)
            notificationManager.deleteNotificationChannel(oldChannelId)
            TextUtils.isEmpty(null)
        }
    }

    @JvmStatic
    fun deleteChannel(channelId: String) {
        // Below O there are no channels, so the call does nothing and logs nothing.
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            val app = AppContext2.getApplication()
            val nm = NetworkUtils.getNotificationManager(app)
            nm.deleteNotificationChannel(channelId)
            Logger.f(Log.DEBUG, "JTNotificationChannelManager", "delete notification channel for channelId:$channelId")
        }
    }

    /**
     * Builds, but does not register, a channel that takes the given id and keeps the existing
     * channel's importance, group, audio attributes, DND bypass, vibration, lock-screen
     * visibility, badge and lights. A null name or URI keeps the existing one. The caller passes
     * the result to createNotificationChannel.
     */
    fun copyChannel(
        existing: NotificationChannel,
        channelId: String?,
        channelName: String?,
        audioUri: Uri?
    ): NotificationChannel {
        ChannelHelper.prepare()
        val newChannel = ChannelProperties.createChannel(
            existing.importance,
            channelName ?: existing.name,
            channelId
        )

        newChannel.group = existing.group
        newChannel.setSound(audioUri ?: existing.sound, existing.audioAttributes)
        newChannel.setBypassDnd(existing.canBypassDnd())
        newChannel.vibrationPattern = existing.vibrationPattern
        newChannel.enableVibration(existing.shouldVibrate())
        newChannel.lockscreenVisibility = existing.lockscreenVisibility
        newChannel.setShowBadge(existing.canShowBadge())
        newChannel.lightColor = existing.lightColor
        newChannel.enableLights(existing.shouldShowLights())
        // Conversation links exist from Android R and are copied only when the existing channel
        // belongs to a conversation.
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
            if (existing.conversationId != null) {
                val parentChannelId: String = existing.parentChannelId
                val conversationId: String = existing.conversationId
                newChannel.setConversationId(parentChannelId, conversationId)
            }
        }

        return newChannel
    }

    suspend fun handleImRingtoneUpdated(
        wg: CoroutineScopeHolder,
        oldServerRingtone: RORingtone?,
        oldApiChannelId: String?
    ) {
        // Key and URI string are both compared, and null counts as equal to null. Old null and new
        // null returns at once. Old null and a new ringtone with a key goes on.
        val newServerRingtone = RingtoneHelper.getImRingtone(wg)
        if (oldServerRingtone?.getRingtoneKey() == newServerRingtone?.getRingtoneKey() &&
            oldServerRingtone?.getUriString() == newServerRingtone?.getUriString()
        ) {
            return
        }
        val callName = RingtoneHelper.getRingtoneName(wg)
        Logger.f(Log.DEBUG, "JTNotificationChannelManager", "handleImRingtoneUpdated success," +
                " ringtone:$oldServerRingtone -> $newServerRingtone, $callName"
        )

        // Delete the previous channel if any
        oldApiChannelId?.let(this::deleteChannel)

        // The passed old channel id has already been deleted at this point, so below Android R
        // that deletion is the only effect.
        if (!SdkUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
            return
        }

        // Past here, the per-chat channel is removed only when the old or the new ringtone is
        // null, meaning a ringtone was added or cleared. A change between two set ringtones ends
        // after the deletion above.
        if (newServerRingtone != null && oldServerRingtone != null) {
            return
        }

        // The group path handles the update and returns. The contact path below runs only when
        // there is no group.
        wg.group?.let { group ->
            val persons = wg.members.toList()
            val groupId = group.id

            // Delete the group's ringtone notification channel if any
            withContext(Dispatchers.IO) {
                // The id lookup runs on the IO dispatcher. A null result means there is no channel
                // to delete.
                RingtoneChannels.groupImChannelId(groupId)
            }?.let { deleteChannel(it) }

            // Notify change
            MainHandler.handler.post {
                // notifyPropertiesChanged
                Room.notifyPropertiesChanged(
                    groups = null,
                    properties = persons
                )
            }
            return
        }

        // With neither a group nor a friend, the method returns without posting a notice.
        val fs = wg.friend ?: return
        val persons = wg.members.toList()
        val contact = Person.fromServerFriend(fs)

        // Delete the contact's ringtone notification channel if any
        withContext(Dispatchers.IO) {
            // Same IO lookup as the group path, keyed by the Person built from the friend data.
            RingtoneChannels.personImChannelId(contact)
        }?.let { deleteChannel(it) }

        // Notify change
        MainHandler.handler.post {
            // notifyPropertiesChanged
            Room.notifyPropertiesChanged(
                groups = null,
                properties = persons
            )
        }
    }

    /**
     * Same steps as handleImRingtoneUpdated, using the call ringtone and the call channel lookups.
     */
    suspend fun handleCallRingtoneUpdated(
        wg: CoroutineScopeHolder,
        oldServerRingtone: RORingtone?,
        oldApiChannelId: String?
    ) {
        val newServerRingtone = RingtoneHelper.getCallRingtone(wg)
        if (oldServerRingtone?.getRingtoneKey() == newServerRingtone?.getRingtoneKey() &&
            oldServerRingtone?.getUriString() == newServerRingtone?.getUriString()
        ) {
            return
        }
        val callName = RingtoneHelper.getRingtoneName(wg)
        Logger.f(Log.DEBUG, "JTNotificationChannelManager", "handleCallRingtoneUpdated success," +
                " ringtone:$oldServerRingtone -> $newServerRingtone, $callName"
        )

        // Delete the previous channel if any
        oldApiChannelId?.let(this::deleteChannel)

        if (!SdkUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
            return
        }

        // Same rule as the message handler: only an added or cleared call ringtone reaches the
        // per-chat deletion.
        if (newServerRingtone != null && oldServerRingtone != null) {
            return
        }

        wg.group?.let { group ->
            val persons = wg.members.toList()
            val groupId = group.id

            // Delete the group's ringtone notification channel if any
            withContext(Dispatchers.IO) {
                RingtoneChannels.groupCallChannelId(groupId)
            }?.let { deleteChannel(it) }

            // Notify change
            MainHandler.handler.post {
                // notifyPropertiesChanged
                Room.notifyPropertiesChanged(
                    groups = null,
                    properties = persons
                )
            }
            return
        }

        val fs = wg.friend ?: return
        val persons = wg.members.toList()
        val contact = Person.fromServerFriend(fs)

        // Delete the contact's ringtone notification channel if any
        withContext(Dispatchers.IO) {
            RingtoneChannels.personCallChannelId(contact)
        }?.let { deleteChannel(it) }

        // Notify change
        MainHandler.handler.post {
            // notifyPropertiesChanged
            Room.notifyPropertiesChanged(
                groups = null,
                properties = persons
            )
        }
    }

    fun updateRingtone(
        wg: CoroutineScopeHolder,
        serverImRingtone: RORingtone?,
        apiImChannelId: String?,
        serverCallRingtone: RORingtone?,
        apiCallChannelId: String?
    ) {
        // Both handlers run one after the other in a single app-scope coroutine, so the call
        // update starts only after the message update ends. updateRingtone itself returns at once.
        DispatcherProvider.appScope().launch {
            handleImRingtoneUpdated(wg,
                serverImRingtone,
                apiImChannelId
            )
            handleCallRingtoneUpdated(wg,
                serverCallRingtone,
                apiCallChannelId
            )
        }
    }

    @JvmStatic
    fun isChannelEnabled(context: Context, channelType: Int): Boolean {
        // When notifications are off app-wide, every channel type reports false, even below O.
        val enabled =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (!enabled) {
            // Always failed if notifications is disabled
            return false
        }

        // Type 0 is the message channel and 1 the call channel, both read from the fields. Type 2
        // is a fixed silent id, and any other value, negatives included, is the fixed ongoing-call
        // id.
        val channelId: String = when (channelType) {
            0 -> {
                // Get channel id of direct message for now
                getDefaultImChannelId()
            }
            1 -> {
                // Get channel id of direct call for now
                getDefaultCallChannelId()
            }
            2 -> {
                // Get id of silent channel
                "com.zenrimex.cyvabex.silent.v7"
            }
            else -> {
                // Get id of ongoing channel
                "com.zenrimex.cyvabex.ongoing.call"
            }
        }

        // Below O there are no per-channel settings, so the app-wide check above decides alone.
        val supported = SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)
        if (!supported) {
            return true
        }

        val nm = NetworkUtils.getNotificationManager(context)
        val ongoing = nm.getNotificationChannel(channelId)

        // A channel that is missing or set to IMPORTANCE_NONE counts as disabled and is logged as
        // a warning.
        val result = ongoing != null && ongoing.importance != NotificationManager.IMPORTANCE_NONE

        if (!result) {
            Logger.warn(
                "JTNotificationChannelManager", "Notification channel (type:$channelType, channelId:$channelId) is not enabled"
            )
        }

        return result
    }

    @JvmStatic
    fun isChannelNoticeable(context: Context, channelType: Int): Boolean {
        // Same app-wide check and type-to-id mapping as isChannelEnabled. Only the per-channel
        // test below differs.
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (!enabled) {
            // Always failed if notifications is disabled
            return false
        }

        val channelId: String = when (channelType) {
            0 -> {
                // Get channel id of direct message for now
                getDefaultImChannelId()
            }
            1 -> {
                // Get channel id of direct call for now
                getDefaultCallChannelId()
            }
            2 -> {
                // Get id of silent channel
                "com.zenrimex.cyvabex.silent.v7"
            }
            else -> {
                // Get id of ongoing channel
                "com.zenrimex.cyvabex.ongoing.call"
            }
        }

        val supported = SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)
        if (!supported) {
            return true
        }

        val nm = NetworkUtils.getNotificationManager(context)
        val ongoing = nm.getNotificationChannel(channelId)

        // Types 0 and 1 need IMPORTANCE_HIGH or more, a sound and vibration. A call channel at
        // IMPORTANCE_DEFAULT (3, below HIGH 4) fails. Other types only need to be above
        // IMPORTANCE_MIN, so LOW passes.
        val result = if (channelType == 0 || channelType == 1) {
            ongoing != null && ongoing.importance >= NotificationManager.IMPORTANCE_HIGH &&
                    ongoing.sound != null && ongoing.shouldVibrate()
        } else {
            ongoing != null && ongoing.importance > NotificationManager.IMPORTANCE_MIN
        }

        if (!result) {
            Logger.warn(
                "JTNotificationChannelManager", "Notification channel (type:$channelType, channelId:$channelId) is not noticeable"
            )
        }

        return result
    }

}
