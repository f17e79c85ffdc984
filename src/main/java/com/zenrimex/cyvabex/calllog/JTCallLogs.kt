/*
 * Builds, links and classifies CallLog records for replies, reactions, forwarded chat histories
 * and recall. Reply and reaction data travel inside the userData JSON. linkToRealm turns that JSON
 * into Realm links: reply wrappers, reply counts on thread roots, and reactions attached to their
 * target. An incoming message also re-links later replies and reactions that arrived before it.
 * The functions that change managed objects or call deleteAllFromRealm must run inside a Realm
 * write transaction.
 */
package com.zenrimex.cyvabex.calllog

import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import io.realm.ImportFlag
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.min

/**
 * If the replied-to log is itself its sender's reply, its originalImdnId is carried over, so every
 * reply in a chain points at the same root. Unparsable userData leaves the root as the log itself.
 */
private fun createReplyJson(log: CallLog): JSONObject {
    var originalImdnId = log.imdnId
    try {
        val userDataJson = JSONObject(log.userData)
        if (userDataJson.has("reply")) {
            val replyJson = JSONObject(userDataJson.getString("reply"))
            if (replyJson.getString("uid") == log.senderUid) {
                originalImdnId = replyJson.getString("originalImdnId")
            }
        }
    } catch (e: Throwable) {
    }
    val replyJson = JSONObject()
    replyJson.put("uid", JTProfileManager.getInstance().ueUid)
    replyJson.put("imdnId", log.imdnId)
    replyJson.put("originalImdnId", originalImdnId)
    return replyJson
}

/**
 * The reply JSON is stored as a string under "reply". If the existing userData is not valid JSON,
 * it is replaced by a new object holding only that key.
 */
fun CallLog.replyTo(callLog: CallLog) {
    val json = createReplyJson(callLog)
    replyImdnId = json.getString("imdnId")
    replyOriginalImdnId = json.getString("originalImdnId")
    userData = try {
        JSONObject(userData).put("reply", json.toString())
    } catch (e: Throwable) {
        JSONObject().put("reply", json.toString())
    }.toString()
}

/**
 * Invalid userData is left unchanged.
 */
fun CallLog.removeReplyTo() {
    try {
        userData = JSONObject(userData).apply {
            remove("reply")
        }.toString()
    } catch (e: Throwable) {
    }
}

private fun createReactJson(text: String, log: CallLog): JSONObject {
    return JSONObject().apply {
        put("imdnId", log.imdnId)
        put("uid", log.senderUid)
        put("text", text)
        put("ignore", true)
    }
}

/**
 * Builds an outgoing "React" log to the target's person, with the target's imdnId and sender
 * inside userData.
 */
fun reactOutCallLog(text: String, callLog: CallLog): CallLog {
    val person = Person.create(callLog)
    val reactOutCallLog = CallLog.newOutCallLog(person, "React", text)
    reactOutCallLog.userData = createReactJson(text, callLog).toString()
    return reactOutCallLog
}

/**
 * If no target with the same uid and imdnId exists, the reaction is not attached and its state
 * stays as it is.
 */
private fun reactToRealm(log: CallLog, realm: Realm) {
    val json = JSONObject(log.userData)
    val logIm = json.getString("imdnId")
    val cw = realm.where(CallLog::class.java)
        .equalTo("uid", log.uid)
        .equalTo("imdnId", logIm)
        .findFirst()
    cw?.let {
        // An older identical reaction from the same sender, not yet at state 112, is set to state
        // 112 with readState 2.
        it.reactCallLogList.firstOrNull { l ->
            l.content == log.content && l.senderUid == log.senderUid &&
                    l.timestamp < log.timestamp && l.state != 112
        }?.let { l ->
            l.readState = 2
            l.state = 112
        }
        // If an identical reaction with a later timestamp is already attached, this one gets state
        // 112 instead.
        val beforeRecall = it.reactCallLogList.any { l ->
            l.content == log.content && l.senderUid == log.senderUid && l.timestamp > log.timestamp
        }
        if (beforeRecall) {
            log.readState = 2
            log.state = 112
        } else if (log.state == 114) {
            log.state = 101
        }
        it.reactCallLogList.add(log)
    }
}

