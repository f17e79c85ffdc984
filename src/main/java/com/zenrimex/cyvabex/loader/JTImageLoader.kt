/*
 * Loads chat images into views through Glide, choosing among a local high-definition URI, a
 * per-URL cache file from MediaUtils, remote addresses derived from the URL, and a local thumbnail
 * file. Each public loader builds a chain of Glide requests in which every error() fallback starts
 * only when the request before it fails, so the order of the sources is their priority.
 * thumbnailGlideRequest and previewGlideRequest supply the shared sizing, cropping, blur and
 * placeholder setup. When the preview loaders succeed from a remote source, cacheToDisk copies the
 * downloaded file into the cache file on a background thread, so later calls can take the local
 * branch first.
 */
package com.zenrimex.cyvabex.loader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.oss.guessHttp
import com.zenrimex.cyvabex.oss.guessUrl
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.cyvabex.R
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File

/**
 * Holds no instance state; every loader lives in the companion object and is called on the class
 * itself.
 */
internal abstract class JTImageLoader {
    companion object {
        /**
         * Shows a possibly very tall image in a SubsamplingScaleImageView, which takes a file URI
         * rather than a drawable. A non-empty hdFileUri wins, then an existing cache file; both
         * are set directly and the method returns null. Otherwise Glide downloads the image as a
         * File, and the returned Target lets the caller clear that download.
         */
        fun loadIMLongImagePreview(
            thumbnail: String,
            hdFileUri: String,
            url: String,
            toView: SubsamplingScaleImageView,
            listener: JTOnImageEventListener
        ): Target<*>? {
            // Resolved before branching because both the existence check and the later cacheToDisk
            // copy use this same file.
            val imPhotoCacheFile = MediaUtils.getIMPhotoCacheFile(url)

            if (hdFileUri.isNotEmpty() || imPhotoCacheFile.exists()) {
                val fileUri = hdFileUri.ifEmpty { Uri.fromFile(imPhotoCacheFile).toString() }
                // Attached before setImage so the view reports this image's load events to the
                // caller.
                toView.setOnImageEventListener(listener)
                toView.setImage(ImageSource.uri(fileUri))
            } else {
                // The download uses guessUrl's result, and cacheToDisk fetches that same string
                // again on success.
                val url2 = guessUrl(url)
                val target = GlideApp
                    .with(toView)
                    .asFile()
                    .load(url2)
                    .listener(object : JTRequestListenerImpl<File>() {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<*>,
                            isFirstResource: Boolean
                        ): Boolean {
                            listener.onImageLoadError(e)
                            // Returning false lets Glide go on to the target's own failure
                            // handling instead of treating the error as consumed.
                            return false
                        }

                        override fun onResourceReady(
                            resource: File,
                            model: Any,
                            target: Target<File>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Both a fresh network fetch and a hit in Glide's source-data disk
                            // cache are copied into the cache file; memory and resource-cache hits
                            // are not.
                            if (dataSource == DataSource.REMOTE || dataSource == DataSource.DATA_DISK_CACHE) {
                                cacheToDisk(url2, imPhotoCacheFile)
                            }
                            // Only a real network fetch is reported as remote, so cache hits stay
                            // silent.
                            if (dataSource == DataSource.REMOTE) {
                                listener.onRemoteResourceReady()
                            }
                            // Returning false lets the file flow on to the CustomTarget below,
                            // which does the display.
                            return false
                        }
                    })
                    .into(object : CustomTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            // The file shown here is Glide's own downloaded file, not the app
                            // cache file, which cacheToDisk fills later on its own thread.
                            toView.setOnImageEventListener(listener)
                            toView.setImage(ImageSource.uri(Uri.fromFile(resource)))
                        }

                        // Left empty, so clearing this target does not reset the
                        // SubsamplingScaleImageView.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                return target
            }
            // Null means no Glide request was started because a local file was set directly.
            return null
        }

