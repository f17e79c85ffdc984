package com.zenrimex.cyvabex.im

import android.view.View
import com.zenrimex.cyvabex.calllog.CallLog

/**
 * A long press on a message's content view (the anchor of its menu).
 */
class IMItemLongClickEvent(val callLog: CallLog, val view: View?)