/**
 * Adds one to the thread root's replyCount; a re-link counts only when the root was stored after the reply.
 */
private fun replyToRealm(log: CallLog, realm: Realm, replyCallLog: CallLog? = null) {
    val replyCw = replyCallLog ?: realm.where(CallLog::class.java)
        .equalTo("uid", log.uid)
        .equalTo("imdnId", log.replyImdnId)
        .findFirst()
    replyCw?.let {
        log.replyCallLog = realm.copyToRealmOrUpdate(CallLogWrapper().apply {
            logId = it.logId
            callLog = it
        }, ImportFlag.CHECK_SAME_VALUES_BEFORE_SET)
    }
    val parentCw = realm.where(CallLog::class.java)
        .equalTo("uid", log.uid)
        .equalTo("imdnId", log.replyOriginalImdnId)
        .findFirst()
    parentCw?.let {
        // Example: during a re-link, a reply with logId 50 counts toward a root with logId 60 but
        // not toward one with logId 40.
        if (replyCallLog == null || it.logId > log.logId) {
            it.replyCount = it.replyCount + 1
        }
    }
}

fun CallLog.linkToRealm(realm: Realm) {
    // Reactions return early and never take part in reply linking.
    if (type == "React") {
        reactToRealm(this, realm)
        return
    }
    // Re-link later replies and reactions that are still waiting for this message
    if (isIncoming && msgId > 0) {
        // Same uid, higher msgId, and either a reply to this imdnId with no replyCallLog yet, or a
        // reaction still at state 114.
        realm.where(CallLog::class.java)
            .equalTo("uid", uid)
            .greaterThan("msgId", msgId)
            .beginGroup()
            .beginGroup()
            .equalTo("replyImdnId", imdnId)
            .isNull("replyCallLog")
            .endGroup()
            .or()
            .beginGroup()
            .equalTo("type", "React")
            .equalTo("state", 114)
            .endGroup()
            .endGroup()
            .findAll().forEach {
                if (it.type == "React") {
                    reactToRealm(it, realm)
                } else {
                    replyToRealm(it, realm, this)
                }
            }
        // Take the reply ids from the user data when the reply was written by the sender
        val json = try {
            JSONObject(userData)
        } catch (e: Throwable) {
            null
        }
        val replyStr = try {
            json?.getString("reply")
        } catch (e: Throwable) {
            null
        }
        // The ids are only overwritten when the reply's uid matches this log's sender.
        if (!replyStr.isNullOrEmpty()) {
            try {
                val replyJson = JSONObject(replyStr)
                if (replyJson.getString("uid") == senderUid) {
                    replyImdnId = replyJson.getString("imdnId")
                    replyOriginalImdnId = replyJson.getString("originalImdnId")
                }
            } catch (e: Throwable) {
            }
        }
    }

    // This runs for every log that has a reply id, outgoing ones included.
    if (!replyImdnId.isNullOrEmpty()) {
        replyToRealm(this, realm)
    }
}

/**
 * The same three states that reactToRealm assigns as 112.
 */
val CallLog.isRecall: Boolean
    get() = state == 110 || state == 111 || state == 112

fun CallLog.canRecall(): Boolean {
    // The window is 2*60*1000 = 120000 ms: a log sent at t can be recalled at t+120000 but not at
    // t+120001.
    return !isIncoming && state != 109 &&
            ApiTimestamp.getCurrentTimeMillis() - timestamp <= 2 * 60 * 1000 &&
            type != "AudioCall" &&
            type != "VideoCall" &&
            type != "MinCall" &&
            type != "OrgInvite" &&
            !maybeSensitive()
}

/**
 * Attached reactions are deleted from Realm, which needs an open write transaction.
 */
