/*
 * Decides whether the current user or a contact is subject to risk control, and wraps the contact
 * checks as RxJava transformers for chats, calls and conferences. A contact is allowed when risk
 * control is disabled in config or when any of its three phone fields begins with "+86". Otherwise
 * the contact is logged and blocked. Region checks compare the user's own phone prefix, a parent
 * phone on kids channels, and the login country against semicolon-separated config lists. Each
 * transformer passes items through unchanged, or fails the stream with JTException(-140) when a
 * checked party is blocked.
 */
package com.zenrimex.cyvabex.risk

import com.zenrimex.cyvabex.call.bean.JTCall
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.conf.bean.ConfInfo
import com.zenrimex.cyvabex.conf.bean.ConfParticipant
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.exceptions.Exceptions

/**
 * Returns true when risk control is disabled in config, which makes every contact check below
 * return false.
 */
fun getProInWhitelist(): Boolean {
    return !JTConfigManager.isRiskControlEnabled()
}

/**
 * A null phone is never whitelisted. This is a plain prefix test, so "+8613..." passes while the
 * same number without the plus does not.
 */
fun phoneInWhitelist(phone: String?): Boolean {
    return phone != null && phone.startsWith("+86") // 中国手机号
}

/**
 * A null friend has all three phones null, so it is blocked unless risk control is disabled. One
 * whitelisted phone out of the three is enough to allow the friend.
 */
fun shouldBlockFriend(f: ServerFriend?): Boolean {
    if (getProInWhitelist()) {
        return false
    }
    if (phoneInWhitelist(f?.outPhone)) {
        return false
    }
    if (phoneInWhitelist(f?.parentPhone)) {
        return false
    }
    if (phoneInWhitelist(f?.phone)) {
        return false
    }
    LogUtils.e("JTRiskControl", f?.toString())
    return true
}

fun shouldBlockMember(m: ServerMember): Boolean {
    // The logged-in user's own member entry is never blocked, even if its phones fail the
    // whitelist.
    if (m.uid == JTProfileManager.getInstance().ueUid) {
        return false
    }
    return shouldBlockFriend(m.serverFriend)
}

fun shouldBlockGroup(g: ServerGroup?): Boolean {
    // One blocked member blocks the whole group. A null group or a null member list yields false.
    val members = g?.serverMembers
    members?.forEach {
        val b = shouldBlockMember(it)
        if (b) {
            return true
        }
    }
    return false
}

fun shouldBlockParticipant(p: ConfParticipant): Boolean {
    if (getProInWhitelist()) {
        return false
    }
    // The participant for the local user is always allowed. Unlike shouldBlockFriend, p.person is
    // dereferenced directly, with no null-safe access.
    if (p.isSelf) {
        return false
    }
    if (phoneInWhitelist(p.person.outPhone)) {
        return false
    }
    if (phoneInWhitelist(p.person.parentPhone)) {
        return false
    }
    if (phoneInWhitelist(p.person.phone)) {
        return false
    }
    LogUtils.e("JTRiskControl", p.toString())
    return true
}

val isPhonePrefixBlocked get() : Boolean {
    // Rules are prefixes written without a leading plus and separated by ";". For example, with
    // rules "1;44" the phone "+4420..." is stripped to "4420..." and matches "44".
    val rules = JTConfigManager.getRiskControlBlockPhonePrefixs()
    if (rules.isEmpty()) {
        return false
    }
    // 自己的号码
    val phone = JTProfileManager.getInstance().phone
    if (!phone.isNullOrEmpty()) {
        val n = if (phone.startsWith("+")) phone.substring(1) else phone
        if (rules.split(";").any {
            n.startsWith(it)
        }) {
            LogUtils.e("JTRiskControl", "phone(${phone}) prefix is blocked")
            return true
        }
    }
    // 未成年的父号码
    if (ChannelHelper.isKids()) {
        val parentPhone = JTProfileManager.getInstance().parentPhone
        if (!parentPhone.isNullOrEmpty()) {
            val n = if (parentPhone.startsWith("+")) parentPhone.substring(1) else parentPhone
            if (rules.split(";").any {
                n.startsWith(it)
            }) {
                LogUtils.e("JTRiskControl", "parentPhone(${parentPhone}) prefix is blocked")
                return true
            }
        }
    }
    return false
}

