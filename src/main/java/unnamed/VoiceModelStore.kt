package unnamed

import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Job
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.oss.http.HttpOSSHelper

/**
 * The on-disk side of one speech-to-text model's install (VoiceModelInstallJob): the models' folder,
 * the model's archive kept there between tries, the install's stage, progress and cancellation, and
 * the model's folder published under its key (modelId@version) once its files are checked.
 */
class VoiceModelStore(
    val rootDir: File,
    private val modelKey: String,
    private val onProgress: (Int) -> Unit,
) {
    @Volatile
    var stage: String = "queued"

    @Volatile
    var currentJob: Job? = null

    @Volatile
    var cancelled = false

    fun archiveFileFor(spec: SpeechToTextModelEntry): File = File(rootDir, ".${spec.getModelKey()}.zip")

    fun checkCancelled() {
        if (cancelled) throw CancellationException("Voice model download canceled: $modelKey")
    }

    fun progress(percent: Int) = onProgress(percent)

    fun error(code: String, message: String): IOException = IOException("$code: $message")

    /** Moves the checked model folder to its key's place, replacing an older copy. */
    fun install(modelDir: File): Boolean {
        val target = File(rootDir, modelKey)
        target.deleteRecursively()
        return modelDir.renameTo(target)
    }

    companion object {
        /** Downloads the archive through the app's file download (HttpOSSHelper), with its progress. */
        fun download(store: VoiceModelStore, spec: SpeechToTextModelEntry, archive: File) {
            try {
                HttpOSSHelper.instance.getObject(spec.archiveUrl, archive.path).blockingForEach {
                    store.checkCancelled()
                    store.progress(it.percent)
                }
            } catch (error: JTException) {
                throw store.error("downloadFail", "Model download failed: ${error.message}")
            }
        }

        fun extract(store: VoiceModelStore, archive: File, modelDir: File, requiredFreeBytes: Long) {
            val root = modelDir.canonicalPath + File.separator
            ZipInputStream(archive.inputStream()).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    store.checkCancelled()
                    val file = File(modelDir, entry.name)
                    if (!file.canonicalPath.startsWith(root)) {
                        throw store.error("invalidArchive", "Model archive entry outside the model: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        file.parentFile?.mkdirs()
                        file.outputStream().use { zip.copyTo(it) }
                    }
                }
            }
        }

        fun verifyFiles(store: VoiceModelStore, modelDir: File, spec: SpeechToTextModelEntry) {
            for (required in spec.requiredFiles) {
                val file = File(modelDir, required.path)
                if (!file.isFile || file.length() != required.sizeBytes) {
                    throw store.error("invalidModel", "Model file missing or damaged: ${required.path}")
                }
            }
        }
    }
}
