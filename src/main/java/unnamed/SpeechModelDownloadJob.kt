/*
 * Asks the user to confirm downloading a set of speech-to-text models, then downloads them all in
 * parallel and reports failures. The dialog's title depends on whether any entry lacks a baseKind,
 * and its message shows the total size. After confirmation, the page's per-key cancel counts are
 * recorded, so a failure caused by a cancel on the page is not shown as an error. The
 * installed-model list is reloaded after every confirmed run, whatever its outcome.
 */
package unnamed

import com.zenrimex.cyvabex.ui.settings.JTSpeechToTextModelManagementNavFragment
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.getAttrResId
import com.cyvabex.kids.android.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.awaitFirstOrNull

class SpeechModelDownloadJob(
    private val fragment: JTSpeechToTextModelManagementNavFragment,
    private val models: List<SpeechToTextModelEntry>
) {
    suspend fun run() {
        val builder = ConfirmDialogBuilder(fragment).apply {
            // If any entry has a null baseKind, the title names the language of the first entry,
            // which is not necessarily the one lacking a baseKind.
            title = if (models.any { it.baseKind == null }) {
                fragment.getString(
                    R.string.speech_to_text_language_download_title,
                    LocaleNames.getLanguageName(models.first())
                )
            } else {
                fragment.getString(R.string.speech_to_text_basic_download_title)
            }
            message = fragment.getString(
                R.string.speech_to_text_download_size,
                models.sumOf { it.zipSizeBytes } / 1e6
            )
            icon = fragment.getAttrResId(R.attr.JTDialogSpeechToTextIcon)
            positiveText = fragment.getString(R.string.speech_to_text_download)
            negativeText = fragment.getString(R.string.Cancel)
        }
        val confirmed = DialogBuilderKt.show(builder).awaitFirstOrNull()
        // A false answer or no emission at all both end the job before anything is downloaded.
        if (confirmed != true) {
            return
        }
        // Missing keys count as 0, so a cancel made later on the page shows up as a change from
        // this snapshot.
        val initialCancelCounts = models.associate {
            it.getModelKey() to (fragment.cancelCounts[it.getModelKey()] ?: 0)
        }
        // True once a model of this download was canceled on the page since it started.
        val presenceChecker = {
            initialCancelCounts.any { (key, count) -> (fragment.cancelCounts[key] ?: 0) != count }
        }

        try {
            // If one download throws, coroutineScope cancels the others and rethrows that error
            // here.
            val results = coroutineScope {
                models.map { model ->
                    async(Dispatchers.IO) { fragment.viewModel.download(model, "management") }
                }.awaitAll()
            }
            // download reports failure by returning false; the toast is skipped when the user
            // canceled one of these models meanwhile.
            if (results.any { !it } && !presenceChecker()) {
                ToastUtils.show(R.string.File_download_failed)
            }
        } catch (cancel: CancellationException) {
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
                ToastUtils.show(R.string.File_download_failed)
            }
        } finally {
            fragment.loadInstalledModels()
        }
    }
}
