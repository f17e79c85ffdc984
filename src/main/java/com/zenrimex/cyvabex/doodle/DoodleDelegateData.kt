/*
 * Immutable holder pairing a JSON list with three data lists and two cursors; the lists default to
 * empty and both cursors to -1.
 */
package com.zenrimex.cyvabex.doodle

class DoodleDelegateData(
    val jsonList: List<Any>,
    val dataList: List<Any> = ArrayList(),
    val myDataList: List<Any> = ArrayList(),
    val peerDataList: List<Any> = ArrayList(),
    val myDataCursor: Int = -1,
    val peerDataCursor: Int = -1
) {
    constructor(jsonList: List<Any>) : this(jsonList, ArrayList(), ArrayList(), ArrayList(), -1, -1)
}
