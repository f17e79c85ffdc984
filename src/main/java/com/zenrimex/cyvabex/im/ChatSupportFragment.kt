package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.manager.JTGlobalManager

/**
 * Assigned once, when the file is first loaded.
 */
internal var CHAT_ID = JTGlobalManager.getNewId()
