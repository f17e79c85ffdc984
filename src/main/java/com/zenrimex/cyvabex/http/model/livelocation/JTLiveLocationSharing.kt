package com.zenrimex.cyvabex.http.model.livelocation

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper

/**
 * One live location sharing between the account (fromUser) and a friend (toUser), as the
 * /locationSharing query returns it and as the list and map show it.
 */
class JTLiveLocationSharing(val fromUser: JTLiveLocationFromUser, val toUser: JTLiveLocationToUser) : MultiItemEntity {

    /** Every row of the live location list is a sharing (type 1); the grid mode shows it as type 2. */
    override fun getItemType(): Int = 1

    companion object {

        /**
         * The first row of the list: the account's own location, shared for as long as the
         * screen shows it.
         */
        @JvmStatic
        fun createMySharing(): JTLiveLocationSharing {
            val profile = JTProfileManager.getInstance()
            val toUser = JTLiveLocationToUser(profile.ueUid, JTLiveLocationShareStatus.START)
            toUser.serverFriend = profile.toServerFriend()
            return JTLiveLocationSharing(JTLiveLocationFromUser(profile.ueUid, JTLiveLocationShareStatus.START, true), toUser)
        }

        /**
         * A copy shown until the next query answers, with the account's side set to shareStatus
         * (the account has just started or stopped sharing with the friend); its ack and the
         * friend's side (location, friend and stacking order) are kept.
         */
        @JvmStatic
        fun createTempCopySharing(sharing: JTLiveLocationSharing, shareStatus: String): JTLiveLocationSharing {
            val fromUser = JTLiveLocationFromUser(sharing.fromUser.uid, shareStatus, sharing.fromUser.ack)
            return JTLiveLocationSharing(fromUser, sharing.toUser)
        }

        /**
         * A new sharing just started with person, shown until the next query answers.
         */
        @JvmStatic
        fun createTempStartSharing(person: Person): JTLiveLocationSharing {
            val toUser = JTLiveLocationToUser(person.uid, JTLiveLocationShareStatus.START)
            toUser.serverFriend = ServerFriendManager.getFriend(RealmHelper.getInstance(), person, false)
                    ?: ServerFriend().withUid(person.uid)
            val fromUid = JTProfileManager.getInstance().ueUid
            return JTLiveLocationSharing(JTLiveLocationFromUser(fromUid, JTLiveLocationShareStatus.START, true), toUser)
        }
    }
}
