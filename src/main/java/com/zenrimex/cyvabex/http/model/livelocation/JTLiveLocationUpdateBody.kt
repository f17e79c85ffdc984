/*
 * A location update: the latitude and longitude sent to the server.
 */
package com.zenrimex.cyvabex.http.model.livelocation

class JTLiveLocationUpdateBody(val latitude: Double, val longitude: Double)
