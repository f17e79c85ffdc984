package fileurls

import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.sticker.ROStickerPackItem
import java.util.UUID

/** True when this file record belongs to item: sticker file records are keyed by the item's md5. */
fun ROFileUrl?.isOwnedBy(item: ROStickerPackItem): Boolean = this != null && getFileKey() == item.getMd5()

/**
 * A fresh path for this file in the files directory (storage.StoragePaths), named after the
 * sticker pack contentId, with the file's suffix: "sticker_<contentId>_<uuid>.<suffix>" (no folder
 * to create before copying there).
 */
fun ROFileUrl.randomFilePath(contentId: String): String {
    val ext = getSuffix()?.trimStart('.')?.takeIf { it.isNotEmpty() }?.let { ".$it" } ?: ""
    return "sticker_${contentId}_${UUID.randomUUID()}$ext"
}
