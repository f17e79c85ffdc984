package unnamed

import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.ui.settings.JTSpeechToTextModelManagementNavFragment
import kotlinx.coroutines.launch

/** The model page's summary row: kind 0 cancels the given downloads, kind 1 downloads the given models. */
class ModelListAction(
    private val fragment: JTSpeechToTextModelManagementNavFragment,
    private val models: List<SpeechToTextModelEntry>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            fragment.cancelDownloads(models)
        } else {
            fragment.viewLifecycleOwner.lifecycleScope.launch { SpeechModelDownloadJob(fragment, models).run() }
        }
    }
}
