/*
 * Sends and records parents' decisions on call logs. saveApproval raises a friend counter for the
 * call log's person inside a Realm transaction. approveCallLog posts the call log as JSON with an
 * allowed flag through ServerFriendManager and hands the reply to approveResult. On success
 * approveResult writes the flag into a stored CallLogApprovalRecord asynchronously; otherwise it
 * only logs a warning. Both public calls begin with MainThreadGuard.check.
 */
package com.zenrimex.cyvabex.calllog

import androidx.annotation.Keep
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.model.Person
import de.ServerFriendManager
import ed.ServerFriendRepository
import io.realm.Realm
import kc.CallLogApprovalRecord
import ko.MainThreadGuard
import org.json.JSONException
import org.json.JSONObject
import pk.l
import yg.AppLogger

object JTKidsParentControlManager {
    data class JTKidsParentControlResponse(val imdnId: String, val allowed: Boolean)

    private var cachedValue: String? = null

    fun getCachedValue(): String? {
        return cachedValue
    }

    @Throws(JSONException::class)
    fun saveApproval(realm: Realm, callLog: CallLog) {
        MainThreadGuard.check()

        realm.executeTransaction { bgRealm ->
            val personId = Person.fromCallLog(callLog)
            // getOrCreateFriend means the counter is raised even for a person who has no stored
            // friend yet.
            val serverFriend = ServerFriendRepository.getOrCreateFriend(realm, personId)
            serverFriend.friendCount += (1)
        }
    }

    @Throws(JSONException::class)
    fun approveCallLog(callLog: CallLog, allowed: Boolean): l<Boolean> {
        MainThreadGuard.check()
        val json = JSONObject(callLog.toJson())
        // The flag goes out as a string, the same form approveResult uses when it queries and sets
        // the record.
        json.put("allowed", allowed.toString())
        val imdnId = callLog.imdnIdHolder.imdnId
        AppLogger.info("JTKidsParentControlManager", "approve($allowed):$imdnId")
        return ServerFriendManager.approveCallLogRequest(Person.fromCallLog(callLog), json.toString())
            .T { v -> approveResult(allowed, imdnId, v) }
    }

    private fun approveResult(allowed: Boolean, imdnId: String, success: Boolean) {
        if (success) {
            // If no record matches, findFirst yields null and nothing is written, yet the success
            // callback still logs ok.
            RealmHelper.getInstance().executeTransactionAsync({ r -> r.where(CallLogApprovalRecord::class.java).r("imdnId", imdnId).b0("allowed", allowed.toString()).findFirst()?.setAllowed(allowed.toString()) }, { AppLogger.info("JTKidsParentControlManager", "approve($allowed).ok:$imdnId") }, { e -> AppLogger.error("JTKidsParentControlManager", "approve($allowed).fail:$imdnId", e) })
        } else {
            AppLogger.warn("JTKidsParentControlManager", "approve($allowed).fail:$imdnId")
        }
    }

    @Keep
    enum class JTKidsParentControlFrom {
        Unknown, // 未知来源
        EditName, // 编辑昵称
        ParentPhone, // 输入家长手机号
        Password, // 输入密码
        Blocklist, // 进入blocklist
        ParentalPasscode, // 进入家长密码界面
        DeleteAccount, // 进入删除账号
        AddFriends, // 进入添加朋友
        LiveLocation, // 进入共享位置
        KidsTube, // 进入KidsTube
        ParentAccount, // 进入家长账号
        Moment,
        Logout, // 进入登出
        ClickLink, // 点击连接
        Location, // 点击位置
        RemoveParent, // 移除家长
        BlockParent, // block the parent
        ShareGroup, // invite friends into group
        ClickPhone // call the phone
    }
}
