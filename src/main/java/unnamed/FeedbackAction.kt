package unnamed

import androidx.lifecycle.lifecycleScope
import com.cyvabex.kids.android.R
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment
import com.zenrimex.cyvabex.utils.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The feedback screen's actions (FeedbackNavFragment), told apart by kind: 0 is the menu's Send
 * (text shorter than the minimum gets an error dialog; else the attachments are uploaded and the
 * report is sent as a user-triggered feedback report, then the screen closes), 1 closes the
 * screen, 2 returns to the text field (after an error dialog).
 */
class FeedbackAction(
    private val fragment: FeedbackNavFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> send()
            // The feedback page is its screen's only page: nothing to pop closes the screen.
            1 -> if (!fragment.navigateUp()) fragment.requireActivity().finish()
            else -> fragment.binding.feedbackText.requestFocus()
        }
    }

    private fun send() {
        val text = fragment.getFeedbackText()
        val minLength = FeedbackNavFragment.getMinDescriptionLength()
        if (text.length < minLength) {
            fragment.showErrorDialog(
                fragment.getString(R.string.Please_describe_your_feedback_hint_format, minLength),
                FeedbackAction(fragment, 2)
            )
            return
        }
        fragment.updateSendButton(false)
        fragment.disposable = fragment.lifecycleScope.launch {
            try {
                val links = fragment.mediaItems.toList().map { fragment.processMediaFile(it).toString() }
                JTAliyunSLSAgent.sendReport(
                    category = JTAliyunSLSAgent.JTFeedbackCategory.Other.value,
                    description = text,
                    extras = if (links.isEmpty()) null else mapOf("media" to links.joinToString(",")),
                    trigger = JTAliyunSLSAgent.JTTrigger.User
                )
                ToastUtils.show(R.string.Thank_you_for_your_report)
                FeedbackAction(fragment, 1).invoke()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                fragment.updateSendButton(true)
                fragment.showErrorDialog(fragment.getString(R.string.send_failed), FeedbackAction(fragment, 2))
            }
        }
    }
}
