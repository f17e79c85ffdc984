/*
 * The sharings a live location query returns, each a JTLiveLocationSharing.
 */
package com.zenrimex.cyvabex.http.model.livelocation

class JTLiveLocationQueryResponseData(val sharingList: List<JTLiveLocationSharing> = listOf())
