package cleanup

import android.net.Uri
import com.zenrimex.cyvabex.sticker.ROStickerPackItem
import storage.StoragePaths
import java.io.File

/** Deletes the local files that sticker pack items downloaded. */
object FileCleaner {

    /** Each item's file: its path under the files directory, and the local copy its uri names. */
    @JvmStatic
    fun deleteFiles(items: List<ROStickerPackItem>) {
        for (item in items) {
            val fileUrl = item.getFileUrl() ?: continue
            fileUrl.getFilePath()?.takeIf { it.isNotEmpty() }?.let { File(StoragePaths.getFileDirectory(), it).delete() }
            fileUrl.getLocalUriString()?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it).path }?.let { File(it).delete() }
        }
    }
}
