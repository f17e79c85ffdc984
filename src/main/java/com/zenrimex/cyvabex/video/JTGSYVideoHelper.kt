/*
 * Prepares video URLs and request headers, and pauses or resumes the current GSY player when its
 * host activity stops or starts. The isAutoPaused flag links onActivityStopped to
 * onActivityStarted, so only a video that was paused here is resumed.
 */
package com.zenrimex.cyvabex.video

import android.app.Activity
import android.net.Uri
import android.view.View

import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.AwsApiManager
import com.zenrimex.cyvabex.loader.isValidEncryptedUri
import com.zenrimex.cyvabex.loader.parseEncryptedContentUri
import com.zenrimex.cyvabex.oss.guessUrl
import com.cyvabex.credential.AWS_API_KEY
import com.shuyu.gsyvideoplayer.GSYVideoManager

import org.cyvabex.kotlin.stdlib.context.getActivity

object JTGSYVideoHelper {

    /**
     * Local file, android.resource and content URLs pass through unchanged. Other URLs go through
     * the OSS lookup when they are valid encrypted URIs, and through guessUrl otherwise.
     */
    fun getParsedUrl(url: String): String {
        return when (Uri.parse(url).scheme) {
            "file", "android.resource", "content" -> url
            else -> {
                if (url.isValidEncryptedUri()) {
                    val encryptedUri = url.parseEncryptedContentUri()
                    ApiClientHelper.INSTANCE.getOSSFileUrl(encryptedUri)
                } else {
                    guessUrl(url)
                }
            }
        }
    }

    /**
     * The host match ignores case; any other host, or a URL with no host, gets an empty map.
     */
    fun getHeaderData(parsedUrl: String): HashMap<String, String> {
        val host = Uri.parse(parsedUrl).host
        if (host?.equals(AwsApiManager.API_HOST, ignoreCase = true) == true) {
            val header = hashMapOf("x-api-key" to AWS_API_KEY)
            val authHeader = ApiClientHelper.getBaseAuthHeaders()
            // auth headers are stored as consecutive name/value pairs
            for (i in authHeader.indices step 2) {
                // A later pair overwrites an earlier header of the same name, including x-api-key.
                header[authHeader[i]] = authHeader[i + 1]
            }
            return header
        }
        return HashMap()
    }

    private var isAutoPaused = false

    fun onActivityStarted(activity: Activity) {
        val listener = GSYVideoManager.instance().listener()
        if (listener == null) {
            isAutoPaused = false
            return
        }

        // Resumes only when the player is not already playing and its view belongs to the starting
        // activity; otherwise the flag stays set for a later start.
        if (isAutoPaused && !GSYVideoManager.instance().isPlaying) {
            val view = if (listener is View) listener else null
            val context = view?.context
            val resumeActivity = context?.getActivity()
            if (resumeActivity == activity) {
                listener.onVideoResume()
                isAutoPaused = false
            }
        }
    }

    fun onActivityStopped(activity: Activity) {
        val listener = GSYVideoManager.instance().listener() ?: return

        if (GSYVideoManager.instance().isPlaying) {
            val view = if (listener is View) listener else null
            val context = view?.context
            val pauseActivity = context?.getActivity()
            if (pauseActivity == activity) {
                isAutoPaused = true
                // Suppresses the pause cover only for this automatic pause, then restores the
                // setting.
                val detailPlayer = if (listener is JTGSYVideoView) listener else null
                detailPlayer?.setSkipShowPauseCover(true)
                listener.onVideoPause()
                detailPlayer?.setSkipShowPauseCover(false)
            }
        }
    }

}
