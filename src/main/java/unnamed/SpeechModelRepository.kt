package unnamed

import com.zenrimex.cyvabex.http.AwsApiManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The speech-to-text models: the catalog the model host serves, the models installed in the app's
 * files (one folder per model key, modelId@version) and the downloads under way with their progress.
 * The catalog's address is the system property cyvabex.stt.url when set (a local server in tests),
 * else the API host's /stt/models.
 */
class SpeechModelRepository private constructor() {

    val rootDir: File
        get() = File(AppContext2.get().filesDir, "stt_models")

    /** Percent done of each model key being downloaded. */
    val downloadProgress = MutableStateFlow<Map<String, Int>>(emptyMap())

    private val stores = ConcurrentHashMap<String, VoiceModelStore>()

    fun installedModelIds(): Set<String> =
        rootDir.listFiles { file -> file.isDirectory && !file.name.startsWith(".") }
            ?.map { it.name }?.toSet() ?: emptySet()

    /** The models the host offers. */
    fun catalog(): List<SpeechToTextModelEntry> {
        val url = System.getProperty("cyvabex.stt.url") ?: "${AwsApiManager.API_URL}/stt/models"
        val body = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("Model catalog: HTTP ${response.code}")
            response.body!!.string()
        }
        val models = JSONObject(body).getJSONArray("models")
        return (0 until models.length()).map { i ->
            val json = models.getJSONObject(i)
            val names = json.optJSONObject("names")
            val files = json.getJSONArray("requiredFiles")
            SpeechToTextModelEntry(
                json.getString("modelId"),
                json.getString("version"),
                json.optString("languageCode").ifEmpty { null },
                json.optString("baseKind").ifEmpty { null },
                names?.keys()?.asSequence()?.associateWith { names.getString(it) } ?: emptyMap(),
                json.getString("archiveUrl"),
                json.getLong("zipSizeBytes"),
                json.getString("archiveSha256"),
                (0 until files.length()).map {
                    val file = files.getJSONObject(it)
                    SpeechModelFile(file.getString("path"), file.getLong("sizeBytes"))
                },
                json.optJSONObject("manifest") ?: JSONObject(),
            )
        }
    }

    /** Downloads, checks and installs a model; false when it failed. A cancel ends it with a CancellationException. */
    suspend fun download(model: SpeechToTextModelEntry, from: String): Boolean {
        val key = model.getModelKey()
        rootDir.mkdirs()
        val store = VoiceModelStore(rootDir, key) { percent ->
            downloadProgress.update { it + (key to percent) }
        }
        if (stores.putIfAbsent(key, store) != null) return false
        Logger.log("JTSpeechToTextModelManager", "download $key from $from")
        return try {
            downloadProgress.update { it + (key to 0) }
            coroutineScope {
                VoiceModelInstallJob(store, model).run(this)
            }
        } catch (error: java.io.IOException) {
            Logger.log("JTSpeechToTextModelManager", "download $key failed at ${store.stage}: ${error.message}")
            false
        } finally {
            stores.remove(key)
            downloadProgress.update { it - key }
        }
    }

    fun cancelDownload(model: SpeechToTextModelEntry): Boolean {
        val store = stores[model.getModelKey()] ?: return false
        store.cancelled = true
        return true
    }

    fun delete(model: SpeechToTextModelEntry): Boolean = File(rootDir, model.getModelKey()).deleteRecursively()

    companion object {
        @JvmStatic
        val instance: SpeechModelRepository by lazy { SpeechModelRepository() }
    }
}
