package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.viewholder.MessageHolder

/**
 * A tap (isLongClick false) or long press (true) on the sender's avatar of a message.
 */
class IMItemAvatarClickEvent(val callLog: CallLog, val holder: MessageHolder, val isLongClick: Boolean)
