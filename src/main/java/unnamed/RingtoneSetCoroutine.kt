/*
 * Applies a chosen ringtone to a group's call or IM notifications, shows a toast naming the group,
 * and refreshes the group's creator. The two functions differ only in which channel-manager update
 * they call and which message they show. Both derive the relation from the group before updating.
 */
package unnamed

import com.zenrimex.cyvabex.utils.ToastUtils

import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone
import com.cyvabex.kids.android.R

internal suspend fun ImRingtoneNotificationFragment.setCallRingtone(group: ServerGroup, ringtone: RORingtone, key: String?) {
    val relation = GroupCodes.relationOf(group)
    JTNotificationChannelManager.handleCallRingtoneUpdated(relation, ringtone, key)
    ToastUtils.show(requireContext(), getString(R.string.set_call_ringtone_success_message, group.name))
    val creator = GroupCreator.of(group)
    creator.refresh()
}

internal suspend fun ImRingtoneNotificationFragment.setImRingtone(group: ServerGroup, ringtone: RORingtone, key: String?) {
    val relation = GroupCodes.relationOf(group)
    JTNotificationChannelManager.handleImRingtoneUpdated(relation, ringtone, key)
    ToastUtils.show(requireContext(), getString(R.string.set_im_ringtone_success_message, group.name))
    val creator = GroupCreator.of(group)
    creator.refresh()
}
