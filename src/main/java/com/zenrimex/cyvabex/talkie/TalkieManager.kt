package com.zenrimex.cyvabex.talkie

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

/**
 * The walkie-talkie's state: whether it is on, the guide shown while it starts, and its foreground
 * service (JTTalkieForegroundService), which runs while the talkie is on.
 */
object TalkieManager {

    /** Opens the talkie from the main screen, unless it is already on. */
    @JvmField
    val TALKIE_URI: Uri = Uri.parse("cyvabex://talkie")

    private const val SERVICE_CLASS = "com.zenrimex.cyvabex.talkie.JTTalkieForegroundService"
    private const val ACTION_START_FOREGROUND = "action_start_foreground"

    @JvmField
    var talkieOn = false

    /** Set while a start waits on the guide; cleared when the guide is done. */
    @JvmField
    var talkieStarting = false

    /** The guide dialog while it is showing. */
    @JvmField
    var talkieGuide: DialogFragment? = null

    /** The application context the service was started with, to stop it on exit. */
    private var appContext: Context? = null

    /** Turns the talkie on and starts its foreground service. */
    @JvmStatic
    fun start(context: Context) {
        val app = context.applicationContext ?: context
        appContext = app
        talkieOn = true
        ContextCompat.startForegroundService(app, serviceIntent(app).setAction(ACTION_START_FOREGROUND))
    }

    @JvmStatic
    fun isRunning(): Boolean = talkieOn

    /** Turns the talkie off and stops its service. */
    @JvmStatic
    fun exit() {
        talkieOn = false
        talkieStarting = false
        appContext?.let { it.stopService(serviceIntent(it)) }
    }

    private fun serviceIntent(context: Context): Intent = Intent().setClassName(context, SERVICE_CLASS)
}
