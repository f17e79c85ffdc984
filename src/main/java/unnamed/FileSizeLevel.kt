package unnamed

import androidx.documentfile.provider.DocumentFile

/**
 * How a shared file's size is judged before it is sent: empty, normal, large (above 200 MiB),
 * over the limit (above 1 GiB), or no readable file at all.
 */
sealed class FileSizeLevel

object EmptyFile : FileSizeLevel()

object NormalFile : FileSizeLevel()

object LargeFile : FileSizeLevel()

object OverLimitFile : FileSizeLevel()

object InvalidFile : FileSizeLevel()

/** The level of a document about to be sent (a file shared into the app, or picked with a chat's file tool). */
fun sizeLevelOf(file: DocumentFile): FileSizeLevel {
    // A directory, a virtual file or a blank name gives InvalidFile.
    val fileName = if (!file.isDirectory() && !file.isVirtual()) file.getName() else null
    // Sizes: above 1 GiB and above 200 MiB get their own level
    return if (fileName != null && !fileName.isBlank()) {
        val length = file.length()
        when {
            // The checks are strict: exactly 1073741824 bytes is LargeFile, and exactly
            // 209715200 bytes is NormalFile.
            length == 0L -> EmptyFile
            length > 1073741824L -> OverLimitFile
            length > 209715200L -> LargeFile
            else -> NormalFile
        }
    } else {
        InvalidFile
    }
}
