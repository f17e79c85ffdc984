/*
 * Settings screen for muting IM notifications and choosing IM and call ringtones for either a
 * group or a single contact, taken from the fragment arguments, with the group winning when both
 * exist. setupPreferences wires the mute switch and the two ringtone rows. onViewCreatedSupport
 * fills their summaries and attaches a Realm change listener so they refresh when the stored
 * record changes, and onDestroyView removes those listeners and the EventBus registration. Tapping
 * a ringtone row first passes the premium gate, then opens a picker whose result reaches
 * onFragmentResult and is saved by setImRingtone or setCallRingtone. Group changes are written to
 * Realm asynchronously, while contact changes are uploaded first.
 */
package unnamed

import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import com.zenrimex.cyvabex.ui.infocard.JTRelationFriendDetailsFragment
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsSupportFragment
import com.cyvabex.kids.android.R
import com.cyvabex.view.CustomGeneralPreference
import com.cyvabex.view.CustomGeneralSwitchPreference
import io.realm.RealmChangeListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The change listener interface serves only the mute switch; the two ringtone rows react through
 * click handlers instead.
 */
class ImRingtoneNotificationFragment : BaseSettingsFragment(), Preference.OnPreferenceChangeListener {
    /**
     * Assigned in setupPreferences and read in onViewCreatedSupport and onDotChangedEvent, so
     * those must run after setupPreferences or the lateinit access throws.
     */
    private lateinit var preferenceImRingtone: CustomGeneralPreference
    private lateinit var preferenceCallRingtone: CustomGeneralPreference

    // Last resolved ringtones; re-resolved only when the key or the uri changes.
    private var imRingtoneTitleCache: RORingtone? = null
    private var callRingtoneTitleCache: RORingtone? = null
    /**
     * Defaults are fetched on first use only, and each default lazy below reads just one of these
     * two, depending on whether a group is present.
     */
    private val contactRingtoneLazy = lazy { RingtoneDefaults.getContactDefaults() }
    private val groupRingtoneLazy = lazy { RingtoneDefaults.getGroupDefaults() }
    /**
     * Resolved from the fragment arguments on first access; requireArguments throws if friend or
     * group is touched before arguments are set.
     */
    private val friendLazy = lazy { ContactArguments.getFriend(requireArguments()) }
    private val groupLazy = lazy { ContactArguments.getGroup(requireArguments()) }
    /**
     * Shown in parentheses after the Default label when nothing custom is set, giving
     * Default(name); a null default leaves just Default.
     */
    private val defaultImRingtoneLazy = lazy { (if (group != null) groupRingtoneLazy.value else contactRingtoneLazy.value)?.imRingtone }
    private val defaultCallRingtoneLazy = lazy { (if (group != null) groupRingtoneLazy.value else contactRingtoneLazy.value)?.callRingtone }
    val friend: ServerFriend?
        get() = friendLazy.value
    val group: ServerGroup?
        get() = groupLazy.value

    /**
     * A ringtone with a null or empty uri counts as unset and caches null, so the summary falls
     * back to the default label. The cache is refreshed when either the key or the uri differs, so
     * a null ringtone against a null cache skips SoundUriChecker.resolve entirely.
     */
    private fun getImRingtoneTitle(ringtone: RORingtone?): String {
        if (imRingtoneTitleCache?.ringtoneKey != ringtone?.ringtoneKey || imRingtoneTitleCache?.uriString != ringtone?.uriString) {
            imRingtoneTitleCache = ringtone?.takeUnless { it.uriString.isNullOrEmpty() }?.let { SoundUriChecker.resolve(it, requireContext()) }
        }
        return imRingtoneTitleCache?.let { getString(RingtoneNames.getNameRes(it)) }
            ?: (getString(R.string.Default) +
                (defaultImRingtoneLazy.value?.let { "(" + getString(RingtoneNames.getNameRes(it)) + ")" } ?: ""))
    }

