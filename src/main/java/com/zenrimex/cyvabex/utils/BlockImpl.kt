/*
 * Decides whether a user should be blocked. Every entry point ends in the relation-type check.
 * That check lets type 13 through and blocks everything on the Kids or Family channel. It blocks
 * type 16 when relation blocking is on, and otherwise uses the profile's stranger setting when
 * stranger blocking is on. The Realm overload first looks the uid up as a stored friend and uses
 * that friend's relation type; if none is found, it uses a Person built from the uid, name and
 * alias.
 */
package com.zenrimex.cyvabex.utils

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import io.realm.Realm

fun ServerFriend.shouldBlock(byRelation: Boolean = true, byStranger: Boolean = true) =
    shouldBlock(relationType, byRelation, byStranger)

fun Person.shouldBlock(byRelation: Boolean, byStranger: Boolean) =
    shouldBlock(relationType, byRelation, byStranger)

/**
 * Same as the full Realm overload with both relation and stranger blocking turned on.
 */
fun shouldBlock(realm: Realm, uid: String, name: String?, alias: String?) =
    shouldBlock(realm, uid, name, alias, true, true)

fun shouldBlock(realm: Realm, uid: String, name: String? = null, alias: String? = null, byRelation: Boolean = true, byStranger: Boolean = true): Boolean {
    // With both flags off, this returns false before the friend lookup. On Kids or Family the
    // lookup still runs, because those channels block whatever the flags are.
    if (!ChannelHelper.isKids() && !ChannelHelper.isFamily() && !byRelation && !byStranger) {
        return false
    }
    val per = Person.create(name, uid, alias)
    // A stored friend, when found, takes priority over the Person built from the arguments.
    val f = ServerFriendManager.getFriend(realm, per, false)
    f?.apply {
        return Person.create(this).shouldBlock(byRelation, byStranger)
    }
    return per.shouldBlock(byRelation, byStranger)
}

/**
 * 是否应该屏蔽某个用户
 *
 * 可以按来源分别设定拦截
 * 按可能来源分为：关系、搜索/添加陌生人，在分别设置开时，拦截对应来源用户
 * Kids 和 Family 渠道时直接屏蔽（关系类型 13 除外）
 */
fun ServerFriend.shouldBlock() = shouldBlock(true, true)

fun shouldBlock(relationType: Int, byRelation: Boolean, byStranger: Boolean): Boolean {
    if (relationType == 13) {
        return false
    }
    if (ChannelHelper.isKids() || ChannelHelper.isFamily()) {
        return true
    }
    // Type 16 is blocked only with byRelation on. With it off, a type-16 user falls through to the
    // stranger check.
    if (byRelation && relationType == 16) {
        return true
    }
    // With stranger blocking on, any remaining relation type gets whatever the profile setting
    // returns.
    if (byStranger) {
        return JTProfileManager.getInstance().blockStrangers()
    }
    return false
}
