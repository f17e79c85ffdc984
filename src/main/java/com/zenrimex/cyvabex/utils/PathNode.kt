package com.zenrimex.cyvabex.utils

/**
 * One segment of a page path: its distance from the path's end (0 is the last segment) and its
 * name. Equal by both, so a path's parsed nodes can be matched against required ones.
 */
data class PathNode(val levelOffset: Int, val value: String)
