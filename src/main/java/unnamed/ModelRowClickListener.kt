package unnamed

import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.ui.settings.JTSpeechToTextModelManagementNavFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A model row's action on the model management page: a download under way is canceled, an installed
 * model is deleted, any other is downloaded.
 */
class ModelRowClickListener(
    private val progress: Int?,
    private val fragment: JTSpeechToTextModelManagementNavFragment,
    private val model: SpeechToTextModelEntry,
    private val installed: Boolean,
) : () -> Unit {
    override fun invoke() {
        when {
            progress != null -> fragment.cancelDownloads(listOf(model))
            installed -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.IO) { fragment.viewModel.delete(model) }
                fragment.loadInstalledModels()
            }
            else -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                SpeechModelDownloadJob(fragment, listOf(model)).run()
            }
        }
    }
}
