/*
 * Scans the photos and videos in call logs, including every entry nested inside forwarded chat
 * histories, through a server scan result. It stores a parental-control number either on the Realm
 * call log itself or on the matching entry inside a chat history's JSON content. Writes only ever
 * raise that number: 2 after a clean scan, 3 after a sensitive one, 4 after a request reaches the
 * parent, and 5 after the local passcode step. When a flagged log is tapped, the click handler
 * picks a dialog and then either the local passcode path or the remote path that sends a request
 * to a linked parent. Two key sets in the manager object keep the same scan or parent request from
 * running twice at once; each key is added before the work starts and removed in doFinally.
 */
package com.zenrimex.cyvabex.manager

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.rx.RxSchedulers
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import org.json.JSONObject
import android.content.Context
import android.util.Base64
import androidx.annotation.StringRes
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.ChatHistorySupportFragment
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.vip.isMembership
import com.cyvabex.R
import io.realm.Realm
import org.json.JSONArray
import java.util.Collections
import java.util.Locale

object JTParentalControlManager {

    /**
     * Reason code for the error thrown on purpose at the first sensitive result, so
     * onErrorResumeNext can tell it apart from real failures.
     */
    private const val REASON_SENSITIVE_CALL_LOG = -153

    /**
     * Holds two kinds of keys: log ids as strings from checkSensitivity, and url keys from the
     * chat-history variant. It is synchronized because it is read and written from the io, main
     * and caller threads.
     */
    private val checkingCallLogKeys: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Holds in-flight parent requests, keyed by the log id as a string or by the url key when the
     * log id is not positive; add returning false means a request is already running.
     */
    val sendingCallLogKeys = mutableSetOf<String>()

    // callLogId
    fun isCheckingSensitive(callLog: CallLog): Boolean = checkingCallLogKeys.contains(callLog.logId.toString())

