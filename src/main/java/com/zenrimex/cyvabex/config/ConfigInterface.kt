/*
 * The contract for a config source: setup, fetching with listening, a version and string lookups.
 */
package com.zenrimex.cyvabex.config

interface ConfigInterface {

    fun initConfig()

    fun fetchAndListening()

    fun getConfigVersion(): Int

    fun getStringParams(key: String): String

}
