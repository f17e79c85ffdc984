package unnamed

import android.net.Uri
import android.os.Build
import com.dalviza.talk.stt.runtime.ZipformerAsrEngineFactory
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.realm.RealmHelper
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Speech to text of voice messages: the model that serves a language (getSTTInfo), and the
 * transcription of a message's audio on the phone (startSpeechToText) by the Zipformer engine that
 * ZipformerAsrEngineFactory makes over the installed model's files. The message keeps the outcome:
 * its state (CallLog.transcribeStatus), its transcript (fileUrl.transcript) or error code
 * (CallLog.transcriptStatus), which the voice row shows.
 */
class STTBiz private constructor() {

    /** The model of a language (sttId): the host's entry, when its catalog could be read, and its folder once installed. */
    class STTInfo(val sttId: String?, val model: SpeechToTextModelEntry?, val installedDir: File?) {
        /** No model serves the language. */
        val isDisabled: Boolean
            get() = model == null && installedDir == null

        /** The files a transcription still has to download. */
        val resources: List<SpeechModelFile>
            get() = if (installedDir == null && model != null) model.requiredFiles else emptyList()
    }

    private val repository = SpeechModelRepository.instance

    private val engineFactory by lazy {
        // The factory's defaults (mask 24): default runtime options, no telemetry.
        ZipformerAsrEngineFactory(ModelRegistry(), Build.SUPPORTED_ABIS.firstOrNull().orEmpty(), AppContext2.get().assets, null, null, 24, null)
    }

    /** The languages of the host's catalog, code to name (the language pick). */
    suspend fun languages(): Map<String, String> = withContext(Dispatchers.IO) {
        runCatching { repository.catalog() }.getOrDefault(emptyList()).mapNotNull { model ->
            model.languageCode?.let { it to (model.names[Locale.getDefault().language] ?: Locale.forLanguageTag(it).displayLanguage) }
        }.toMap()
    }

    /**
     * The model for sttId (a language code); without one, the installed model, else the phone's
     * language's. Null when there is neither a catalog (offline) nor an installed model.
     */
    suspend fun getSTTInfo(sttId: String?): STTInfo? = withContext(Dispatchers.IO) {
        val installed = repository.installedModelIds()
        val catalog = runCatching { repository.catalog() }.getOrDefault(emptyList())
        if (catalog.isEmpty() && installed.isEmpty()) return@withContext null
        val language = sttId ?: catalog.firstOrNull { it.getModelKey() in installed }?.languageCode ?: Locale.getDefault().language
        val model = catalog.firstOrNull { it.languageCode == language }
        val key = model?.getModelKey() ?: installed.firstOrNull().takeIf { sttId == null }
        STTInfo(language, model, key?.takeIf { it in installed }?.let { File(repository.rootDir, it) })
    }

    /** Transcribes the voice message (blocking: off the main thread), keeps the outcome on it and tells callback. */
    fun startSpeechToText(info: STTInfo, callLog: CallLog, callback: SpeechToTextCallback) {
        update(callLog) {
            it.transcribeStatus = 1
            it.transcriptStatus = null
            it.transcribeLanguage = info.sttId
        }
        var transcript: String? = null
        val errorCode: String? = try {
            val dir = info.installedDir
            // The file's link is a Uri string (a recording's is file://...).
            val localPath = runCatching { JSONObject(callLog.content.orEmpty()).optString("localPath") }.getOrNull().orEmpty()
            val audio = Uri.parse(localPath.ifEmpty { callLog.fileUrl?.localUriString.orEmpty() }).path.orEmpty()
            when {
                dir == null -> "missingLanguage"
                audio.isEmpty() || !File(audio).isFile -> "downloadFail"
                else -> {
                    val model = installedModel(dir, info.sttId)
                    val handle = engineFactory.`acquire$native_implementation_aar_release`(model)
                    val loaded = LoadedAsrEngine(model, handle.lease, handle.engine)
                    transcript = try {
                        loaded.engine.transcribe(File(audio))
                    } finally {
                        loaded.lease.close()
                    }
                    if (transcript.isNullOrEmpty()) "noSpeech" else null
                }
            }
        } catch (e: SttException) {
            Logger.log("STTBiz", "transcription of ${callLog.imdnId} failed: ${e.message}")
            e.error.code.name
        } catch (e: Exception) {
            Logger.log("STTBiz", "transcription of ${callLog.imdnId} failed: ${e.message}")
            SttErrorCode.INTERNAL_ERROR.name
        }
        update(callLog) {
            it.transcribeStatus = 0
            it.transcriptStatus = errorCode
            it.fileUrl?.transcript = transcript
        }
        callback.onFinished(callLog, transcript, errorCode)
    }

    /** The installed model in dir (its folder modelId@version): its files, by path, with their sizes. */
    private fun installedModel(dir: File, language: String?): InstalledModelLease {
        val files = dir.walkTopDown().filter { it.isFile }.associate { it.relativeTo(dir).path to it.length() }
        val modelId = dir.name.substringBefore('@')
        val version = dir.name.substringAfter('@')
        val manifest = ModelManifest(
            modelId, version, setOfNotNull(language), emptyMap<Any, Any>(), "zipformer", files, Build.SUPPORTED_ABIS.toSet(), emptySet<Any>(),
            false, false, false, "", 0L, 0L, 0L, "sherpa-onnx-zipformer", "", LogitType.LOGIT, null, emptyMap<Any, Any>()
        )
        return InstalledModelLease(modelId, version, dir, manifest)
    }

    private fun update(callLog: CallLog, change: (CallLog) -> Unit) {
        RealmHelper.getRealm().use { realm ->
            realm.executeTransaction { r ->
                r.where(CallLog::class.java).equalTo("logId", callLog.logId).findFirst()?.let(change)
            }
        }
    }

    companion object {
        private val instance by lazy { STTBiz() }

        @JvmStatic
        fun get(): STTBiz = instance
    }
}
