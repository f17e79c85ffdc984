/*
 * Wraps one call log together with the chat fragment's actions: forwarding it, running a call-log
 * action, saving a voice recording and then cleaning up on the main thread, and recalling it.
 * Recall first checks how old the entry is. Past the limit, a non-VIP user must accept a subscribe
 * dialog and then finish the personal-center flow with result code -1 before the normal
 * confirmation appears. Only a confirmed dialog reaches ChatMessageSender.recall.
 */
package unnamed

import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.rx2.awaitFirst
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.cyvabex.kids.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CallLogRecallCoroutine(
    private val viewModel: ChatSupportFragment, private val callLog: CallLog,
) {

    suspend fun forwardCallLog() {
        ChatSupportFragment.forwardCallLogs(viewModel, true, arrayOf(callLog))
    }

    suspend fun runCallLogTask() {
        viewModel.runCallLogAction(CallLogAction(callLog))
    }

    suspend fun saveAndCleanup() {
        // The pending call log is read before the save. When the save returns null, the method
        // returns and nothing is cleaned up.
        val pending = viewModel.pendingCallLog
        val saved = ChatSupportFragment.saveVoiceRecording(viewModel, viewModel.person) ?: return
        withContext(Dispatchers.Main, MediaCleanupTask(viewModel, pending, saved))
    }

    suspend fun recall() {
        // Because of abs, entries stamped in the future also count. For example, a gap of 150000
        // exceeds 120000, so a non-VIP user is sent through the subscribe flow, while a gap of
        // 90000 skips it.
        val isDangerZone = Math.abs(Clock.now() - callLog.getTimestamp()) >
                120000L && !FamilyJoinChecker.isVip()
        if (isDangerZone) {
            Logger.log(3, "JTVip", "Recall is not granted")
            val subscribed = viewModel.confirmDialog {
                title = viewModel.getString(R.string.Recall_messages_anytime)
                message = viewModel.getString(R.string.Recall_message_not_allowed_description, 2)
                positiveText = viewModel.getString(R.string.Subscribe_now)
                negativeText = viewModel.getString(R.string.Cancel)
            }.awaitFirstOrNull()
            if (subscribed != true) {
                return
            }
            val personalCenterDialog = viewModel.newPersonalCenterDialog(
                TrackSources.join("recall", "im"),
                subscribeResiseChannel = "recallMessagesAnytime"
            )
            val dialogResult = personalCenterDialog.awaitFirst()
            if (dialogResult.resultCode != -1) {
                return
            }
        }
        val result = viewModel.confirmDialog {
            message = viewModel.getString(R.string.Recall_message_confirm_description)
            positiveText = viewModel.getString(R.string.Recall)
            negativeText = viewModel.getString(R.string.Cancel)
        }.filter { it }.awaitFirstOrNull()
        if (result != null) {
            ChatMessageSender.recall(callLog)
        }
    }
}
