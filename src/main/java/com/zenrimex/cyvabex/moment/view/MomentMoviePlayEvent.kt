package com.zenrimex.cyvabex.moment.view

/**
 * Posted on JTRxBus with the id of the moment file that should play; every MomentMovieView plays
 * when the id is its own and pauses otherwise. -1 pauses them all.
 */
class MomentMoviePlayEvent(val momentFileId: Long)
