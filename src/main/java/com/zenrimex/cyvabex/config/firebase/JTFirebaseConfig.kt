/*
 * Wraps Firebase Remote Config. fetchAndListening applies fetch settings and XML defaults, then
 * fetches and activates values. It then registers a real-time listener that activates each update
 * and passes the updated keys to onConfigUpdateListener. getString reads the activated values.
 * Both methods skip Firebase when FirebaseHelper reports it disabled.
 */
package com.zenrimex.cyvabex.config.firebase

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.zenrimex.cyvabex.firebase.FirebaseHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R

object JTFirebaseConfig {

    private const val TAG = "JTConfig.Firebase"

    /**
     * Must be set before an update arrives; an update that comes while this is null is still
     * activated, but its keys go nowhere.
     */
    var onConfigUpdateListener: OnConfigUpdateListener? = null

    fun fetchAndListening() {
        if (!FirebaseHelper.isEnabled()) {
            return
        }
        // If getInstance throws, the error is logged and setup ends, so nothing is fetched and no
        // listener is registered.
        val configInstance = try {
            FirebaseRemoteConfig.getInstance()
        } catch (t: Throwable) {
            LogUtils.e(TAG, "FirebaseRemoteConfig.getInstance fail", t)
            return
        }
        LogUtils.d(TAG, "fetch and listening...")
        // 设置配置项
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
                .build()
        configInstance.setConfigSettingsAsync(configSettings)
        // 设置默认值
        configInstance.setDefaultsAsync(R.xml.remote_config_defaults)
        // 获取参数
        configInstance.fetchAndActivate().addOnCompleteListener {
            LogUtils.d(TAG, "onComplete:" + it.isSuccessful)
        }
        // 实时更新监听
        configInstance.addOnConfigUpdateListener(object : ConfigUpdateListener {

            override fun onUpdate(configUpdate: ConfigUpdate) {
                LogUtils.d(TAG, "onUpdate:" + configUpdate.updatedKeys)
                // Keys are forwarded only after activate completes, whether it succeeded or
                // failed, so a listener that reads getString after a successful activation sees
                // the new values.
                configInstance.activate().addOnCompleteListener {
                    onConfigUpdateListener?.onConfigUpdated(configUpdate.updatedKeys)
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
            }
        })
    }

    /**
     * Returns an empty string when Firebase is disabled or the lookup throws.
     */
    fun getString(key: String) = try {
        if (FirebaseHelper.isEnabled()) {
            FirebaseRemoteConfig.getInstance().getString(key)
        } else ""
    } catch (t: Throwable) {
        ""
    }

    interface OnConfigUpdateListener {
        fun onConfigUpdated(updatedKeys: Set<String>)
    }
}
