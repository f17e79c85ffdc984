package com.zenrimex.cyvabex.talkie

import android.content.Context
import androidx.fragment.app.Fragment
import com.cyvabex.ui.JTCallDelegate
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person

/** Calls back the peer of a call log entry, with video when the entry was a video call; the calls tab's calls. */
object CallLauncher {

    /** True (after a prompt) when a call or a conference is already on, so the uid's call may not start. */
    @JvmStatic
    fun handleOngoingCall(context: Context, uid: String?): Boolean = JTCallDelegate.checkAnyCallingWithPrompt(context, uid)

    /** A 1:1 call to the person from a page, once the microphone (and the camera for video) is granted. */
    @JvmStatic
    fun startCall(fragment: Fragment, person: Person, video: Boolean, from: String?) {
        JTCallDelegate.callWithCheckPermission(fragment, person, video, from)
    }

    @JvmStatic
    fun callBack(log: CallLog) {
        JTCallDelegate.call(JTApp.sContext, Person.create(log), log.type == "VideoCall", "talkie")
    }
}