        /**
         * Generates a Java overload without blur. Builds one request chain and starts it into
         * toView, trying hdFileUri first, then the URL-derived sources, then the local thumbnail
         * file, with a failure icon at the very end only when a thumbnail path exists.
         */
        @JvmOverloads
        fun loadIMThumbnail(
            thumbnail: String,
            hdFileUri: String,
            url: String,
            width: Int,
            height: Int,
            toView: ImageView,
            onlyRetrieveFromCache: Boolean,
            blur: Boolean = false
        ) {
            // Wraps request so that on failure it falls back to the local thumbnail file and, if
            // that fails too, to a centered failure icon; with an empty thumbnail the request is
            // returned unchanged and has no fallback at all.
            fun applyThumbnail(
                thumbnail: String,
                view: ImageView,
                width: Int,
                height: Int,
                blur: Boolean,
                request: GlideRequest<Drawable>
            ): GlideRequest<Drawable> {
                return if (thumbnail.isNotEmpty()) {
                    request.error(thumbnailGlideRequest(
                        thumbnailUri = Uri.fromFile(File(thumbnail)).toString(),
                        view = view,
                        width = width,
                        height = height,
                        blur = blur
                    ).error(
                        GlideApp.with(view)
                            .load(R.drawable.ic_im_thumbnail_failed)
                            .centerInside()
                    )
                    )
                } else {
                    request
                }
            }

            (if (hdFileUri.isNotEmpty()) {
                // A non-empty hdFileUri takes priority, and its failure drops to the thumbnail
                // fallback.
                thumbnailGlideRequest(
                    thumbnailUri = hdFileUri,
                    view = toView,
                    width = width,
                    height = height,
                    blur = blur
                ).let {
                    applyThumbnail(
                        thumbnail = thumbnail,
                        view = toView,
                        width = width,
                        height = height,
                        request = it,
                        blur = blur
                    )
                }
            } else if (url.isNotEmpty()) {
                val imPhotoCacheFile = MediaUtils.getIMPhotoCacheFile(url)
                val guessedUrl = guessUrl(url)
                val guessedHttp = guessHttp(url)
                // When guessUrl and guessHttp give the same string there is one remote address to
                // try; otherwise the guessHttp address is first probed in Glide's caches only.
                val guessedUrlIsHttp = guessedUrl == guessedHttp
                if (guessedUrlIsHttp) {
                    // Order: guessedUrl (network allowed unless onlyRetrieveFromCache is true),
                    // then the app cache file, then the thumbnail file and failure icon.
                    thumbnailGlideRequest(
                        thumbnailUri = guessedUrl,
                        view = toView,
                        width = width,
                        height = height,
                        blur = blur
                    ).onlyRetrieveFromCache(onlyRetrieveFromCache).error(
                        applyThumbnail(
                            view = toView,
                            width = width,
                            height = height,
                            request = thumbnailGlideRequest(
                                thumbnailUri = Uri.fromFile(imPhotoCacheFile).toString(),
                                view = toView,
                                width = width,
                                height = height,
                                blur = blur
                            ),
                            thumbnail = thumbnail,
                            blur = blur
                        )
                    )
                } else {
                    // Order: guessedHttp from Glide's caches only, then guessedUrl, then the app
                    // cache file, then thumbnail and icon. For example, with onlyRetrieveFromCache
                    // = true and nothing cached, both remote links fail at once and the cache file
                    // is shown if it exists.
                    thumbnailGlideRequest(
                        thumbnailUri = guessedHttp,
                        view = toView,
                        width = width,
                        height = height,
                        blur = blur
                    ).onlyRetrieveFromCache(true).error(
                        thumbnailGlideRequest(
                            thumbnailUri = guessedUrl,
                            view = toView,
                            width = width,
                            height = height,
                            blur = blur
                        ).onlyRetrieveFromCache(onlyRetrieveFromCache).error(
                            applyThumbnail(
                                view = toView,
                                width = width,
                                height = height,
                                request = thumbnailGlideRequest(
                                    thumbnailUri = Uri.fromFile(imPhotoCacheFile).toString(),
                                    view = toView,
                                    width = width,
                                    height = height,
                                    blur = blur
                                ),
                                thumbnail = thumbnail,
                                blur = blur
                            )
                        )
                    )
                }
            } else {
                // Neither hdFileUri nor url is set, so only the thumbnail file is tried, with no
                // failure icon.
                thumbnailGlideRequest(
                    thumbnailUri = Uri.fromFile(File(thumbnail)).toString(),
                    view = toView,
                    width = width,
                    height = height,
                    blur = blur
                )
            }).into(toView)
        }

