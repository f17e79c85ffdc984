/*
 * Runs the app's startup setup as an AndroidX App Startup initializer: create hands the context to
 * init, which reads the server configuration first and then initializes each listed component in a
 * fixed order. The last step starts activity tracking. A JSONException from reading the
 * configuration stops the sequence and propagates to the caller.
 */
package com.zenrimex.cyvabex

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import bd.AppModule
import com.zenrimex.cyvabex.emoji.EmojiManager
import fc.RemoteConfig
import ge.CoreSetup
import ic.ServiceModule
import io.realm.Realm
import ne.FeatureModule
import oe.OkHttpClientFactory
import oh.ServerConfigReader
import org.json.JSONException
import sh.AudioHelper
import vc.ActivityTracker
import yg.AppLogger
import yg.AppPlatform
import yg.ToastHelper

class JTSyncInitializer : Initializer<Unit> {

    /**
     * An empty list means App Startup runs this initializer without waiting for any other
     * initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    @Throws(JSONException::class)
    override fun create(context: Context) {
        init(context)
    }

    @Throws(JSONException::class)
    fun initConfig(context: Context) {
        // Runs first in init, so the configuration is stored before any later component is
        // initialized.
        ServerConfig.init(ServerConfigReader.read(context))
    }

    @Throws(JSONException::class)
    fun init(context: Context) {
        initConfig(context)
        CoreSetup.init(context)
        Realm.init(context)
        AudioHelper.init(context)
        AppPlatform.init(context)
        AppLogger.init(context)
        OkHttpClientFactory.init()
        AppModule.init(context)
        ServiceModule.init(context)
        FeatureModule.init(context)
        EmojiManager.init(context)
        // The context must be an Application here; any other kind of Context throws
        // ClassCastException at this cast.
        ToastHelper.init(context as Application)
        ActivityTracker.init(context)
        RemoteConfig.init()
        // Tracking starts only after ActivityTracker.init and every earlier step have completed.
        ActivityTracker.start(context)
    }

    companion object
}
