/*
 * Builds dot-separated page-path strings and maps them to tracking values. The previous page's
 * "arg_from_path" is prefixed to the current tracker's trackFrom. A path is then compared against
 * configured node lists position by position, counted from the last segment.
 */
package com.zenrimex.cyvabex.utils

import android.content.Intent
import android.os.Bundle
import com.zenrimex.cyvabex.events.PagePathTracker

/**
 * Example: an extra of "home" with trackFrom "detail" gives "home.detail". With no extra, the
 * result is just trackFrom.
 */
fun Intent.getTrackFromPath(pathTracker: PagePathTracker): String {
    val from = getStringExtra("arg_from_path")
    return if(from == null) {
        pathTracker.trackFrom
    } else {
        "$from.${pathTracker.trackFrom}"
    }
}

fun Bundle?.getTrackFromPath(pathTracker: PagePathTracker): String {
    val argFromPath = this?.getString("arg_from_path", null)
    return if(argFromPath == null) {
        pathTracker.trackFrom
    } else {
        "$argFromPath.${pathTracker.trackFrom}"
    }
}

/**
 * The first entry whose nodes all match wins, and the result is null when none match. Elements
 * that are not PathNode are dropped before matching.
 */
fun getTrackValue(path:String, pathNodeInfoList: List<PathNodeInfo>):Any? {
    pathNodeInfoList.forEach {pathNodeInfo ->
        if (matchPath(path, pathNodeInfo.pathNodeList.filterIsInstance<PathNode>())) {
            return pathNodeInfo.trackValue
        }
    }
    return null
}
/**
 * Every required node must occur in the parsed path. An empty requirement list matches any path.
 */
fun matchPath(path: String, pathNodeList: List<PathNode>): Boolean {
    val nodeList = parseNodeList(path)
    pathNodeList.forEach { pathNode ->
        if(!nodeList.contains(pathNode)) {
            return false
        }
    }
    return true
}

/**
 * The list is reversed so index 0 is the last segment: "a.b.c" gives (0,c), (1,b), (2,a).
 */
private fun parseNodeList(path: String): List<PathNode> {
    val nodeList:MutableList<PathNode> = mutableListOf()
    val list = path.split(".").reversed()
    for (index in list.indices) {
        nodeList.add(PathNode(index,list[index]))
    }
    return nodeList
}


fun checkNullToNone(pageFrom: String?): String {
    return pageFrom ?: "none"
}

@JvmName("checkNullToNoneAny")
fun checkNullToNone(pageFrom: Any?): String = checkNullToNone(pageFrom as String?)

@JvmName("checkNullToNoneOf")
fun Any?.checkNullToNone(): String = checkNullToNone(this as String?)
