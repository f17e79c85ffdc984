/*
 * For each file of the list given at construction, chooses the local video path to upload, records
 * it with its Base64 MD5 and a suffix on the MomentFile, and leaves invoke's argument unread.
 * Sources outside the IM file cache dir are first turned into a compressed file by parseVideo. An
 * IOException from the fallback copy leaves invoke, so files after the failing one stay unchanged.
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
import com.zenrimex.cyvabex.video.parseVideo
import io.realm.RealmList
import java.io.File
import java.io.IOException

/**
 * 视频文件压缩
 */
class MovieFileCompressor(
    private val momentFileList: RealmList<MomentFile>,
    private val moment: Moment,
) : (RealmList<MomentFile>) -> Unit {

    override fun invoke(list: RealmList<MomentFile>) {
        momentFileList.forEach {
            val uri = Uri.parse(it.uri)
            LogUtils.d("JTMoment", "【Moment】【${moment.momentUuid}】publish file uri=$uri")
            // Files already in the IM cache dir are uploaded as they are through uri.path, and the
            // !! throws when the uri has no path.
            val filePath = if (!uri.toString().contains(MediaUtils.getImFileCacheDir())) {
                val compressedFilePath = MediaUtils.getVideoCompressedFilePath(uri.toString())
                val compressedFile = File(compressedFilePath)
                // An existing non-empty compressed file is reused rather than rebuilt; a missing
                // file has length 0, so it is built here too.
                if (compressedFile.length() == 0L) {
                    // If parseVideo fails, the original bytes are copied instead; a failed copy
                    // is removed and its error is passed on.
                    if (!parseVideo(uri, compressedFile)) {
                        try {
                            FileUtils.copy(uri, compressedFile)
                        } catch (e: IOException) {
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
            // The MD5 is computed from the chosen file after any compression, so it matches the
            // uploaded bytes that later steps match against.
            it.md5 = BinaryUtil.calculateBase64Md5(it.filePath)

            // The extension is taken from the path first and from the MIME type next; suffix can
            // end up null.
            var suffix = MimeTypeMap.getFileExtensionFromUrl(it.filePath)
            if (suffix.isNullOrBlank()) {
                suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(it.mimeType)
            }
            it.suffix = suffix
        }
    }

}
