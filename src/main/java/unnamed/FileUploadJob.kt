package unnamed

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.oss.JTOSSManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.awaitLast
import java.io.File
import java.util.UUID

/**
 * Uploads a shared file for a file message: the document is copied into the cache (the uploader
 * takes a path), uploaded for "im", and described as the ROFileUrl the message carries, a record of
 * this phone's own (a random fileKey, as a voice message's: the key is the record's primary key), null
 * when the document can't be read. An upload failure throws.
 */
class FileUploadJob(private val file: DocumentFile) : suspend (CoroutineScope) -> ROFileUrl? {

    override suspend fun invoke(scope: CoroutineScope): ROFileUrl? {
        val context = JTApp.sContext
        val name = file.name ?: return null
        val dir = File(context.cacheDir, "share")
        dir.mkdirs()
        val local = File(dir, File(name).name)
        val input = context.contentResolver.openInputStream(file.uri) ?: return null
        input.use { source -> local.outputStream().use { source.copyTo(it) } }
        val response = JTOSSManager.upload("im", local.path, local.extension).awaitLast()
        return ROFileUrl().apply {
            fileKey = UUID.randomUUID().toString()
            if (response.isEncrypted) {
                encryptedUrl = response.uriString
            } else {
                url = response.uriString
            }
            localPath = Uri.fromFile(local).toString()
            fileName = name
            filePath = name
            suffix = local.extension
            length = local.length().toDouble()
            fileExpiryDate = MtcUserManager.newFileExpireDate().toDouble()
        }
    }
}
