/*
 * For each file of the list given at construction, picks the local path to upload, records it with
 * its Base64 MD5 and a suffix on the MomentFile, and leaves invoke's argument unread. A source
 * outside the IM file cache dir gets a compressed copy first. An IOException from copying leaves
 * invoke, so files after the failing one stay unchanged.
 */
package com.zenrimex.cyvabex.moment

import android.net.Uri
import android.webkit.MimeTypeMap
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.cyvabex.ui.BitmapUtil
import io.realm.RealmList
import java.io.File
import java.io.IOException

/**
 * 图片文件压缩
 */
class ImageFileCompressor(
    private val momentFileList: RealmList<MomentFile>,
    private val moment: Moment,
) : (RealmList<MomentFile>) -> Unit {

    override fun invoke(list: RealmList<MomentFile>) {
        momentFileList.forEach {
            val uri = Uri.parse(it.uri)
            LogUtils.d("JTMoment", "【Moment】【${moment.momentUuid}】publish file uri=$uri")
            // A source already inside the IM cache dir is used in place through uri.path, and the
            // !! throws when the uri has no path.
            val filePath = if (!uri.toString().contains(MediaUtils.getImFileCacheDir())) {
                val suffix1 =
                    MimeTypeMap.getFileExtensionFromUrl(FileUtils.getRealPathFromUri(uri.toString()))
                val compressedFilePath =
                    MediaUtils.getPhotoCompressedFilePath(uri.toString(), suffix1)
                val compressedFile = File(compressedFilePath)
                // A non-empty file at the compressed path is reused as it is; File.length returns
                // 0 for a missing file, so a missing file is built here too.
                if (compressedFile.length() == 0L) {
                    // GIFs are copied byte for byte rather than re-encoded as JPEG, and the MIME
                    // comparison ignores case.
                    if ("image/gif".equals(it.mimeType, true)) {
                        try {
                            FileUtils.copy(uri, compressedFile)
                        } catch (e: IOException) {
                            compressedFile.delete()
                            throw e
                        }
                    } else if (!BitmapUtil.bitmap2JpegCompressOnlyQuality(uri, compressedFile)) {
                        try {
                            FileUtils.copy(uri, compressedFile)
                        } catch (e: java.io.IOException) {
                            compressedFile.delete()
                            throw e
                        }
                    }
                }
                compressedFilePath
            } else {
                uri.path!!
            }
            it.filePath = filePath
            // The MD5 is taken after the path is chosen, so it covers the bytes that will be
            // uploaded, and later steps match server entries and urls by this value.
            it.md5 = BinaryUtil.calculateBase64Md5(it.filePath)

            // The extension comes from the path first and falls back to the MIME type; suffix
            // stays null if neither gives one.
            var suffix = MimeTypeMap.getFileExtensionFromUrl(it.filePath)
            if (suffix.isNullOrBlank()) {
                suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(it.mimeType)
            }
            it.suffix = suffix
        }
    }


}
