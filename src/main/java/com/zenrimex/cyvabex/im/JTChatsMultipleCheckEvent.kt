/*
 * Event carrying one call log and its multi-select checked state.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.calllog.CallLog

class JTChatsMultipleCheckEvent(val isChecked: Boolean, val callLog: CallLog)
