/*
 * Adapts the Firebase-backed config object to ConfigInterface. fetchAndListening registers an
 * update listener before starting the fetch, so each set of updated keys reaches
 * JTConfigManager.updateListener. Every value is read as a string through
 * JTFirebaseConfig.getString.
 */
package com.zenrimex.cyvabex.config

import com.zenrimex.cyvabex.config.firebase.JTFirebaseConfig

class ConfigFirebase : ConfigInterface {

    override fun initConfig() {
    }

    override fun fetchAndListening() {
        JTFirebaseConfig.also {
            it.onConfigUpdateListener = object : JTFirebaseConfig.OnConfigUpdateListener {

                override fun onConfigUpdated(updatedKeys: Set<String>) {
                    JTConfigManager.updateListener(updatedKeys)
                }
            }
            it.fetchAndListening()
        }
    }

    override fun getConfigVersion(): Int {
        // An empty or non-numeric configVersion fails to parse and yields 0.
        return try {
            Integer.parseInt(getStringParams("configVersion"))
        } catch (e: Throwable) {
            0
        }
    }

    override fun getStringParams(key: String): String {
        return JTFirebaseConfig.getString(key)
    }
}
