package com.zenrimex.cyvabex.http.model.livelocation

import com.zenrimex.cyvabex.friend.ServerFriend

/**
 * The friend's side of a sharing: whether the friend shares back (shareStatus) and the friend's
 * last reported location, if any.
 */
class JTLiveLocationToUser(val uid: String, val shareStatus: String, val location: JTLiveLocation? = null) {

    /**
     * The friend's record, looked up locally after each query; not part of the server's answer.
     */
    @Transient
    lateinit var serverFriend: ServerFriend

    /**
     * The stacking order of the friend's marker on the map; later sharings draw on top.
     */
    @Transient
    var zIndex: Float = 0f
}
