package com.zenrimex.cyvabex.im

/**
 * Tells the listeners of a chat about a message: shown is true when its row is bound on screen,
 * false when it came in while the list stayed where it was.
 */
class MsgIdObserver(val msgId: Int, val shown: Boolean)
