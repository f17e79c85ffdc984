package com.zenrimex.cyvabex.talkie

import com.cyvabex.ui.JTCallDelegate
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person

/** Calls back the peer of a call log entry, with video when the entry was a video call. */
object CallLauncher {

    @JvmStatic
    fun callBack(log: CallLog) {
        JTCallDelegate.call(JTApp.sContext, Person.create(log), log.type == "VideoCall", "talkie")
    }
}
