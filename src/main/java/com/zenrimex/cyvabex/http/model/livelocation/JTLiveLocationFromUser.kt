package com.zenrimex.cyvabex.http.model.livelocation

/**
 * The account's side of a sharing: whether it shares its location with the friend (shareStatus)
 * and whether it has acknowledged the friend's request (ack).
 */
class JTLiveLocationFromUser(val uid: String, val shareStatus: String, val ack: Boolean)
