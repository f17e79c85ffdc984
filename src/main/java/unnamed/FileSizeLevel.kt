package unnamed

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