        /**
         * Loads the full image center-inside, with the local thumbnail as an interim image, and
         * reports success or final failure through the optional listener. Unlike loadIMThumbnail
         * it tries the app cache file before any remote source, and each remote success copies the
         * image into that cache file.
         */
        fun loadIMPreview(
            thumbnail: String,
            hdFileUri: String,
            url: String,
            width: Int,
            height: Int,
            toView: ImageView,
            listener: JTImageRequestListener?
        ): Target<*> {
            // With hdFileUri set no other source is tried; its failure is logged and passed
            // straight to the listener.
            val requestBuilder = if (hdFileUri.isNotEmpty()) {
                previewGlideRequest(
                    imageUri = hdFileUri,
                    view = toView,
                    thumbnail = thumbnail,
                    width = width,
                    height = height,
                    requestListener = object : JTRequestListenerImpl<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            listener?.onLoadOk(dataSource)
                            // Returning false keeps Glide's normal delivery of the drawable to the
                            // view target.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<*>,
                            isFirstResource: Boolean
                        ): Boolean {
                            LogUtils.e("JTImageLoader", "loadIMPreview fail, hdFileUri=$hdFileUri, e=${e?.message}")
                            listener?.onLoadFail(e)
                            return false
                        }
                    })
            } else {
                val imPhotoCacheFile = MediaUtils.getIMPhotoCacheFile(url)
                val guessedUrl = guessUrl(url)
                val guessedHttp = guessHttp(url)
                val guessedUrlIsHttp = guessedUrl == guessedHttp
                val cacheUri = Uri.fromFile(imPhotoCacheFile).toString()
                // The local cache file is tried first, the remote sources only on error
                val cacheRequest = previewGlideRequest(
                    imageUri = cacheUri,
                    view = toView,
                    thumbnail = thumbnail,
                    width = width,
                    height = height,
                    requestListener = object : JTRequestListenerImpl<Drawable>() {
                        // Only success is overridden, so a failed cache read never reaches the
                        // caller's listener; the error chain below takes over instead.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            listener?.onLoadOk(dataSource)
                            return false
                        }
                    }
                )
                // Same priority rule as loadIMThumbnail: one remote address when both guesses
                // agree, otherwise guessedHttp from Glide's caches and then guessedUrl.
                if (guessedUrlIsHttp) {
                    cacheRequest.error(
                        previewGlideRequest(
                            imageUri = guessedUrl,
                            view = toView,
                            thumbnail = thumbnail,
                            width = width,
                            height = height,
                            requestListener = object : JTRequestListenerImpl<Drawable>() {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<*>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    LogUtils.e("JTImageLoader", "loadIMPreview fail, url=$url, e=${e?.message}")
                                    listener?.onLoadFail(e)
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    listener?.onLoadOk(dataSource)
                                    // The address that succeeded is copied into the cache file so
                                    // the next call succeeds on the first link.
                                    cacheToDisk(guessedUrl, imPhotoCacheFile)
                                    return false
                                }
                            }
                        )
                    )
                } else {
                    cacheRequest.error(
                        previewGlideRequest(
                            imageUri = guessedHttp,
                            view = toView,
                            thumbnail = thumbnail,
                            width = width,
                            height = height,
                            requestListener = object : JTRequestListenerImpl<Drawable>() {
                                // No failure override here: a miss on this cache-only link falls
                                // through to guessedUrl below, which reports the final failure.
                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    listener?.onLoadOk(dataSource)
                                    cacheToDisk(guessedHttp, imPhotoCacheFile)
                                    return false
                                }
                            }
                        ).onlyRetrieveFromCache(true).error(
                            previewGlideRequest(
                                imageUri = guessedUrl,
                                view = toView,
                                thumbnail = thumbnail,
                                width = width,
                                height = height,
                                requestListener = object : JTRequestListenerImpl<Drawable>() {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<*>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        LogUtils.e("JTImageLoader", "loadIMPreview fail, url=$url, e=${e?.message}")
                                        listener?.onLoadFail(e)
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        listener?.onLoadOk(dataSource)
                                        cacheToDisk(guessedUrl, imPhotoCacheFile)
                                        return false
                                    }
                                }
                            )
                        )
                    )
                }
            }
            // DrawableImageViewTarget sets the drawable on toView; the returned target lets the
            // caller clear this request.
            return requestBuilder.into(DrawableImageViewTarget(toView))
        }

        /**
         * Shared setup for every thumbnail-sized request: decode at width by height, show the
         * view's current picture as placeholder, and either center-crop or blur then center-crop.
         * For example, blur = true runs BlurTransformation(25, 4) first, so the crop works on the
         * blurred bitmap.
         */
        private fun thumbnailGlideRequest(
            thumbnailUri: String,
            view: ImageView,
            width: Int,
            height: Int,
            blur: Boolean = false
        ): GlideRequest<Drawable> {
            return GlideApp.with(view)
                .load(thumbnailUri)
                .override(width, height)
                .placeholder(placeholderOf(view))
                .let {
                    if (blur) {
                        it.transform(MultiTransformation(BlurTransformation(25, 4), CenterCrop()))
                    } else {
                        it.centerCrop()
                    }
                }
        }

        // A bitmap drawable is copied so the placeholder keeps its own pixels after Glide
        // releases the view's previous resource.
        private fun placeholderOf(view: ImageView): Drawable? {
            val drawable = view.drawable
            // Non-bitmap drawables, and a null drawable, are used as the placeholder without
            // copying.
            if (drawable !is BitmapDrawable) return drawable
            val bitmap = drawable.bitmap ?: return drawable
            // A recycled bitmap cannot be copied, so no placeholder is used.
            if (bitmap.isRecycled) return null
            // A null config falls back to ARGB_8888; if copy returns null the view gets no
            // placeholder.
            val copy = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false) ?: return null
            return BitmapDrawable(view.resources, copy)
        }

        /**
         * Full-size request used by loadIMPreview: no override size, shown center-inside, with the
         * caller's listener attached to this link only.
         */
        private fun previewGlideRequest(
            imageUri: String,
            view: ImageView,
            thumbnail: String,
            width: Int,
            height: Int,
            requestListener: JTRequestListenerImpl<Drawable>
        ): GlideRequest<Drawable> {
            return GlideApp.with(view)
                .load(imageUri)
                .listener(requestListener)
                .centerInside()
                .let {
                    // A non-empty thumbnail path becomes a Glide thumbnail request, shown at width
                    // by height with center-crop and no blur until the full image arrives.
                    if (thumbnail.isNotEmpty()) {
                        val request = thumbnailGlideRequest(
                            thumbnailUri = Uri.fromFile(File(thumbnail)).toString(),
                            view = view,
                            width = width,
                            height = height
                        )
                        it.thumbnail(request)
                    } else {
                        it
                    }
                }
        }

        @Suppress("BlockingMethodInNonBlockingContext")
        private fun cacheToDisk(url: String, file: File) {
            // A separate thread is used because future.get() blocks until Glide has the file.
            Thread {
                try {
                    val request = GlideApp
                        .with(JTApp.sContext)
                        .asFile()
                        .load(url)
                    // Requesting the same model asFile yields a path in Glide's cache, which is
                    // then copied to the target file.
                    val future = request.submit()
                    try {
                        val imageFile = future.get()

                        FileUtils.copy(File(imageFile.absolutePath), file)
                        LogUtils.d("JTImageLoader", "cache to disk ok: $url -> ${file.absolutePath}")
                    } finally {
                        // Clearing the future in finally releases the request even when get() or
                        // the copy throws.
                        GlideApp.with(JTApp.sContext).clear(future)
                    }
                } catch (e: Throwable) {
                    // Any failure, including a failed download or copy, is only logged; the caller
                    // never learns of it.
                    LogUtils.e("JTImageLoader", "cache to disk fail", e)
                }
            }.start()
        }
    }
}
