package unnamed

import androidx.appcompat.app.AlertDialog
import com.cyvabex.R
import com.zenrimex.cyvabex.im.ChatSupportFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The language of a voice message's transcription, picked from the host's catalog (current checked,
 * title the dialog's, else speech_to_text_language_select); null when dismissed.
 */
internal suspend fun ChatSupportFragment.showSpeechToTextLanguageDialog(current: String?, title: Int?): String? {
    val languages = STTBiz.get().languages()
    if (languages.isEmpty() || !isAdded) return null
    val codes = languages.keys.toList()
    return suspendCancellableCoroutine { cont ->
        var picked = codes.indexOf(current)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title ?: R.string.speech_to_text_language_select)
            .setSingleChoiceItems(languages.values.toTypedArray(), picked) { _, which -> picked = which }
            .setPositiveButton(android.R.string.ok) { _, _ -> if (cont.isActive) cont.resume(codes.getOrNull(picked)) }
            .setOnDismissListener { if (cont.isActive) cont.resume(null) }
            .show()
        cont.invokeOnCancellation { dialog.dismiss() }
    }
}

/**
 * Offers the download of the language's model (info.sttId), and another language when the message
 * had one (hasLanguage). Gives whether the model is now installed, and the language it is for.
 */
internal suspend fun ChatSupportFragment.confirmSpeechToTextDownload(info: STTBiz.STTInfo, hasLanguage: Boolean): Pair<Boolean, String?> {
    val model = info.model ?: return false to info.sttId
    val size = android.text.format.Formatter.formatShortFileSize(requireContext(), model.zipSizeBytes)
    // 1: download, 2: another language, else dismissed.
    val choice = suspendCancellableCoroutine<Int> { cont ->
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.speech_to_text_language_download_title, model.names[java.util.Locale.getDefault().language] ?: info.sttId))
            .setMessage(getString(R.string.speech_to_text_download_size, size))
            .setPositiveButton(R.string.speech_to_text_download) { _, _ -> if (cont.isActive) cont.resume(1) }
            .setOnDismissListener { if (cont.isActive) cont.resume(0) }
        if (hasLanguage) builder.setNeutralButton(R.string.speech_to_text_language_select) { _, _ -> if (cont.isActive) cont.resume(2) }
        val dialog = builder.show()
        cont.invokeOnCancellation { dialog.dismiss() }
    }
    return when (choice) {
        1 -> SpeechModelRepository.instance.download(model, "im") to info.sttId
        2 -> {
            val other = showSpeechToTextLanguageDialog(info.sttId, null) ?: return false to info.sttId
            val otherInfo = STTBiz.get().getSTTInfo(other) ?: return false to other
            if (otherInfo.resources.isEmpty()) !otherInfo.isDisabled to other else confirmSpeechToTextDownload(otherInfo, false)
        }
        else -> false to info.sttId
    }
}

/** The chat is still shown (it may have closed while a dialog was up). */
internal fun ChatSupportFragment.isVoiceCall(): Boolean = view != null