fun CallLog.makeDeleted() {
    content = ""
    userData = ""
    state = 113
    reactCallLogList.deleteAllFromRealm()
}

fun CallLog.canReply(): Boolean {
    // States 101 through 107 inclusive; a positive msgId and an imdnId are also required.
    return state >= 101 && state <= 107 &&
            msgId > 0 && !imdnId.isNullOrEmpty() &&
            type != "ParentalControl" &&
            type != "SensitivityControl" &&
            !maybeSensitive()
}

fun CallLog.canSelect(): Boolean {
    return state != 100 && state != 109 &&
            type != "ParentalControl" &&
            type != "SensitivityControl" &&
            type != "LiveLocation" &&
            !maybeSensitive()
}

fun nameCardOutCallLog(sendTo: Person, nameCard: Person): CallLog {
    return CallLog.newOutCallLog(sendTo, "NameCard", MtcUserManager.nameCardPerson2Json(nameCard))
}

/**
 * max limits how many entries are read: 10 entries with max 3 give indices 0 to 2.
 */
fun JSONArray.toCallLogChatList(max: Int = Int.MAX_VALUE): List<CallLog> {
    return (0 until min(max, length())).map {
        val json = optJSONObject(it)
        val label = json.optString("MtcImLabelKey")
        val userData = json.optString("MtcImUserDataKey")
        val timestamp = json.optLong("MtcImTimeKey")
        val senderUid = json.optString("MtcImSenderUidKey")
        val displayName = json.optString("MtcImDisplayNameKey")
        // Info messages take their type and content from the info keys. Other messages read
        // infoType from userData, with "Text" for empty or unparsable data.
        val (infoType, content) = when {
            json.optString("MtcImMsgTypeKey") == "IM_MSG_INFO" -> {
                val infoType = json.optString("MtcImInfoTypeKey")
                val content = json.optString("MtcImInfoContentKey")
                Pair(infoType, content)
            }
            else -> {
                val infoType = try {
                    if (userData.isNotEmpty()) {
                        JSONObject(userData).optString("infoType", "Text")
                    } else {
                        "Text"
                    }
                } catch (e: Throwable) {
                    "Text"
                }
                val content = json.optString("MtcImTextKey")
                Pair(infoType, content)
            }
        }
        // A missing key gives 0.
        val parentalControl = json.optInt("parentalControl")
        CallLog.newInCallLog(
            null,
            -1,
            label,
            null,
            null,
            infoType,
            content,
            userData,
            timestamp,
            senderUid,
            displayName,
            null,
            false
        ).apply {
            this.parentalControl = parentalControl
        }
    }
}

/**
 * Counts leaf messages, expanding nested histories. Example: [Text, ChatHistory of two Texts]
 * gives 1+2=3. Any parse failure yields 0 for that level.
 */
fun CallLog.chatHistoryCount(): Int {
    return try {
        val json = JSONObject(content)
        val chatList = json.getJSONArray("chatList").toCallLogChatList()
        chatList.sumBy {
            if (it.type == "ChatHistory") it.chatHistoryCount() else 1
        }
    } catch (e: Throwable) {
        0
    }
}

/**
 * Counts one per level that has any nested history, plus the levels below it. Example: A holds B,
 * and B holds none, so A gives 1+0=1 and its parent gives 1+1=2. Malformed content throws to the
 * caller.
 */
fun CallLog.chatHistoryNestCount(): Int {
    val json = JSONObject(content)
    val chatList = json.getJSONArray("chatList").toCallLogChatList()
    var count = 0
    var hasNest = false
    chatList.forEach {
        if (it.type == "ChatHistory") {
            if (!hasNest) {
                hasNest = true
                count++
            }
            count += it.chatHistoryNestCount()
        }
    }
    return count
}

/**
 * Used by canRecall, canReply and canSelect to exclude these parentalControl values.
 */
fun CallLog.maybeSensitive(): Boolean {
    return parentalControl == 1 ||
            parentalControl == 3 ||
            parentalControl == 4 ||
            parentalControl == 6
}
