/*
 * Holds an untyped tracked value alongside an untyped list of path nodes.
 */
package com.zenrimex.cyvabex.utils

class PathNodeInfo(val trackValue: Any?, val pathNodeList: List<*>)
