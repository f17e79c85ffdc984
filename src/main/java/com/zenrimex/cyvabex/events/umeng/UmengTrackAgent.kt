/*
 * Gates Umeng analytics behind privacy-policy consent. preInit registers the app key from the
 * UMENG_APPKEY metadata and the store channel. init starts full tracking only if consent was
 * already given, and onPrivacyPolicyAgreed starts it when the user agrees. Every tracking call
 * checks sEnabled first, so events logged before initialize runs are dropped, not queued.
 */
package com.zenrimex.cyvabex.events.umeng

import android.content.Context
import com.zenrimex.cyvabex.ui.isPrivacyPolicyAgreed
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.cyvabex.ui.MtcUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengTrackAgent {

    /**
     * Exposed as a static field for Java callers; it is set only by initialize and never reset
     * here.
     */
    @JvmField
    var sEnabled = false

    internal fun preInit(context: Context) {
        UMConfigure.preInit(context, MtcUtils.getMeta(context, "UMENG_APPKEY"), ChannelHelper.getStoreChannel())
    }

    internal fun init(context: Context) {
        if (isPrivacyPolicyAgreed()) {
            initialize(context)
        }
    }

    internal fun onPrivacyPolicyAgreed(context: Context) {
        initialize(context)
    }

    /**
     * Checks no consent itself, so callers must already have it; pages are tracked manually and
     * uncaught exceptions are not reported.
     */
    fun initialize(context: Context) {
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null)
        UMConfigure.setProcessEvent(false)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        MobclickAgent.setCatchUncaughtExceptions(false)
        sEnabled = true
    }

    internal fun onResume(context: Context) {
        if (!sEnabled) {
            return
        }
        MobclickAgent.onResume(context)
    }

    internal fun onPause(context: Context) {
        if (!sEnabled) {
            return
        }
        MobclickAgent.onPause(context)
    }

    internal fun logEvent(context: Context, eventName: String) {
        if (!sEnabled) {
            return
        }
        MobclickAgent.onEvent(context, eventName)
    }

    internal fun logEvent(context: Context, eventName: String, map: Map<String, Any?>) {
        if (!sEnabled) {
            return
        }
        MobclickAgent.onEventObject(context, eventName, map)
    }
}