val isCCAllowed get() : Boolean {
    // Compares the login country for exact equality with each ";"-separated entry in the allow
    // list. An empty country or an empty list means the country is not allowed.
    val cc = JTProfileManager.getInstance().loginCountry
    if (cc.isEmpty()) {
        return false
    }
    val allows = JTConfigManager.getRiskControlAllowCCs()
    if (allows.isEmpty()) {
        return false
    }
    return allows.split(";").any {
        val b = cc == it
        if (b) {
            LogUtils.d("JTRiskControl", "cc(${cc}) is allowed")
        }
        b
    }
}

val isCCBlocked get() : Boolean {
    // Uses the same matching as isCCAllowed, but against the block list, and logs a hit as an
    // error.
    val cc = JTProfileManager.getInstance().loginCountry
    if (cc.isEmpty()) {
        return false
    }
    val rules = JTConfigManager.getRiskControlBlockCCs()
    if (rules.isEmpty()) {
        return false
    }
    return rules.split(";").any {
        val b = cc == it
        if (b) {
            LogUtils.e("JTRiskControl", "cc(${cc}) is blocked")
        }
        b
    }
}

// 高风险区域
val isHighRisk get() : Boolean {
    // If the prefix is blocked but the country is on the allow list, the result is not high risk.
    // If the prefix is not blocked, the result is high risk only when the country is on the block
    // list.
    return if (isPhonePrefixBlocked) {
        // 号码前缀被拦截时, 登录国家在允许列表中则不视为高风险.
        !isCCAllowed
    } else {
        isCCBlocked
    }
}

// 单聊或群聊对象命中风控时抛出 JTException(-140)
fun chatRiskTransformer(): ObservableTransformer<CallLog, CallLog> {
    // Routes each CallLog by its uid: a valid user uid is checked as a friend, a valid group id is
    // checked as a group, and anything else passes.
    return ObservableTransformer { upstream ->
        upstream.flatMap { callLog ->
            if (getProInWhitelist()) {
                Observable.just(callLog)
            } else if (MtcExtUtils.Mtc_UserIsValidUid(callLog.uid)) {
                Observable.just(callLog)
                    .doOnNext { log ->
                        RealmHelper.getInstance().use { realm ->
                            if (shouldBlockFriend(ServerFriendManager.getFriend(realm, Person.create(log)))) {
                                // Exceptions.propagate wraps the JTException so it can be thrown
                                // inside doOnNext and reach subscribers through onError. The Realm
                                // instance is closed by use when the exception leaves the block.
                                throw Exceptions.propagate(JTException(-140, "risk friend chat"))
                            }
                        }
                    }
                    .compose(realmTransformer())
            } else if (MtcExtUtils.Mtc_GroupIsValidGroupId(callLog.uid)) {
                Observable.just(callLog)
                    .doOnNext { log ->
                        RealmHelper.getInstance().use { realm ->
                            if (shouldBlockGroup(ServerGroupHelpers.getGroupById(realm, log.uid))) {
                                throw Exceptions.propagate(JTException(-140, "risk group chat"))
                            }
                        }
                    }
                    .compose(realmTransformer())
            } else {
                Observable.just(callLog)
            }
        }
    }
}

// 通话对象命中风控时抛出 JTException(-140)
fun callRiskTransformer(): ObservableTransformer<JTCall, JTCall> {
    return ObservableTransformer { upstream ->
        upstream.flatMap { jtCall ->
            if (getProInWhitelist()) {
                Observable.just(jtCall)
            } else {
                Observable.just(jtCall)
                    .doOnNext { call ->
                        RealmHelper.getInstance().use { realm ->
                            if (shouldBlockFriend(ServerFriendManager.getFriend(realm, Person.create(call.serverFriend)))) {
                                throw Exceptions.propagate(JTException(-140, "risk call"))
                            }
                        }
                    }
                    .compose(realmTransformer())
            }
        }
    }
}

// 会议中存在命中风控的与会者时抛出 JTException(-140)
fun confRiskTransformer(): ObservableTransformer<ConfInfo, ConfInfo> {
    return ObservableTransformer { upstream ->
        upstream.flatMap { confInfo ->
            if (getProInWhitelist()) {
                Observable.just(confInfo)
            } else {
                Observable.just(confInfo)
                    .doOnNext { info ->
                        for (participant in info.confParticipantList) {
                            // The first blocked participant fails the stream. No Realm lookup
                            // happens here, because each participant is checked from its own
                            // person data.
                            if (shouldBlockParticipant(participant)) {
                                throw Exceptions.propagate(JTException(-140, "risk conf"))
                            }
                        }
                    }
            }
        }
    }
}
