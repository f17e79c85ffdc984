/*
 * Fans out common analytics calls to Firebase, AppsFlyer and Umeng, with every Umeng call gated on
 * sSupportUM. Firebase receives events and user properties, while AppsFlyer receives init, consent
 * and revenue calls. preInit, init and onPrivacyPolicyAgreed are separate entry points for SDK
 * setup and consent, and onResume and onPause forward lifecycle calls to Umeng only.
 */
package com.zenrimex.cyvabex.events

import android.content.Context
import android.os.Bundle
import com.zenrimex.cyvabex.events.appsflyer.JTAppsFlyerTrackAgent
import com.zenrimex.cyvabex.events.firebase.FirebaseTrackAgent
import com.zenrimex.cyvabex.events.umeng.UmengTrackAgent
import com.zenrimex.cyvabex.helpers.JusHelper

/**
 * 很通用的埋点需求（不分渠道都需要）放在这里调用 Agent
 */
object TrackAgent {

    /**
     * Evaluated once, when TrackAgent is first used. It is true only when
     * JusHelper.getInstanceForName returns non-null for the Umeng agent class name.
     */
    @JvmField
    val sSupportUM = JusHelper.getInstanceForName("com.umeng.analytics.MobclickAgent") != null

    fun preInit(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.preInit(context)
        }
    }

    fun init(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.init(context)
        }
        // AppsFlyer is initialized whether or not Umeng is present.
        JTAppsFlyerTrackAgent.init(context)
    }

    fun onPrivacyPolicyAgreed(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.onPrivacyPolicyAgreed(context)
        }
        JTAppsFlyerTrackAgent.onPrivacyPolicyAgreed(context)
    }

    fun event(context: Context, eventName: String) {
        FirebaseTrackAgent.logEvent(context, eventName, null)
        if (sSupportUM) {
            UmengTrackAgent.logEvent(context, eventName)
        }
    }

    /**
     * Firebase takes the Bundle and Umeng takes the Map, so callers pass the same parameters in
     * both forms.
     */
    fun event(context: Context, eventName: String, bundle: Bundle?, map: Map<String, Any?>) {
        FirebaseTrackAgent.logEvent(context, eventName, bundle)
        if (sSupportUM) {
            UmengTrackAgent.logEvent(context, eventName, map)
        }
    }

    fun eventRevenue(context: Context, currency: String, value: Double, eventParams: Map<String, Any?>?) {
        JTAppsFlyerTrackAgent.logRevenueEvent(context, currency, value, eventParams)
    }

    fun setUserId(context: Context, userId: String) {
        FirebaseTrackAgent.setUserId(context, userId)
    }

    /**
     * keyValues is read as name, value pairs, so its length must be even. For ("a","1","b"), a=1
     * is set and then reading index 3 throws.
     */
    fun setUserProperties(context: Context, vararg keyValues: String) {
        var i = 0
        while (i < keyValues.size) {
            val name = keyValues[i]
            val value = keyValues[i + 1]
            FirebaseTrackAgent.setUserProperty(context, name, value)
            i += 2
        }
    }

    fun onResume(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.onResume(context)
        }
    }

    fun onPause(context: Context) {
        if (sSupportUM) {
            UmengTrackAgent.onPause(context)
        }
    }

}
