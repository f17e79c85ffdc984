/*
 * Extracts display data for an image or video call-log entry from the JSON in its content. The
 * init block reads the thumbnail size (passed through dp2px), local paths, remote URL, expiry and
 * duration into locals, then assigns the read-only fields once. Any parse failure is swallowed,
 * leaving the defaults of empty strings and zero. localUri is the only field written inside the
 * try, so it keeps whatever was read before a failure.
 */
package com.zenrimex.cyvabex.imageviewer.chat

import android.content.Context

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.loader.getEncryptedContentUri
import com.zenrimex.cyvabex.utils.dp2px
import com.cyvabex.ui.MtcUtils

import org.json.JSONObject

class CallLogFile(callLog: CallLog, context: Context) {
    val thumbnail :String
    val itemViewType:Int
    var localUri: String = ""
    val url :String
    val width :Int
    val height :Int
    val expireDate :Long
    val totalTime: Long
    init {
        var url: String = ""
        var thumbnail = ""
        var width = 0
        var height = 0
        var expireDate :Long = 0
        var totalTime: Long = 0 // ms
        try {
            val obj = JSONObject(callLog.content ?: "")
            width = context.dp2px(obj.optInt("thumbnailWidth").toFloat())
            height = context.dp2px(obj.optInt("thumbnailHeight").toFloat())
            thumbnail = obj.optString("thumbnailLocalPath")
            expireDate = obj.optLong("fileExpiryDate")
            // Scaled by 1000 to milliseconds, so 12 becomes 12000.
            totalTime = obj.optLong("duration") * 1000
            localUri = obj.optString(if (callLog.isPhotoMessage) "localPath" else "videoLocalPath")
            // An encrypted URL, when present, takes precedence over the plain photo or movie URL.
            if (obj.has("encryptedUrl")) {
                url = getEncryptedContentUri(obj.optString("encryptedUrl"))
            } else {
                url = obj.optString(if (callLog.isPhotoMessage) "originalUrl" else "movieUrl")
            }
        } catch (e: Throwable) {
        }
        // 3: video, 2: tall picture, 1: normal picture
        itemViewType = if (callLog.type == "Movie") 3 else {
            // Tall needs height above width, height above 212.8 px, and width/height below
            // screenWidth/(1.33 × screenHeight); on a 1080×2340 screen a 300×1000 thumbnail gives
            // 933660 < 1080000, so type 2.
            if (height > width && height > 160 * 1.33 && width * MtcUtils.getScreenHeight(context) * 1.33 < height * MtcUtils.getScreenWidth(context)) {
                2
            } else {
                1
            }
        }
        
        this.url = url
        this.thumbnail = thumbnail
        this.width = width
        this.height = height
        this.expireDate = expireDate
        this.totalTime = totalTime
    }
    
}
