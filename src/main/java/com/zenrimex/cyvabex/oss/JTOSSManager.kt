/*
 * Uploads and downloads files through object storage as RxJava streams of OSSResponse progress
 * events. An upload hashes the file and asks the API for storage credentials or an existing URL.
 * It then sends the file through the Aliyun or AWS helper and swaps the finished URL for an
 * encrypted URI. A download turns encrypted URIs into a URL, fetches the data into a ".temp" file
 * and renames it to its final path. Both share companion maps so that concurrent subscribers for
 * one key share a single transfer, and progress passes through ossTransformer before reaching
 * them.
 */
package com.zenrimex.cyvabex.oss

import android.net.Uri
import android.webkit.MimeTypeMap
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.loader.getEncryptedContentUri
import com.zenrimex.cyvabex.loader.isValidEncryptedUri
import com.zenrimex.cyvabex.loader.parseEncryptedContentUri
import com.zenrimex.cyvabex.oss.aliyun.AliYunOSSHelperImpl
import com.zenrimex.cyvabex.oss.aws.AwsOSSHelperImpl
import com.zenrimex.cyvabex.oss.http.HttpOSSHelperImpl
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.MediaUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableTransformer
import java.io.File
import java.util.concurrent.TimeUnit
import unnamed.Logger

/**
 * Holds no instance state; all behaviour lives in the companion object.
 */
abstract class JTOSSManager {

