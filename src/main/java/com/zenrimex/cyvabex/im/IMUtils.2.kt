package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.JTNotificationManager
import com.zenrimex.cyvabex.realm.RealmHelper

import io.reactivex.Observable

import java.util.UUID

/**
 * Stores a local incoming message from the person as if it had been received. The observable emits
 * true only when the save succeeds.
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

    // Nothing is written until subscription, because the Realm work runs inside map.
    return Observable.just(false).map {
        RealmHelper.getInstance().use {
            val saved = MessageStorage.addMessage(it, callLog)
            if (saved != null) {
                // StateTips messages are stored but never update the conversation entry.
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
            // A notification is raised only for a saved message and only when notify was
            // requested.
            if (it && notify) {
                JTNotificationManager.notify(callLog)
            }
        }
}
