/*
 * Saves media into shared storage and builds paths for cached and saved media files. On Android Q
 * and later, saveMediaFile inserts a MediaStore row and copies into its content URI. Earlier
 * versions copy to destFile and then run a media scan. getRealFilePath and deleteUri resolve or
 * remove what a URI points to: a path for file URIs, ContentResolver for content URIs.
 */
package com.zenrimex.cyvabex.media

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.annotation.WorkerThread
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.rx.RxFile
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.zenrimex.cyvabex.utils.SdkUtils
import com.cyvabex.ui.MtcDelegate
import io.reactivex.exceptions.Exceptions
import java.io.File
import kotlin.io.use

@WorkerThread
@JvmOverloads
fun saveMediaFile(srcFile: File, destFile: File, isImage: Boolean = true): Uri {
    // On Android Q and later the file goes into MediaStore, before that straight to destFile
    val uri = if (SdkUtils.hasQ()) {
        val uriCollection = if (isImage) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        val ext = MimeTypeMap.getFileExtensionFromUrl(srcFile.absolutePath)!!
        // A blank or unknown extension leaves the MIME type empty, so it falls back to image/jpeg
        // or video/mp4.
        var mimeType = if (ext.isNotBlank()) MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) else null
        if (mimeType.isNullOrBlank()) {
            mimeType = if (isImage) "image/jpeg" else "video/mp4"
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, FileUtils.getFileNameWithSuffix(srcFile.absolutePath))
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // DATE_ADDED is stored in seconds, hence the division of milliseconds by 1000.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            // Produces, for example, Pictures/<app name> for images or Movies/<app name> for
            // videos.
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "${if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES}${File.separator}${MtcDelegate.getAppName(JTApp.sContext)}"
            )
        }
        // A failed insert returns null, which becomes JTException(-105) wrapped by
        // Exceptions.propagate and thrown.
        JTApp.sContext.contentResolver.insert(uriCollection, values) ?: throw Exceptions.propagate(JTException(-105))
    } else {
        // Before Q, destFile is the target and srcFile's name is not used.
        Uri.fromFile(destFile)
    }
    // blockingFirst waits for the copy to emit its result, which is why this must run off the main
    // thread.
    val savedUri = RxFile.copy(srcFile, uri).blockingFirst()
    // Only file URIs are scanned, because rows inserted into MediaStore are already indexed.
    if (savedUri.scheme == "file") {
        com.cyvabex.ui.FileUtils.scanMediaFiles(destFile)
    }
    return savedUri
}

fun getRealFilePath(uri: Uri): String? {
    val scheme = uri.scheme
    // A URI without a scheme is treated as a plain path.
    if (scheme == null) {
        return uri.path
    }
    if (ContentResolver.SCHEME_FILE == scheme) {
        return uri.path
    } else if (ContentResolver.SCHEME_CONTENT == scheme) {
        // Reads the DATA column of the first row. The cursor is closed by use, and null is
        // returned if there is no row or no such column.
        JTApp.sContext.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
                if (columnIndex > -1) {
                    return it.getString(columnIndex)
                }
            }
        }
    }
    return null
}

fun deleteUri(uri: Uri) {
    if (uri.scheme == "content") {
        JTApp.sContext.contentResolver.delete(uri, null, null)
    } else {
        // Any URI that is not a content URI is deleted through its path, and only when that path
        // is an existing regular file.
        getRealFilePath(uri)?.let {
            val file = File(it)
            if (file.exists() && file.isFile) {
                file.delete()
            }
        }
    }
}

@WorkerThread
fun createSaveFilePath(filePath: String, isImage: Boolean): String {
    var saveFilePath = "${getSaveDirPath(isImage)}${File.separator}${FileUtils.getFileNameWithSuffix(filePath)}"
    val ext = MimeTypeMap.getFileExtensionFromUrl(saveFilePath)
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    // For example, if the name part is "photo" with no extension, no MIME type is found and the
    // path becomes ".../photo.jpg" before FileUtils.checkUniqueFile is applied.
    if (TextUtils.isEmpty(mimeType)) {
        saveFilePath += if (isImage) ".jpg" else ".mp4"
    }
    saveFilePath = FileUtils.checkUniqueFile(saveFilePath)
    return saveFilePath
}

fun createVideoFilePath(path: String): String {
    return "${MediaUtils.getImFileCacheDir()}${File.separator}${FileUtils.getFileNameWithoutSuffix(path)}.mp4"
}

fun createCameraPhotoFilePath(): String {
    // Names come from the millisecond clock, so two calls in the same millisecond build the same
    // path.
    return "${MediaUtils.getImFileCacheDir()}${File.separator}IMG_${System.currentTimeMillis()}.jpg"
}

fun createCameraVideoFilePath(): String {
    return "${MediaUtils.getImFileCacheDir()}${File.separator}VID_${System.currentTimeMillis()}.mp4"
}

fun getHttpCacheDir(context: Context): File {
    return com.zenrimex.cyvabex.utils.MediaUtils.getAppCacheDir(context, "httpcache")
}

fun getSaveDirPath(isImage: Boolean): String {
    val type = if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES
    // The folder is the public Pictures or Movies directory plus a subfolder named after the app,
    // created if it is missing.
    val saveDir = File(Environment.getExternalStoragePublicDirectory(type), MtcDelegate.getAppName(JTApp.sContext))
    if (!saveDir.exists()) {
        saveDir.mkdirs()
    }
    return saveDir.absolutePath
}