    companion object {
        /**
         * Emitters waiting on each running upload, keyed "usage:filePath". An entry exists from
         * the first subscription until that upload terminates.
         */
        @JvmField
        val sUploadTaskMap =
            HashMap<String, MutableList<ObservableEmitter<OSSResponse>>>()

        /**
         * Emitters waiting on each running download, keyed by the requested uri.
         */
        @JvmField
        val sDownloadTaskMap =
            HashMap<String, MutableList<ObservableEmitter<OSSResponse>>>()


        @JvmOverloads
        fun upload(
            usage: String,
            filePath: String,
            defExtension: String,
            videoSec: Long = 0
        ): Observable<OSSResponse> {
            // Usage is part of the key, so the same path for two usages gives two uploads. For
            // example, "avatar:/sdcard/a.jpg" and "chat:/sdcard/a.jpg" are separate tasks.
            val taskKey = "$usage:$filePath"
            return Observable.create<OSSResponse> { em ->
                // Only the first subscriber for a key starts the upload; later ones share its events
                var list = sUploadTaskMap[taskKey]
                if (list == null) {
                    list = arrayListOf(em)
                } else {
                    list.add(em)
                }
                sUploadTaskMap[taskKey] = list
                // A later subscriber only registers its emitter and returns. It receives events
                // through the first subscriber's forEach calls.
                if (list.size > 1) {
                    return@create
                }

                // Each event goes to every emitter registered when it arrives, and errors skip
                // disposed emitters. onErrorResumeNext then swallows the error so the bare
                // subscribe() has nothing unhandled. doFinally drops the key, so the next
                // subscriber starts a fresh upload.
                uploadEncrypt(filePath, usage, defExtension, videoSec)
                    .compose(ossTransformer())
                    .doOnNext { sUploadTaskMap[taskKey]?.forEach { e -> e.onNext(it) } }
                    .doOnComplete { sUploadTaskMap[taskKey]?.forEach { e -> e.onComplete() } }
                    .doOnError { sUploadTaskMap[taskKey]?.forEach { e -> if (!e.isDisposed) e.onError(it) } }
                    .onErrorResumeNext(Observable.empty<OSSResponse>())
                    .doFinally { sUploadTaskMap.remove(taskKey) }
                    .subscribe()
            }
        }

        /**
         * Runs the upload itself without sharing, which is why upload wraps it. The base64 MD5 and
         * the byte length of the file go to getOSS with the chosen extension.
         */
        fun uploadEncrypt(
            filePath: String,
            usage: String,
            defExtension: String,
            videoSec: Long
        ): Observable<OSSResponse> {
            return Observable.just(filePath)
                .map { BinaryUtil.calculateBase64Md5(filePath) }
                .compose(ioTransformer())
                .flatMap { md5 ->
                    ApiClientHelper.INSTANCE.getOSS(
                        usage,
                        MimeTypeMap.getFileExtensionFromUrl(filePath).let {
                            // For "/x/photo.jpg" this yields "jpg". A path whose extension
                            // MimeTypeMap does not know, or that has none, falls back to
                            // defExtension.
                            if (MimeTypeMap.getSingleton().hasExtension(it)) it else defExtension
                        },
                        md5,
                        File(filePath).length().toString(),
                        videoSec
                    )
                        .compose(ioTransformer())
                        .flatMap { ossTypeBean ->
                            if (!ossTypeBean.fileUrl.isNullOrBlank()) {
                                // A non-blank fileUrl from the server means no transfer is needed.
                                // A single response, already marked encrypted, is emitted.
                                Observable.just(OSSResponse(ossTypeBean.fileUrl).also { it.isEncrypted = true })
                            } else {
                                Observable.just(ossTypeBean).flatMap {
                                    // The provider string picks the helper. Any other value throws
                                    // JTException(-116) inside flatMap, so it reaches subscribers
                                    // as onError.
                                    when (it.provider) {
                                        "aliyun" -> {
                                            AliYunOSSHelperImpl.upload(
                                                filePath,
                                                it.endPoint,
                                                it.accessKeyId,
                                                it.accessKeySecret,
                                                it.securityToken,
                                                it.bucketName,
                                                it.absolutePath
                                            )
                                        }
                                        "aws" -> {
                                            AwsOSSHelperImpl.upload(
                                                filePath,
                                                it.endPoint,
                                                it.accessKeyId,
                                                it.accessKeySecret,
                                                it.securityToken,
                                                it.bucketName,
                                                it.absolutePath
                                            )
                                        }
                                        else -> {
                                            throw JTException(-116)
                                        }
                                    }
                                }.flatMap {
                                    // Only the final event triggers encryptOSS, and intermediate
                                    // progress events pass through unchanged.
                                    if (it.percent == 100) {
                                        ApiClientHelper.INSTANCE.encryptOSS(
                                            ossTypeBean.provider,
                                            it.uriString,
                                            md5
                                        )
                                            .compose(ioTransformer())
                                            .map { encryptUri ->
                                                it.uriString = encryptUri
                                                // The same response object is changed in place, so
                                                // its uriString now holds the encrypted URI instead
                                                // of the storage URL.
                                                it.isEncrypted = true
                                                it
                                            }
                                    } else Observable.just(it)
                                }
                            }
                        }
                }
        }

        /**
         * Emits progress for fetching uri into the path that MediaUtils derives from it. The final
         * event carries the local file path.
         */
        fun download(uri: String): Observable<OSSResponse> {
            return Observable.create<OSSResponse> { em ->
                val dstFile = File(MediaUtils.createImDownloadFilePath(uri))
                // A non-empty file already at the destination counts as done. It is emitted at
                // once without registering in sDownloadTaskMap and without any network use.
                if (dstFile.isFile && dstFile.length() > 0) {
                    em.onNext(OSSResponse(dstFile.absolutePath))
                    em.onComplete()
                    return@create
                }

                // Only the first subscriber for a uri starts the download; later ones share its events
                var list = sDownloadTaskMap[uri]
                if (list == null) {
                    list = arrayListOf(em)
                } else {
                    list.add(em)
                }
                sDownloadTaskMap[uri] = list
                if (list.size > 1) {
                    return@create
                }

                // Data goes to a sibling ".temp" file first, so a partial download never sits at
                // the destination path that the cache check above trusts.
                val srcFile = File(dstFile.absolutePath + ".temp")
                // Removes leftovers of an earlier attempt so the new download starts from an empty
                // file.
                if (srcFile.length() > 0) {
                    srcFile.delete()
                }
                srcFile.deleteOnExit()

                Observable.just(uri)
                    .map {
                        if (it.isValidEncryptedUri()) {
                            // An encrypted content URI is first exchanged through the API for a
                            // fetchable file URL. Other strings are passed on as they are.
                            ApiClientHelper.INSTANCE.getOSSFileUrl(it.parseEncryptedContentUri())
                        } else it
                    }
                    .flatMap {
                        HttpOSSHelperImpl.download(guessUrl(it), srcFile.absolutePath)
                    }
                    .doOnNext {
                        // At 100 percent the temp file is renamed to the destination. If the
                        // rename fails, uriString keeps pointing at the temp file.
                        if (it.percent == 100 && File(it.uriString).renameTo(dstFile)) {
                            it.uriString = dstFile.absolutePath
                        }
                    }
                    .compose(ossTransformer())
                    .doOnNext { sDownloadTaskMap[uri]?.forEach { e -> e.onNext(it) } }
                    .doOnComplete { sDownloadTaskMap[uri]?.forEach { e -> e.onComplete() } }
                    .doOnError { sDownloadTaskMap[uri]?.forEach { e -> if (!e.isDisposed) e.onError(it) } }
                    .onErrorResumeNext(Observable.empty<OSSResponse>())
                    .doFinally { sDownloadTaskMap.remove(uri) }
                    .subscribe()
            }
        }


        /**
         * Downloads the file of a file record in the background and, once it is complete, records
         * the local copy on the record (found again by fileKey). [from] names the caller in the
         * log; with [encrypted] the record's encrypted file (its key, as the app's encrypted:// URI)
         * is fetched instead of its plain URL.
         */
        @JvmStatic
        fun downloadFile(fileUrl: ROFileUrl, from: String, encrypted: Boolean) {
            // In encrypted mode, a null or empty encryptedUrl gives a null uri, and the method
            // then returns without downloading.
            val uri = (if (encrypted) fileUrl.encryptedUrl?.takeIf { it.isNotEmpty() }?.let { getEncryptedContentUri(it) } else fileUrl.fileUrl)
            if (uri.isNullOrEmpty()) return
            // Only the key is captured, not the Realm object. The record is looked up again inside
            // the callback's own Realm instance.
            val fileKey = fileUrl.fileKey
            // Progress events are dropped, so the database is written only once, for the finished
            // file.
            download(uri)
                .filter { it.percent == 100 }
                .subscribe({ response ->
                    RealmHelper.getRealm().use { realm ->
                        realm.executeTransaction {
                            // If no record has this key any more, the ?. makes the write a no-op.
                            realm.where(ROFileUrl::class.java).equalTo("fileKey", fileKey).findFirst()
                                ?.localUriString = Uri.fromFile(File(response.uriString)).toString()
                        }
                    }
                }, { Logger.error("JTOSSManager", "downloadFile $from fail", it) })
        }

        /**
         * True from the first subscription for this exact uri until its transfer terminates. It is
         * false for cache hits, which never register.
         */
        fun isDownloading(uri: String) = sDownloadTaskMap.containsKey(uri)


        /**
         * distinct on percent lets each percentage through once per stream, so 10, 10, 20 becomes
         * 10, 20. sample with emitLast true limits events to one per 20 ms but still delivers the
         * last one, such as 100, when the source completes mid-window.
         */
        fun ossTransformer(): ObservableTransformer<OSSResponse, OSSResponse> {
            return ObservableTransformer {
                it.distinct { el -> el.percent }
                    .sample(20, TimeUnit.MILLISECONDS, true)
                    .observeOn(RxSchedulers.mainThread())
            }
        }
    }
}
