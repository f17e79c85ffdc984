package com.zenrimex.cyvabex.manager

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.rx.RxSchedulers
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import org.json.JSONObject

object JTParentalControlManager {

    private const val REASON_SENSITIVE_CALL_LOG = -153

    private val checkingCallLogKeys = mutableSetOf<String>()
    val sendingCallLogKeys = mutableSetOf<String>()

    // callLogId
    fun isCheckingSensitive(callLog: CallLog): Boolean = checkingCallLogKeys.contains(callLog.logId.toString())

    fun checkSensitivity(callLog: CallLog): Observable<Boolean> {
        val callLogId = callLog.logId
        checkingCallLogKeys.add(callLogId.toString())
        // Fields are read on the calling thread so later stages on other threads never touch
        // callLog.
        val imdnId = callLog.imdnId
        val content = callLog.content
        val type = callLog.type
        return Observable.just(true)
            .observeOn(RxSchedulers.ioThread()) // 将JSON转换移到后台线程
            .map {
                if (type == "ChatHistory") {
                    // 所有聊天记录中的图片或视频
                    getAllUrlKeysFromChatHistory(JSONObject(content).getJSONArray("chatList"))
                } else {
                    // 消息中图片或视频
                    setOf(getSensitiveUrlKey(content, type))
                }
            }
            .flatMap { urlKeySet ->
                if (urlKeySet.isEmpty()) {
                    // No image or video means nothing to scan, so the log is stored as not
                    // sensitive.
                    Observable.just(false)
                } else {
                    // Keys are fetched concurrently. When none is sensitive, every result maps to
                    // false and takeLast(1) emits a single false.
                    Observable.fromIterable(urlKeySet)
                        .flatMap { urlKey -> ApiClientHelper.INSTANCE.fetchScanResult(urlKey) }
                        .doOnNext { isSensitive ->
                            if (isSensitive) {
                                // A sensitive result ends the scan at the first hit; the error is
                                // turned back into true below, and the remaining results are not
                                // waited for.
                                throw Exceptions.propagate(JTException(REASON_SENSITIVE_CALL_LOG, "sensitive chat history call log"))
                            }
                        }
                        .map { false }
                        .takeLast(1)
                        .onErrorResumeNext { error: Throwable ->
                            if (error is JTException && error.reason == REASON_SENSITIVE_CALL_LOG) {
                                Observable.just(true)
                            } else {
                                // Other failures, such as a failed fetch, propagate without
                                // writing any status.
                                Observable.error(error)
                            }
                        }
                }
            }
            .observeOn(RxSchedulers.realmThread())
            .doOnNext { sensitive ->
                updateCallLogParentalControl(callLogId, imdnId, if (sensitive) 3 else 2)
            }
            .observeOn(RxSchedulers.mainThread())
            .doFinally {
                // Runs on completion, error or disposal.
                checkingCallLogKeys.remove(callLogId.toString())
            }
    }

    // Scans the media of a call log inside a chat history and stores the result on the chat history log
    fun checkSensitivityForCallLogInChatHistory(callLog: CallLog, chatHistoryLogId: Int, chatHistoryLogImdnId: String) {
        // The add in filter skips a URL key already being scanned. Any error is swallowed.
        Observable.just(callLog)
            .observeOn(RxSchedulers.ioThread())
            .map { getSensitiveUrlKey(callLog.content, callLog.type) }
            .filter { urlKey -> checkingCallLogKeys.add(urlKey) }
            .flatMap { urlKey ->
                Observable.just(urlKey)
                    .flatMap { ApiClientHelper.INSTANCE.fetchScanResult(urlKey) }
                    .observeOn(RxSchedulers.realmThread())
                    .doOnNext { isSensitive ->
                        updateCallLogParentalControl(chatHistoryLogId, chatHistoryLogImdnId, if (isSensitive) 3 else 2, urlKey)
                    }
                    .observeOn(RxSchedulers.mainThread())
                    .doFinally { checkingCallLogKeys.remove(urlKey) }
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }
}
