/*
 * Runs the app's startup setup through AndroidX App Startup, in a fixed order. Storage comes
 * first. If the MMKV native library is missing or Realm fails to initialise, a state code goes to
 * MtcDelegate and every step after that point is skipped. Otherwise notifications, Firebase, crash
 * reporting, emoji, toasts, tracking and remote config are set up in turn.
 */
package com.zenrimex.cyvabex.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.getkeepsafe.relinker.MissingLibraryException
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.crash.CrashlyticsHelper
import com.zenrimex.cyvabex.emoji.EmojiUtils
import com.zenrimex.cyvabex.events.TrackAgent
import com.zenrimex.cyvabex.firebase.FirebaseHelper
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.notify.JTNotifyHelper
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.ui.MtcDelegate
import io.realm.Realm
import unnamed.JTNotificationChannelManager

class AppInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        ChannelHelper.init(context)
        try {
            MMKVUtils.initialize(context)
        } catch (e: MissingLibraryException) {
            MtcDelegate.setState(-2, 0)
            return
        }
        // Migration runs only after MMKV has initialised successfully, because the early return
        // skips it otherwise.
        MMKVUtils.migration(context)
        LogUtils.init(context)
        try {
            Realm.init(context)
        } catch (e: IllegalStateException) {
            MtcDelegate.setState(-3, 0)
            return
        }

        JTNotifyHelper.init()
        FirebaseHelper.init(context)
        CrashlyticsHelper.init(context)
        JTNotificationChannelManager.init()
        EmojiUtils.initEmojiCompat(context)
        // The cast assumes the given context is the Application; any other Context type throws
        // ClassCastException here.
        ToastUtils.init(context as Application)

        TrackAgent.preInit(context)
        JTConfigManager.initConfig()
        TrackAgent.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