    /**
     * Same caching and fallback as getImRingtoneTitle but with its own cache and the call default,
     * so the two rows never overwrite each other's entry.
     */
    private fun getCallRingtoneTitle(ringtone: RORingtone?): String {
        if (callRingtoneTitleCache?.ringtoneKey != ringtone?.ringtoneKey || callRingtoneTitleCache?.uriString != ringtone?.uriString) {
            callRingtoneTitleCache = ringtone?.takeUnless { it.uriString.isNullOrEmpty() }?.let { SoundUriChecker.resolve(it, requireContext()) }
        }
        return callRingtoneTitleCache?.let { getString(RingtoneNames.getNameRes(it)) }
            ?: (getString(R.string.Default) +
                (defaultCallRingtoneLazy.value?.let { "(" + getString(RingtoneNames.getNameRes(it)) + ")" } ?: ""))
    }

    override fun setupPreferences() {
        addPreferencesFromResource(R.xml.custom_notifications)
        // Mute state comes from the group when present, otherwise from the friend, and is
        // unchecked when neither exists.
        findPreference<CustomGeneralSwitchPreference>("im_notification_mute")!!.run {
            setChecked((group?.let { GroupCodes.isImMuted(it) } ?: (friend?.let {
                DurationFormatter.isImMuted(
                    it
                )
            } ?: false)))
            onPreferenceChangeListener = this@ImRingtoneNotificationFragment
        }

        // Converts 20dp to pixels with rounding: density 2.75 gives 20 * 2.75 + 0.5 = 55.5,
        // truncated to 55.
        val iconPremiumSize = (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val premiumCircleIcon = DrawableUtils.getBitmapDrawable(requireContext(), R.drawable.ic_premium_circle_16, iconPremiumSize, iconPremiumSize)
        findPreference<CustomGeneralPreference>("im_ringtone")!!.apply {
            endIcon = premiumCircleIcon
            // 0 equals View.VISIBLE; notifyChanged makes the preference redraw with the new icon.
            endIconVisibility = 0
            notifyChanged()
            TalkiePodsUtil.setOnClick(this@ImRingtoneNotificationFragment, this) {
                // The gate may suspend while a purchase flow runs, so it is launched in the
                // lifecycle scope, and the picker opens only if it returns true.
                lifecycleScope.launch {
                    if (isCallRingtoneUnset()) {
                        RingtonePickers.open(this@ImRingtoneNotificationFragment, REQUEST_CODE_IM_RINGTONE)
                    }
                }
            }
            preferenceImRingtone = this
        }
        findPreference<CustomGeneralPreference>("call_ringtone")!!.apply {
            endIcon = premiumCircleIcon
            endIconVisibility = 0
            notifyChanged()
            TalkiePodsUtil.setOnClick(this@ImRingtoneNotificationFragment, this) {
                lifecycleScope.launch {
                    if (isCallRingtoneUnset()) {
                        // The request code tells onFragmentResult which ringtone the picked result
                        // belongs to.
                        RingtonePickers.open(this@ImRingtoneNotificationFragment, REQUEST_CODE_CALL_RINGTONE)
                    }
                }
            }
            preferenceCallRingtone = this
        }
    }

    /**
     * For a group the call row shows alternateRingtone; for a contact it shows
     * notificationRingtone. The IM row uses ringtone in both cases.
     */
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        group?.run {
            preferenceImRingtone.setSummary(getImRingtoneTitle(ringtone))
            preferenceCallRingtone.setSummary(getCallRingtoneTitle(alternateRingtone))
            ringtone?.run { SoundUriChecker.preload(this) }
            alternateRingtone?.run { SoundUriChecker.preload(this) }
            // Runs on every Realm update of this record; the title caches avoid re-resolving when
            // the ringtone fields did not change.
            addChangeListener(RealmChangeListener<ServerGroup> { updated ->
                preferenceImRingtone.setSummary(getImRingtoneTitle(updated.ringtone))
                preferenceCallRingtone.setSummary(getCallRingtoneTitle(updated.alternateRingtone))
            })
        } ?: friend?.run {
            preferenceImRingtone.setSummary(getImRingtoneTitle(ringtone))
            preferenceCallRingtone.setSummary(getCallRingtoneTitle(notificationRingtone))
            ringtone?.run { SoundUriChecker.preload(this) }
            notificationRingtone?.run { SoundUriChecker.preload(this) }
            addChangeListener(RealmChangeListener<ServerFriend> { updated ->
                preferenceImRingtone.setSummary(getImRingtoneTitle(updated.ringtone))
                preferenceCallRingtone.setSummary(getCallRingtoneTitle(updated.notificationRingtone))
            })
        }
        // Badges are set once here and refreshed later by onDotChangedEvent.
        preferenceImRingtone.setShowBadge(AppUtils.isCustomImRingtoneUpdateNeeded(requireContext()))
        preferenceCallRingtone.setShowBadge(AppUtils.isCustomCallRingtoneUpdateNeeded(requireContext()))
    }

