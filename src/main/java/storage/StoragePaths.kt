package storage

import com.zenrimex.cyvabex.JTApp
import java.io.File

/** Where the app keeps its own files: the relative file paths of ROFileUrl records start here. */
object StoragePaths {

    @JvmStatic
    fun getFileDirectory(): File = JTApp.sContext.filesDir
}
