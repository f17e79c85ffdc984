/*
 * Builds the discover banner list once, on first access, by parsing a JSON config string with
 * Gson, and adds a kidsbooks banner unless the config already has one. An empty config string
 * gives a list holding only that banner.
 */
package com.zenrimex.cyvabex.ui.tab.discover

import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.config.JTConfigManager
import com.google.gson.Gson
import kidsbooks.KidsBooksHelper

object JTDiscoverBannerUtils {

    @JvmStatic
    val discoverBannerModels: List<JTDiscoverBannerModel> by lazy {
        loadBannerModels()
    }

    private fun loadBannerModels(): MutableList<JTDiscoverBannerModel> {
        val json = JTConfigManager.getStringByKey("DP_ad_id_cyvabex_discover").takeIf { it.isNotEmpty() }
        val parsed: List<JTDiscoverBannerModel>? = json?.let {
            Gson().fromJson<List<JTDiscoverBannerModel>>(it, object : TypeToken<List<JTDiscoverBannerModel>>() {}.type)
        }
        val bannerModels = (parsed ?: emptyList()).toMutableList()

        // Checking bizType first stops a second kidsbooks banner from being added when the config
        // already supplies one.
        if (bannerModels.any { it.bizType == "kidsbooks" }) {
            return bannerModels
        }

        return bannerModels.apply {
            add(KidsBooksHelper.createDiscoverBannerModel())
        }
    }
}
