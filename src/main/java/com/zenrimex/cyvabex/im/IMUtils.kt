/*
 * Holds IM helpers: saving a message's media file, building the state-tips text with inline icons,
 * converting between milliseconds and 50 ms progress steps, and simulating an incoming message.
 * getSaveObservable relies on checkLocalPath to find a readable local copy first. That lookup
 * tries the given path or the image cache, then falls back to a Glide download for images or the
 * video proxy cache for videos. simulateReceiveMsg writes a locally built incoming CallLog into
 * Realm, updates the conversation and can post a notification.
 */
package com.zenrimex.cyvabex.im

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.appcompat.content.res.AppCompatResources
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.media.createSaveFilePath
import com.zenrimex.cyvabex.media.saveMediaFile
import com.zenrimex.cyvabex.oss.guessUrl
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.video.JTGSYVideoHelper
import com.zenrimex.cyvabex.video.JTProxyCacheManager
import com.zenrimex.cyvabex.view.CenteredImageSpan
import com.cyvabex.R
import io.reactivex.Observable
import java.io.File
import java.util.regex.Pattern
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.JTNotificationManager
import com.zenrimex.cyvabex.realm.RealmHelper
import java.util.UUID

abstract class IMUtils {

    companion object {

        /**
         * Never errors: it emits true after the copy succeeds and false on any failure in locating
         * or copying the file.
         */
        fun getSaveObservable(context: Context, localPath: String?, uri: String, isImage: Boolean): Observable<Boolean> {
            return checkLocalPath(context, localPath, uri, isImage)
                    .flatMap { srcFilePath ->
                        Observable.just(true)
                                .doOnNext { saveMediaFile(File(srcFilePath), File(createSaveFilePath(uri, isImage)), isImage) }
                                .compose(ioTransformer())
                    }
                    .map { true }
                    .doOnError { LogUtils.e("IMUtils", "save fail", it) }
                    .onErrorReturnItem(false)
        }


        fun checkLocalPath(context: Context, localPath: String?, uri: String, isImage: Boolean): Observable<String> {
            return Observable.just(true)
                    .flatMap {
                        // Without a localPath only images have a cache file to try, so a video
                        // goes straight to the proxy-cache lookup.
                        val cacheFile = if (localPath.isNullOrEmpty()) {
                            if (isImage) MediaUtils.getIMPhotoCacheFile(uri) else null
                        } else File(localPath)
                        // A zero-length or missing file counts as absent and triggers the
                        // fallback.
                        return@flatMap if (cacheFile != null && cacheFile.isFile && cacheFile.length() > 0) {
                            Observable.just(cacheFile.absolutePath)
                        } else if (isImage) {
                            Observable.create<String> {
                                // The blocking submit().get() runs inside create on the io
                                // schedulers. Any exception is turned into null, which leads to
                                // the error branch.
                                val tmpFile = try {
                                    GlideApp.with(context).asFile().load(guessUrl(uri)).submit().get().absolutePath
                                } catch (e: Throwable) {
                                    null
                                }
                                if (!tmpFile.isNullOrEmpty()) {
                                    it.onNext(tmpFile)
                                    it.onComplete()
                                } else if (!it.isDisposed) {
                                    it.onError(JTException("save file failed"))
                                }
                            }.compose(ioTransformer())
                        } else {
                            // Unlike the image branch, this is not moved by ioTransformer, so the
                            // cache lookup runs on whatever thread the flatMap runs on.
                            Observable.create<String> {
                                val cachedFile = JTProxyCacheManager.getCacheFile(JTGSYVideoHelper.getParsedUrl(uri))
                                if (cachedFile.exists()) {
                                    it.onNext(cachedFile.absolutePath)
                                    it.onComplete()
                                } else {
                                    it.onError(JTException("cache file not exist"))
                                }
                            }
                        }
                    }
                    .doOnError { LogUtils.e("IMUtils", "check local path fail", it) }
        }
        /**
         * Replaces every "#1" in im_state_tips with the outgoing-state icon in the enabled state,
         * and every "#2" with the same icon in the enabled and selected state. A new drawable is
         * fetched for each match.
         */
        fun getStateTips(context: Context): CharSequence {
            val tips = context.getString(R.string.im_state_tips)
            val spanned = SpannableStringBuilder(tips)
            run {
                // The matches are found in the original string. Their offsets stay valid in the
                // builder because only spans are added and the text itself never changes.
                val m = Pattern.compile("#1").matcher(tips)
                while (m.find()) {
                    val drawable =
                            AppCompatResources.getDrawable(context, context.getAttrResId(R.attr.icOutgoingMsgStateSelector))!!
                    // The span draws at these bounds, so the icon is sized to its intrinsic
                    // dimensions.
                    drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    drawable.state = intArrayOf(android.R.attr.state_enabled)
                    spanned.setSpan(CenteredImageSpan(drawable), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            run {
                val m = Pattern.compile("#2").matcher(tips)
                while (m.find()) {
                    val drawable =
                            AppCompatResources.getDrawable(context, context.getAttrResId(R.attr.icOutgoingMsgStateSelector))!!
                    drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    drawable.state = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected)
                    spanned.setSpan(CenteredImageSpan(drawable), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            return spanned
        }

        /**
         * Each step is 50 ms and the remainder is truncated, e.g. 1234 ms gives 24, and
         * progress2Millis(24) gives back 1200.
         */
        fun millis2Progress(millis: Long) = (millis / 50).toInt()

        fun progress2Millis(progress: Int) = progress * 50
    }
}

/**
 * Builds an incoming CallLog for the person, stamped with ApiTimestamp's current time and a random
 * UUID, and stores it. The returned Observable emits true if MessageStorage saved it. JvmOverloads
 * gives Java callers overloads for the default parameters.
 */
@JvmOverloads
fun simulateReceiveMsg(
    person: Person,
    infoType: String,
    content: String = "",
    reason: Int = 0,
    notify: Boolean = false
): Observable<Boolean> {
    val callLog = CallLog.newInCallLog(
        null,
        -1,
        person.uid,
        person.uri,
        person.displayName,
        infoType,
        content,
        null,
        ApiTimestamp.currentTimeMillis,
        person.uid,
        person.displayName,
        UUID.randomUUID().toString(),
        false
    )
    callLog.reason = reason
    // 不通知的消息直接标记为已读
    if (!notify) {
        callLog.readState = 2
    }

    // The false seed is ignored. The Realm work happens on subscription, on the subscribing
    // thread, and use closes the instance afterwards.
    return Observable.just(false).map {
        RealmHelper.getInstance().use {
            val saved = MessageStorage.addMessage(it, callLog)
            if (saved != null) {
                // A saved message of type "StateTips" is stored, but the conversation is not
                // updated for it.
                if (saved.type != "StateTips") {
                    JTConversationManager.updateToConversation(it, saved)
                }
                true
            } else {
                false
            }
        }
    }
        .doOnNext {
            // A notification is posted only when the message was saved and notify was requested.
            if (it && notify) {
                JTNotificationManager.notify(callLog)
            }
        }
}
