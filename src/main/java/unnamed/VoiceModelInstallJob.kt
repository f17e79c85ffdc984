/*
 * Downloads, verifies and installs one speech model archive for a store, reporting stage names and
 * progress through the store. run works out the disk space needed and resumes or restarts the
 * archive download. It checks the archive's SHA-256 against the entry, then extracts it into a
 * randomly named staging directory under the store root, verifies the files and hands the
 * directory to store.install. Cancellation is checked between steps through both the coroutine
 * scope and the store. However run ends, the store's current job is cleared and the staging
 * directory is removed.
 */
package unnamed

import android.os.StatFs
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class VoiceModelInstallJob(
    private val store: VoiceModelStore,
    private val spec: SpeechToTextModelEntry,
) {
    suspend fun run(scope: CoroutineScope): Boolean {
        val staging = File(store.rootDir, ".staging-${UUID.randomUUID()}")
        val archive = store.archiveFileFor(spec)
        val modelDir = File(staging, "model")
        return try {
            // Twice the unpacked size plus 16 MiB of headroom; for example, files totalling 50 MiB
            // need 116 MiB free.
            val requiredFreeBytes = spec.requiredFiles
                .sumOf { file -> file.sizeBytes }
                .times(2L)
                .plus(16L * 1024L * 1024L)
            store.checkCancelled()
            // An archive longer than the expected zip size is deleted, so the download starts over
            // from zero.
            if (archive.length() > spec.zipSizeBytes && !archive.delete()) {
                throw IOException("Cannot reset model archive")
            }
            // Only the missing tail still has to fit on disk; a 30 MiB archive of a 100 MiB zip
            // needs 70 MiB more.
            val requiredDownloadBytes = spec.zipSizeBytes - archive.length()
            val availableBytes = StatFs(store.rootDir.absolutePath).availableBytes
            if (availableBytes < requiredFreeBytes + requiredDownloadBytes) {
                throw VoiceStorageException("Not enough storage for voice model")
            }
            if (!modelDir.mkdirs()) throw IOException("Cannot create model staging")
            // Only an archive that was already partly present gets one fresh download after a checksum mismatch.
            var retryAllowed = archive.length() > 0L
            // Reports the share already on disk as a percentage; 25 MB of a 100 MB zip gives 25.
            store.progress(
                (archive.length() * 100 / spec.zipSizeBytes).toInt().coerceIn(0, 100),
            )
            scope.ensureActive()
            store.checkCancelled()
            if (archive.length() < spec.zipSizeBytes) {
                store.stage = "download"
                if (!NetworkUtils.isNetworkAvailable()) throw VoiceModelAbortException()
                VoiceModelStore.download(store, spec, archive)
            }
            while (true) {
                store.stage = "archiveVerify"
                if (archive.length() != spec.zipSizeBytes) {
                    throw store.error("invalidArchive", "Incomplete model archive")
                }
                val digest = MessageDigest.getInstance("SHA-256")
                archive.inputStream().use { input ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        scope.ensureActive()
                        store.checkCancelled()
                        val read = input.read(buffer)
                        if (read < 0) break
                        digest.update(buffer, 0, read)
                    }
                }
                // The digest is compared as lowercase hex, so the entry's hash must be lowercase
                // too.
                if (digest.digest().joinToString("") { "%02x".format(it) } == spec.archiveSha256) {
                    break
                }
                // Because the archive has just been deleted, the retry below downloads the whole
                // zip again.
                if (!archive.delete()) throw IOException("Cannot reset model archive")
                store.progress(0)
                if (!retryAllowed) {
                    throw store.error("checksumMismatch", "Model archive verification failed")
                }
                retryAllowed = false
                scope.ensureActive()
                store.checkCancelled()
                if (archive.length() < spec.zipSizeBytes) {
                    store.stage = "download"
                    if (!NetworkUtils.isNetworkAvailable()) throw VoiceModelAbortException()
                    VoiceModelStore.download(store, spec, archive)
                }
            }
            store.progress(100)
            store.stage = "extract"
            VoiceModelStore.extract(store, archive, modelDir, requiredFreeBytes)
            store.checkCancelled()
            store.stage = "fileVerify"
            VoiceModelStore.verifyFiles(store, modelDir, spec)
            store.checkCancelled()
            store.stage = "publish"
            // The archive is kept unless install reports success, so a failed publish leaves it
            // for a later run.
            store.install(modelDir).also { published ->
                if (published) archive.delete()
            }
        } finally {
            store.currentJob = null
            staging.deleteRecursively()
        }
    }
}
