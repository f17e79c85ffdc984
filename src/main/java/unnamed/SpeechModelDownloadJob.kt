package unnamed

import com.zenrimex.cyvabex.ui.settings.JTSpeechToTextModelManagementNavFragment
import com.cyvabex.kids.android.R
import java.util.concurrent.CancellationException

class SpeechModelDownloadJob(
    private val fragment: JTSpeechToTextModelManagementNavFragment,
    private val models: List<SpeechToTextModelEntry>
) {
    suspend fun run() {
        val builder = ConfirmDialogBuilder(fragment).apply {
            // Any model without a base kind switches to the language title, which is named from
            // the first model in the list.
            title = if (models.any { it.baseKind == null }) {
                fragment.getString(
                    R.string.speech_to_text_language_download_title,
                    LocaleNames.getLanguageName(models.first())
                )
            } else {
                fragment.getString(R.string.speech_to_text_basic_download_title)
            }
            // Bytes become decimal megabytes, so 250,000,000 bytes shows as 250.0.
            message = fragment.getString(
                R.string.speech_to_text_download_size,
                models.sumOf { it.zipSizeBytes } / 1e6
            )
            themeResId = fragment.resolveThemeAttribute(R.attr.JTDialogSpeechToTextIcon)
            positiveText = fragment.getString(R.string.speech_to_text_download)
            negativeText = fragment.getString(R.string.Cancel)
        }
        val confirmed = DialogObservables.confirm(builder).awaitValueOrNull()
        // A dismissed dialog yields null and is handled like Cancel.
        if (confirmed != true) {
            return
        }
        // Cancel counts are captured before any download starts; a key with no entry counts as 0.
        val initialCancelCounts = models.associate {
            it.getModelKey() to (fragment.cancelCounts[it.getModelKey()] ?: 0)
        }
        val presenceChecker = KeyPresenceChecker(22, initialCancelCounts, fragment)

        try {
            val downloads = models.map { model ->
                withContextSuspend(
                    DispatcherContext.shared,
                    DownloadCoroutine(model, fragment.viewModel, "management", null, null, 5)
                )
            }
            val results = downloads.awaitAll()
            // A failed download shows the toast only when the presence checker also returns false.
            if (results.any { !it } && !presenceChecker()) {
                ToastHelper.show(R.string.File_download_failed)
            }
        } catch (cancel: CancellationException) {
            // Cancellation is only logged, with no toast.
            Logger.log(
                "JTSpeechToTextModelManager",
                "settings download canceled, keys:${models.map { it.getModelKey() }.toTypedArray().contentToString()}"
            )
        } catch (error: Exception) {
            Logger.log(
                "JTSpeechToTextModelManager",
                "settings download failed:${error.message}, keys:${models.map { it.getModelKey() }.toTypedArray().contentToString()}"
            )
            if (!presenceChecker()) {
                ToastHelper.show(R.string.File_download_failed)
            }
        } finally {
            // Runs on success, failure and cancellation, so the installed list is reloaded every
            // time.
            JTSpeechToTextModelManagementNavFragment.loadInstalledModels(fragment)
        }
    }
}
