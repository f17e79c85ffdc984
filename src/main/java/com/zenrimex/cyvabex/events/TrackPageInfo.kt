package com.zenrimex.cyvabex.events

/**
 * The page an add-friend event happened on and the page before it, as the add-friend events
 * report them for a matched path.
 */
data class TrackPageInfo(val fromPage: String, val previousPage: String)
