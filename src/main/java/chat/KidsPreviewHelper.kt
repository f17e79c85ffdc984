package chat

import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.manager.JTParentalControlManager
import com.zenrimex.cyvabex.manager.getSensitiveUrlKey

/**
 * Kids mode: a photo or video still under (or failed) the parental sensitivity check opens no
 * preview; an unchecked incoming one starts its check, as the message row's mask does.
 */
object KidsPreviewHelper {
    /** The media's key for the sensitivity check. */
    @JvmStatic
    fun parseMediaInfo(content: String, type: String): String = getSensitiveUrlKey(content, type)

    /** True when the preview is taken over (the viewer is not opened): the incoming log is masked. */
    @JvmStatic
    fun interceptPreview(log: CallLog, fragment: BaseFragment, chatHistoryLogId: Int, chatHistoryLogImdnId: String, mediaInfo: String): Boolean {
        if (!log.isIncoming) return false
        when (log.parentalControl) {
            1 -> {
                if (!JTParentalControlManager.isCheckingSensitive(log)) {
                    if (chatHistoryLogId != 0) {
                        JTParentalControlManager.checkSensitivityForCallLogInChatHistory(log, chatHistoryLogId, chatHistoryLogImdnId)
                    } else {
                        JTParentalControlManager.checkSensitivity(log).onErrorReturnItem(false).subscribe()
                    }
                }
                return true
            }
            3, 4, 6 -> return true
        }
        return false
    }
}
