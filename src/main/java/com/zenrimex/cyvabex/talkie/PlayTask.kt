package com.zenrimex.cyvabex.talkie

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.JTOrg

/** Where a talkie voice is in its playback. */
enum class PlayState { PLAYING, FINISHED, FAILED }

/** One voice message the talkie plays, with the relation (person or group) it came from. */
class PlayTask(val relation: JTOrg, val log: CallLog, var state: PlayState)