    /**
     * The id is marked as checking when this method is called, but it is only cleared in
     * doFinally, so the returned Observable must be subscribed. The Observable emits one value on
     * the main thread, after 3 (sensitive) or 2 (clean) has been written to the log.
     */
    fun checkSensitivity(callLog: CallLog): Observable<Boolean> {
        val callLogId = callLog.logId
        checkingCallLogKeys.add(callLogId.toString())
        val imdnId = callLog.imdnId
        val content = callLog.content
        val type = callLog.type
        return Observable.just(true)
            .observeOn(RxSchedulers.ioThread()) // 将JSON转换移到后台线程
            .map {
                // A chat history is walked recursively so that media in nested histories are
                // included, and duplicate keys collapse in the set. Any other log yields exactly
                // one key built from its content.
                if (type == "ChatHistory") {
                    // 所有聊天记录中的图片或视频
                    JSONObject(content).getJSONArray("chatList").getAllUrlKeysFromChatHistory()
                } else {
                    // 消息中图片或视频
                    setOf(getSensitiveUrlKey(content, type))
                }
            }
            .flatMap { urlKeySet ->
                if (urlKeySet.isEmpty()) {
                    // With no media the result is false, so the log is still written as 2 further
                    // down.
                    Observable.just(false)
                } else {
                    // All scans run at once. The first true throws and cancels the rest; if every
                    // scan is clean, takeLast(1) turns the many falses into one. For example, keys
                    // {a,b,c} scanning false,true gives true, while false,false,false gives a
                    // single false.
                    Observable.fromIterable(urlKeySet)
                        .flatMap { urlKey -> ApiClientHelper.INSTANCE.fetchScanResult(urlKey) }
                        .doOnNext { isSensitive ->
                            if (isSensitive) {
                                // Throwing ends the inner stream at once, which is cheaper than
                                // waiting for the remaining scans to finish.
                                throw Exceptions.propagate(JTException(REASON_SENSITIVE_CALL_LOG, "sensitive chat history call log"))
                            }
                        }
                        .map { false }
                        .takeLast(1)
                        .onErrorResumeNext { error: Throwable ->
                            if (error is JTException && error.reason == REASON_SENSITIVE_CALL_LOG) {
                                // The deliberate error becomes the single true result.
                                Observable.just(true)
                            } else {
                                // Network or parse failures reach the subscriber unchanged, so
                                // nothing is written, although the key is still cleared by
                                // doFinally.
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
                // doFinally also runs on error and on dispose, so the id never stays stuck in the
                // set.
                checkingCallLogKeys.remove(callLogId.toString())
            }
    }

    // Scans the media of a call log inside a chat history and stores the result on the chat history log
    fun checkSensitivityForCallLogInChatHistory(callLog: CallLog, chatHistoryLogId: Int, chatHistoryLogImdnId: String) {
        // Fire-and-forget. The url key itself is the dedupe key, so the same media is not scanned
        // twice at once even from different histories. The result is stored on the chat history
        // log, against the entry whose key matches. Errors are swallowed, and the inner doFinally
        // still removes the key.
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

/**
 * Prefers the encrypted URL; otherwise it uses the Base64 of the plain file URL. NO_WRAP keeps
 * newlines out, so the key can be compared and searched as a plain substring.
 */
fun getSensitiveUrlKey(userDataBean: JTIMParentalControlUserDataBean): String {
    val encryptedUrl = userDataBean.encryptedUrl
    if (!encryptedUrl.isNullOrEmpty()) return encryptedUrl
    val fileUrl = userDataBean.fileUrl
    if (!fileUrl.isNullOrEmpty()) return Base64.encodeToString(fileUrl.toByteArray(), Base64.NO_WRAP)
    return ""
}

/**
 * Only IM_MSG_INFO entries are read. A nested history stores its content as a JSON string, which
 * is parsed again and recursed into. Malformed content throws, and that failure reaches
 * checkSensitivity's subscriber.
 */
private fun JSONArray.getAllUrlKeysFromChatHistory(): Set<String> {
    val keys = mutableSetOf<String>()
    for (i in 0 until length()) {
        val chat = optJSONObject(i)
        if (chat.optString("MtcImMsgTypeKey") != "IM_MSG_INFO") continue
        val infoType = chat.optString("MtcImInfoTypeKey")
        if (infoType == "ChatHistory") {
            val chatJson = JSONObject(chat.optString("MtcImInfoContentKey"))
            val innerChatList = chatJson.optJSONArray("chatList") ?: continue
            keys.addAll(innerChatList.getAllUrlKeysFromChatHistory())
        } else if (infoType == "Photo" || infoType == "Movie") {
            val content = chat.optString("MtcImInfoContentKey")
            // A photo or movie entry contributes one key, built the same way as for a single
            // message.
            keys.add(getSensitiveUrlKey(content, infoType))
        }
    }
    return keys
}

/**
 * Must run inside an open transaction on the given realm. Returning null means there is nothing to
 * write, and the caller then cancels the transaction.
 */
fun updateCallLogParentalControlInTransaction(realm: Realm, logId: Int, imdnId: String, parentalControl: Int, urlKey: String? = null): CallLog? {
    val callLog = realm.where(CallLog::class.java).equalTo("logId", logId).equalTo("imdnId", imdnId).findFirst() ?: return null
    // A chat history keeps the state per entry inside its content, other logs keep it on the log itself
    val contentToUpdate = if (callLog.type == "ChatHistory" && !urlKey.isNullOrEmpty()) {
        val contentJson = JSONObject(callLog.content)
        val chatListJson = contentJson.getJSONArray("chatList")
        // If no entry was raised, null is returned so the caller cancels.
        if (!updateCallLogParentalControl(chatListJson, parentalControl, urlKey)) return null
        contentJson.put("chatList", chatListJson)
        contentJson.toString().apply {
            // apply passes the new state and key to ChatHistorySupportFragment and returns the
            // string unchanged; this runs before the commit.
            ChatHistorySupportFragment.updateParentalControl(parentalControl, urlKey)
        }
    } else {
        // Only raises the value. For example, stored 4 and new 3 gives null and keeps 4; stored 2
        // and new 3 writes 3. An equal value is still written and committed.
        if (callLog.parentalControl > parentalControl) return null
        null
    }
    if (contentToUpdate != null) {
        callLog.content = contentToUpdate
        return callLog
    }
    callLog.parentalControl = parentalControl
    return callLog
}

/**
 * Opens and closes its own Realm on the calling thread, which is why callers switch to the realm
 * scheduler first. Any exception cancels the transaction and returns null, so a failure looks the
 * same as having nothing to change.
 */
fun updateCallLogParentalControl(logId: Int, imdnId: String, parentalControl: Int, urlKey: String? = null): CallLog? {
    RealmHelper.getInstance().use {
        it.beginTransaction()
        try {
            val callLog = updateCallLogParentalControlInTransaction(it, logId, imdnId, parentalControl, urlKey)
            if (callLog != null) it.commitTransaction() else it.cancelTransaction()
            // Copies out of Realm before use closes the instance, so the result stays readable and
            // can be passed to the resend calls.
            return callLog?.let(it::copyFromRealm)
        } catch (e: Throwable) {
            if (it.isInTransaction) it.cancelTransaction()
            return null
        }
    }
}

/**
 * A nested list is written back into its parent entry as a string only if something under it
 * changed. An entry matches when urlKey occurs anywhere in its content string or equals the key
 * built from its content.
 */
fun updateCallLogParentalControl(chatListJSONArray: JSONArray, parentalControl: Int, urlKey: String): Boolean {
    var changed = false
    for (i in 0 until chatListJSONArray.length()) {
        val chat = chatListJSONArray.optJSONObject(i)
        if (chat.optString("MtcImMsgTypeKey") != "IM_MSG_INFO") continue
        val infoType = chat.optString("MtcImInfoTypeKey")
        if (infoType == "ChatHistory") {
            val chatJson = JSONObject(chat.optString("MtcImInfoContentKey"))
            val innerChatList = chatJson.optJSONArray("chatList") ?: continue
            if (!updateCallLogParentalControl(innerChatList, parentalControl, urlKey)) continue
            chatJson.put("chatList", innerChatList)
            changed = true
            chat.put("MtcImInfoContentKey", chatJson.toString())
        } else if (infoType == "Photo" || infoType == "Movie") {
            val content = chat.optString("MtcImInfoContentKey")
            // runCatching keeps one malformed entry from stopping the walk; that entry then
            // matches only if it contains the key as a substring.
            if (!content.contains(urlKey) && runCatching { getSensitiveUrlKey(content, infoType) }.getOrNull() != urlKey) continue
            // optInt gives 0 for a missing field, so an unmarked entry takes any positive state.
            // An entry already at or above the new value is left alone.
            if (chat.optInt("parentalControl") >= parentalControl) continue
            changed = true
            chat.put("parentalControl", parentalControl)
        }
    }
    return changed
}

/**
 * Strips parentalControl from every IM_MSG_INFO entry other than a nested history, not only from
 * photos and movies, recursing into nested histories. It returns true when anything was removed,
 * since remove returns null only when the field was absent.
 */
fun removeCallLogParentalControl(chatListJSONArray: JSONArray): Boolean {
    var changed = false
    for (i in 0 until chatListJSONArray.length()) {
        val chat = chatListJSONArray.optJSONObject(i)
        if (chat.optString("MtcImMsgTypeKey") != "IM_MSG_INFO") continue
        val infoType = chat.optString("MtcImInfoTypeKey")
        if (infoType == "ChatHistory") {
            // A nested history's content is rewritten as a string only when something under it
            // changed.
            val chatJson = JSONObject(chat.optString("MtcImInfoContentKey"))
            val innerChatList = chatJson.optJSONArray("chatList") ?: continue
            if (!removeCallLogParentalControl(innerChatList)) continue
            chatJson.put("chatList", innerChatList)
            changed = true
            chat.put("MtcImInfoContentKey", chatJson.toString())
        } else {
            if (chat.remove("parentalControl") == null) continue
            changed = true
        }
    }
    return changed
}

fun getSensitiveUrlKey(content: String, type: String): String {
    // Throws JSONException when the content is not a JSON object. The presence of the encryptedUrl
    // key, not its value, chooses the branch.
    val dataJson = JSONObject(content)
    if (dataJson.has("encryptedUrl")) {
        return dataJson.optString("encryptedUrl")
    } else {
        val originalUrl: String
        // Every type other than Photo reads movieUrl.
        if (type == "Photo") {
            originalUrl = dataJson.optString("originalUrl")
        } else {
            originalUrl = dataJson.optString("movieUrl")
        }
        return Base64.encodeToString(originalUrl.toByteArray(), Base64.NO_WRAP)
    }
}

/**
 * Returns whether the tap was consumed. The optional logId, imdnId and urlKey let a tap on an
 * entry inside a chat history update the parent log and only that entry. For state 1, only
 * incoming logs are consumed; states not listed here return false.
 */
fun handleSensitiveCallLogClick(
    callLog: CallLog,
    fragment: BaseFragment,
    logId: Int? = null,
    imdnId: String? = null,
    urlKey: String? = null
): Boolean {
    val callLogId = logId ?: callLog.logId
    val callLogImdnId = imdnId ?: callLog.imdnId
    when (callLog.parentalControl) {
        1 -> {
            return callLog.isIncoming
        }
        6 -> {
            val contentId = if (callLog.isIncoming) {
                R.string.Sensitive_content_parent_denied_format
            } else {
                R.string.Parent_control_send_sensitive_denied_dialog_message
            }
            showSensitiveContentDialog(fragment, callLog, contentId)
            return true
        }
        3 -> {
            // The parent is only looked up with a membership, and the first parent found is used.
            val parentPerson = if (isMembership()) {
                RealmHelper.getInstance().use {
                    ServerFriendManager.getParent(it, false).firstOrNull()?.let(Person::create)
                }
            } else {
                null
            }
            // Without membership or a linked parent the passcode check is done locally
            if (parentPerson == null) {
                if (callLog.isIncoming) {
                    handleLocalControlReceiveSensitiveCallLog(fragment, callLogId, callLogImdnId, urlKey)
                } else {
                    handleLocalControlSendSensitiveCallLog(fragment, callLog)
                }
                return true
            }
            // The dialog and the request start together; the request does not wait for the dialog
            // to be dismissed.
            if (callLog.isIncoming) {
                showSensitiveContentDialog(fragment, callLog, R.string.Sensitive_content_waiting_parent_consent_format)
                handleRemoteControlReceiveSensitiveCallLog(parentPerson, callLog, callLogId, callLogImdnId, urlKey)
            } else {
                showSendSensitiveContentRemoteControlDialog(fragment)
                handleRemoteControlSendSensitiveCallLog(parentPerson, callLog)
            }
            return true
        }
        4 -> {
            if (callLog.isIncoming) {
                showSensitiveContentDialog(fragment, callLog, R.string.Sensitive_content_waiting_parent_consent_format)
            } else {
                showSendSensitiveContentRemoteControlDialog(fragment)
            }
            return true
        }
    }
    return false
}

fun handleSensitiveCallLogClick(
    callLog: CallLog,
    fragment: BaseFragment
): Boolean {
    // Passing nulls makes the log's own id and imdnId the targets, with no entry-level key.
    return handleSensitiveCallLogClick(callLog, fragment, null, null, null)
}

private fun handleLocalControlReceiveSensitiveCallLog(
    fragment: BaseFragment,
    logId: Int,
    imdnId: String,
    urlKey: String?
) {
    // Only the positive button continues. Each emission from requestParentalControl then writes 5
    // on the realm thread, scoped to urlKey when one is given.
    showSensitiveContentLocalControlDialog(fragment, R.string.Parent_control_receive_sensitive_local_control_dialog_message)
            .filter { it }
            .flatMap {
                ProHelper.getInstance().requestParentalControl(fragment)
            }
            .observeOn(RxSchedulers.realmThread())
            .doOnNext {
                updateCallLogParentalControl(logId, imdnId, 5, urlKey)
            }
            .subscribe()
}

private fun handleLocalControlSendSensitiveCallLog(
    fragment: BaseFragment,
    callLog: CallLog
) {
    val logId = callLog.logId
    val imdnId = callLog.imdnId
    showSensitiveContentLocalControlDialog(fragment, R.string.Parent_control_send_sensitive_local_control_dialog_message)
            .filter { it }
            .flatMap {
                ProHelper.getInstance().requestParentalControl(fragment)
            }
            .observeOn(RxSchedulers.realmThread())
            .doOnNext {
                // Resends only when the write succeeded, that is when the stored state was not
                // already above 5, and it uses the unmanaged copy that comes back.
                val newCallLog = updateCallLogParentalControl(logId, imdnId, 5)
                if (newCallLog != null) resendSensitiveCallLog(newCallLog)
            }
            .subscribe()
}

fun handleRemoteControlReceiveSensitiveCallLog(
    parent: Person,
    callLog: CallLog,
    logId: Int,
    imdnId: String,
    urlKey: String?
) {
    // Guards against sending the same request to the parent twice at once
    val sendKey = if (callLog.logId > 0) {
        callLog.logId.toString()
    } else {
        urlKey ?: return
    }
    if (!JTParentalControlManager.sendingCallLogKeys.add(sendKey)) return
    val userDataBean: String
    try {
        if (callLog.type == "ChatHistory") {
            // The sender comes from senderUid and senderName here, while the send-side variant
            // uses uid and name.
            val userData = JSONHelper.toJson(JTIMParentalControlUserDataBean.createReceiveSensitiveChatHistoryBean(
                    callType = "SensitivityControl",
                    senderUid = callLog.senderUid,
                    senderName = callLog.senderName,
                    imdnId = callLog.imdnId,
                    logId = callLog.logId
            ))
            // The chat list is attached as a JSONArray, so the parent receives the nested
            // structure and not a quoted string.
            userDataBean = JSONObject(userData).put("chatList", JSONObject(callLog.content).getJSONArray("chatList")).toString()
        } else {
            val contentJson = JSONObject(callLog.content)
            userDataBean = JSONHelper.toJson(JTIMParentalControlUserDataBean.createReceiveSensitiveMediaBean(
                callType = "SensitivityControl",
                senderUid = callLog.senderUid,
                senderName = callLog.senderName,
                type = callLog.type,
                encryptedUrl = contentJson.optString("encryptedUrl"),
                fileUrl = contentJson.optString(if (callLog.isVideoMessage) "movieUrl" else "originalUrl"),
                movieTime = contentJson.optString("movieTime"),
                duration = contentJson.optLong("duration"),
                imdnId = imdnId,
                logId = logId
            ))
        }
    } catch (e: Throwable) {
        LogUtils.e("JTParentalControlManager", "handleSensitiveCallLogClick fail, user data fail", e)
        // The key is released on this early exit, because doFinally below is never reached.
        JTParentalControlManager.sendingCallLogKeys.remove(sendKey)
        return
    }
    // A false send result is turned into an error. Only a true result writes 4; errors are logged
    // and swallowed, and the key is released in every case.
    MtcUserManager.sendParentalControl2Parent(parent, userDataBean)
        .doOnNext { if (!it) throw Exceptions.propagate(JTException("send message fail")) }
        .observeOn(RxSchedulers.realmThread())
        .doOnNext {
            updateCallLogParentalControl(logId, imdnId, 4, urlKey)
        }
        .observeOn(RxSchedulers.mainThread())
        .doOnError {
            LogUtils.e("JTParentalControlManager", "handleSensitiveCallLogClick fail", it)
        }
        .onErrorResumeNext(Observable.empty())
        .doFinally {
            JTParentalControlManager.sendingCallLogKeys.remove(sendKey)
        }
        .subscribe()
}

/**
 * Does nothing without a membership or a linked parent.
 */
fun checkRemoteControlSendSensitiveCallLog(callLog: CallLog) {
    if (!isMembership()) return
    val parentPerson = RealmHelper.getInstance().use {
        ServerFriendManager.getParent(it, false).firstOrNull()?.let(Person::create)
    }
    if (parentPerson == null) return
    handleRemoteControlSendSensitiveCallLog(parentPerson, callLog)
}

fun handleRemoteControlSendSensitiveCallLog(
    parent: Person,
    callLog: CallLog
) {
    // Unlike the receive side, the key is always the log id, and the 4 is written to the log
    // itself without an entry key.
    val sendKey = callLog.logId.toString()
    if (!JTParentalControlManager.sendingCallLogKeys.add(sendKey)) return
    val userDataBean: String
    val logId = callLog.logId
    val imdnId = callLog.imdnId
    try {
        if (callLog.type == "ChatHistory") {
            val userData = JSONHelper.toJson(JTIMParentalControlUserDataBean.createSendSensitiveChatHistoryBean(
                    callType = "SensitivityControl",
                    senderUid = callLog.uid,
                    senderName = callLog.name,
                    imdnId = callLog.imdnId,
                    logId = callLog.logId
            ))
            userDataBean = JSONObject(userData).put("chatList", JSONObject(callLog.content).getJSONArray("chatList")).toString()
        } else {
            val contentJson = JSONObject(callLog.content)
            userDataBean = JSONHelper.toJson(JTIMParentalControlUserDataBean.createSendSensitiveMediaBean(
                    callType = "SensitivityControl",
                    senderUid = callLog.uid,
                    senderName = callLog.name,
                    type = callLog.type,
                    encryptedUrl = contentJson.optString("encryptedUrl"),
                    fileUrl = contentJson.optString(if (callLog.isVideoMessage) "movieUrl" else "originalUrl"),
                    movieTime = contentJson.optString("movieTime"),
                    duration = contentJson.optLong("duration"),
                    imdnId = imdnId,
                    logId = logId
            ))
        }
    } catch (e: Throwable) {
        LogUtils.e("JTParentalControlManager", "handleSendSensitiveCallLog fail, user data fail", e)
        JTParentalControlManager.sendingCallLogKeys.remove(sendKey)
        return
    }
    MtcUserManager.sendParentalControl2Parent(parent, userDataBean)
        .doOnNext { if (!it) throw Exceptions.propagate(JTException("send message fail")) }
        .observeOn(RxSchedulers.realmThread())
        .doOnNext {
            updateCallLogParentalControl(logId, imdnId, 4)
        }
        .observeOn(RxSchedulers.mainThread())
        .doOnError {
            LogUtils.e("JTParentalControlManager", "handleSendSensitiveCallLog fail", it)
        }
        .onErrorResumeNext(Observable.empty())
        .doFinally {
            JTParentalControlManager.sendingCallLogKeys.remove(sendKey)
        }
        .subscribe()
}

fun resendSensitiveCallLog(callLog: CallLog) {
    // Any type other than Movie or Photo, a chat history included, is resent through resendImInfo.
    when (callLog.type) {
        "Movie" -> MtcUserManager.resendVideo(callLog)
        "Photo" -> MtcUserManager.resendPhoto(callLog)
        else -> MtcUserManager.resendImInfo(callLog)
    }
}

private fun showSendSensitiveContentRemoteControlDialog(fragment: BaseFragment) {
    // A one-button notice whose result is ignored.
    RxBasicConfirmDialog.Builder(fragment)
            .setMessage(fragment.getString(R.string.Parent_control_send_sensitive_remote_control_dialog_message))
            .setPositiveButtonText(fragment.getString(R.string.OK))
            .setCuteTopIconRes(fragment.getAttrResId(R.attr.JTDialogParentalControlIcon))
            .build()
            .request()
            .subscribe()
}

private fun CallLog.messageTypeString(context: Context): String {
    // Lowercased in the default locale so the word reads naturally inside the format string. Any
    // type other than ChatHistory or Movie counts as a photo.
    return context.getString(when {
        type == "ChatHistory" -> R.string.Chat_history
        type == "Movie" -> R.string.video
        else -> R.string.Photo
    }).lowercase(Locale.getDefault())
}

private fun showSensitiveContentDialog(
    fragment: BaseFragment,
    callLog: CallLog,
    @StringRes contentId: Int
) {
    // Each contentId passed in is a format string that takes the type word as its argument.
    RxBasicConfirmDialog.Builder(fragment)
            .setMessage(fragment.getString(contentId, callLog.messageTypeString(fragment.requireContext())))
            .setPositiveButtonText(fragment.getString(R.string.OK))
            .setCuteTopIconRes(fragment.getAttrResId(R.attr.JTDialogParentalControlIcon))
            .build()
            .request()
            .subscribe()
}

private fun showSensitiveContentLocalControlDialog(
    fragment: BaseFragment,
    @StringRes contentId: Int
): Observable<Boolean> {
    // Not subscribed here: the caller receives the choice, and only a true result leads on to the
    // passcode request.
    return RxBasicConfirmDialog.Builder(fragment)
            .setMessage(fragment.getString(contentId))
            .setPositiveButtonText(fragment.getString(R.string.Enter_passcode))
            .setNegativeButtonText(fragment.getString(R.string.Cancel))
            .setCuteTopIconRes(fragment.getAttrResId(R.attr.JTDialogParentalControlIcon))
            .build()
            .request()
}
