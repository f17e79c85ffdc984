/*
 * Wraps the AppsFlyer singleton and acts as its conversion listener. init registers the listener
 * and starts tracking only after privacy consent, and onPrivacyPolicyAgreed starts it later
 * otherwise. logRevenueEvent sends purchases. Conversion data is uploaded to the server once per
 * distinct payload and reduced to an "attribution" user property.
 */
package com.zenrimex.cyvabex.events.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.ui.isPrivacyPolicyAgreed
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable

object JTAppsFlyerTrackAgent : AppsFlyerConversionListener {

    @JvmField
    val afLib: AppsFlyerLib = AppsFlyerLib.getInstance()

    init {
        afLib.setDebugLog(false)
    }

    fun init(context: Context) {
        afLib.init("YOUR_APPSFLYER_DEV_KEY", null, context)
        afLib.registerConversionListener(context, this)
        // Without consent, start waits for onPrivacyPolicyAgreed.
        if (isPrivacyPolicyAgreed()) {
            afLib.start(context)
        }
    }

    fun onPrivacyPolicyAgreed(context: Context) {
        afLib.start(context)
    }

    fun logRevenueEvent(context: Context, currency: String, value: Double, eventParams: Map<String, Any?>?) {
        // The caller's map is copied, and af_revenue and af_currency overwrite any keys of the
        // same name. For example, {"item":"x"} with 9.99 "USD" becomes
        // {"item":"x","af_revenue":9.99,"af_currency":"USD"}.
        val params = (eventParams ?: hashMapOf()).toMutableMap()
        params["af_revenue"] = value
        params["af_currency"] = currency
        afLib.logEvent(context, "af_purchase", params)
    }

    override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
        LogUtils.d("JTAppsFlyerTrackAgent", "onConversionDataSuccess:$conversionData")
        val attributionData = conversionData.filterKeys {
            it != null
        }
        if (attributionData.isNotEmpty()) {
            // 同一份归因数据避免重复上传
            val attributionString = attributionData.toString()
            // The payload's string form is compared with the one last stored under "af". It is
            // stored only when the request emits, so a failed upload is retried on the next
            // callback. onErrorResumeNext discards the error.
            if (attributionString != MMKVUtils.getString("af")) {
                ApiClientHelper.INSTANCE.adAttribution("af", attributionData)
                    .doOnNext { MMKVUtils.setString("af", attributionString) }
                    .subscribeOn(RxSchedulers.ioThread())
                    .onErrorResumeNext(Observable.empty())
                    .subscribe()
            }
        }
        // Falls back to "Organic" when af_status is missing, not a String, or blank.
        val status = attributionData["af_status"].let {
            if (it is String && it.isNotBlank()) it else "Organic"
        }
        Tracker.setUserProperties("attribution", status)
    }

    override fun onConversionDataFail(errorMessage: String) {
        LogUtils.e("JTAppsFlyerTrackAgent", "onConversionDataFail:$errorMessage")
    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>) {
    }

    override fun onAttributionFailure(errorMessage: String) {
    }

}
