package com.zenrimex.cyvabex.video

import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.zenrimex.cyvabex.JTApp
import java.io.File

/**
 * The cache of played videos: each URL has one file under the app's "video" cache folder.
 */
class JTProxyCacheManager : ProxyCacheManager() {

    companion object {

        private val cacheDir: File
            get() = File(JTApp.sContext.cacheDir, "video")

        fun getCacheFile(url: String): File = ProxyCacheManager.getCacheFile(cacheDir, url)

        fun getCachePath(url: String): String = getCacheFile(url).absolutePath

        fun isVideoCached(url: String): Boolean = getCacheFile(url).exists()
    }
}