    /**
     * Makes the same group-first choice as onViewCreatedSupport. removeAllChangeListeners drops
     * every listener on that record, not only the one added here.
     */
    override fun onDestroyView() {
        val group = group
        if (group != null) {
            group.removeAllChangeListeners()
        } else {
            friend?.removeAllChangeListeners()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    // True when the feature is already unlocked or the purchase flow finished with RESULT_OK.
    private suspend fun isCallRingtoneUnset(): Boolean {
        return if (JTFamilyPremiumManager.isFamilyVip()) true
        else {
            // Source tag for the purchase flow; on a group screen it becomes ("im", "group",
            // "sounds").
            val preference = group?.run { "group" } ?: "contact"
            // The purchase flow of the app's own purchase screen (the benefit id has no slot
            // there); -1 (RESULT_OK) is a completed purchase.
            return JTRxVipPurchase(this).launchPurchaseFlow(
                Analytics.source("im", preference, "sounds")
            ).awaitFirst().result == Activity.RESULT_OK
        }
    }

    override fun onFragmentResult(code: Int, result: Int, data: Bundle?) {
        super.onFragmentResult(code, result, data)
        // Cancelled results, a missing bundle or a bundle without a picked_ringtone parcelable are
        // ignored, as are request codes other than the two below.
        if (result != Activity.RESULT_OK || data == null) return
        val ringtone = BundleCompat.getParcelable(data, "picked_ringtone", RORingtone::class.java) ?: return
        when (code) {
            // Launched in the lifecycle scope because the contact path suspends on an upload.
            REQUEST_CODE_IM_RINGTONE -> lifecycleScope.launch {
                setImRingtone(
                    ringtone
                )
            }

            REQUEST_CODE_CALL_RINGTONE -> lifecycleScope.launch {
                setCallRingtone(
                    ringtone
                )
            }
        }
    }

    /**
     * Edits a detached copy so the managed object is not changed outside a transaction. The old
     * ringtone and channel id are captured before the change, so the channel manager gets both the
     * previous values and the updated target.
     */
    private suspend fun setImRingtone(ringtone: RORingtone?) {
        val group = group
        if (group != null) {
            val groupCopy = RealmHelper.getRealm().copyFromRealm(group)
            val oldRingtone = groupCopy.ringtone?.let { SoundUriChecker.copy(it) }
            val oldChannelId = groupCopy.imChannelId
            GroupCodes.setImRingtone(groupCopy, ringtone)
            // The channel is updated only in the success callback, and there is no error callback
            // or toast on the group path.
            RealmHelper.getRealm().executeTransactionAsync(
                { realm -> realm.insertOrUpdate(groupCopy) },
                {
                    // The success callback is not a suspend context, so channel handling is
                    // launched in the lifecycle scope again.
                    lifecycleScope.launch {
                        JTNotificationChannelManager.handleImRingtoneUpdated(GroupCodes.getChannelTarget(groupCopy), oldRingtone, oldChannelId)
                    }
                },
                null
            )
            return
        }
        val friend = friend ?: return
        val friendCopy = RealmHelper.getRealm().copyFromRealm(friend)
        val oldRingtone = friendCopy.ringtone?.let { SoundUriChecker.copy(it) }
        val oldChannelId = friendCopy.imChannelId
        DurationFormatter.setImRingtone(friendCopy, ringtone)
        // If the upload throws, the method returns without touching notification channels or
        // showing a toast.
        try {
            CallLogSender.uploadRingtones(friendCopy).await()
        } catch (e: Exception) {
            return
        }
        JTNotificationChannelManager.handleImRingtoneUpdated(DurationFormatter.getChannelTarget(friendCopy), oldRingtone, oldChannelId)
        ToastUtils.show(getString(R.string.set_im_ringtone_success_message, DurationFormatter.getDisplayName(friendCopy, null)))
    }

    /**
     * Same flow as setImRingtone for the call ringtone, which is stored as alternateRingtone on a
     * group and notificationRingtone on a contact, with callChannelId as the previous channel.
     */
    private suspend fun setCallRingtone(ringtone: RORingtone?) {
        val group = group
        if (group != null) {
            val groupCopy = RealmHelper.getRealm().copyFromRealm(group)
            val oldRingtone = groupCopy.alternateRingtone?.let { SoundUriChecker.copy(it) }
            val oldChannelId = groupCopy.callChannelId
            GroupCodes.setCallRingtone(groupCopy, ringtone)
            RealmHelper.getRealm().executeTransactionAsync(
                { realm -> realm.insertOrUpdate(groupCopy) },
                {
                    lifecycleScope.launch {
                        JTNotificationChannelManager.handleCallRingtoneUpdated(GroupCodes.getChannelTarget(groupCopy), oldRingtone, oldChannelId)
                    }
                },
                null
            )
            return
        }
        val friend = friend ?: return
        val friendCopy = RealmHelper.getRealm().copyFromRealm(friend)
        val oldRingtone = friendCopy.notificationRingtone?.let { SoundUriChecker.copy(it) }
        val oldChannelId = friendCopy.callChannelId
        DurationFormatter.setCallRingtone(friendCopy, ringtone)
        try {
            CallLogSender.uploadRingtones(friendCopy).await()
        } catch (e: Exception) {
            return
        }
        JTNotificationChannelManager.handleCallRingtoneUpdated(DurationFormatter.getChannelTarget(friendCopy), oldRingtone, oldChannelId)
        ToastUtils.show(getString(R.string.set_call_ringtone_success_message, DurationFormatter.getDisplayName(friendCopy, null)))
    }

    /**
     * Returning true lets the switch keep its new checked state. Any other key passes through with
     * no action.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (preference.key == "im_notification_mute") {
            val group = group
            if (group != null) {
                GroupChatActions.toggleGroupMute(requireContext(), group)
            } else {
                friend?.let { JTRelationFriendDetailsFragment.toggleMute(it) }
            }
        }
        return true
    }

    /**
     * Runs on the main thread because it updates preference views; event types other than 6 and 7
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDotChangedEvent(event: EventMessage) {
        when (event.type) {
            6 -> preferenceImRingtone.setShowBadge(AppUtils.isCustomImRingtoneUpdateNeeded(requireContext()))
            7 -> preferenceCallRingtone.setShowBadge(AppUtils.isCustomCallRingtoneUpdateNeeded(requireContext()))
        }
    }

    /**
     * Inserts the header toolbar at index 0 of a LinearLayout root so it sits above the list;
     * other root types get no header. The premium menu entry is added only for non-VIP users.
     */
    override fun toolUtils(view: View) {
        if (view !is LinearLayout) return
        val bind = DataBindingUtil.inflate<HeaderCustomNotificationsBinding>(layoutInflater, R.layout.header_custom_notifications, null, false)
        bind.toolbar.apply {
            setNavigationOnClickListener { requireActivity().onBackPressed() }
            if (!TalkiePodsUtil.isVip(this@ImRingtoneNotificationFragment)) {
                PremiumMenuHelper.addPremiumEntry(requireContext(), menu)
            }
        }
        view.addView(bind.root, 0)
    }

    companion object {
        /**
         * Distinct values so onFragmentResult can route each picker result.
         */
        private const val REQUEST_CODE_IM_RINGTONE = 1
        private const val REQUEST_CODE_CALL_RINGTONE = 2
    }
}
