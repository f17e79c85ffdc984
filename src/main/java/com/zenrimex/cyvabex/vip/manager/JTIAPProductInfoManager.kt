/*
 * Supplies the in-app purchase product list by merging products read from a remote config string
 * with products bundled as a JSON asset chosen by channel. The list is built once, on the first
 * read of productInfoList, and then reused, so later config changes are not seen by the same
 * instance. During the build, remote entries without a price are filled from the local data.
 * Remote entries are placed ahead of local ones. A product can also be turned into a
 * JTVipH5PurchaseInfo with its fields as strings, unless the channel disables IAP.
 */
package com.zenrimex.cyvabex.vip.manager

import android.content.Context
import com.zenrimex.cyvabex.utils.ChannelHelper as ChannelUtils
import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import com.zenrimex.cyvabex.vip.model.JTVipH5PurchaseInfo
import com.zenrimex.cyvabex.vip.model.JTVipH5PurchaseProduct
import com.zenrimex.cyvabex.config.JTConfigManager
import unnamed.JsonParser
import java.io.BufferedReader
import java.io.InputStreamReader

class JTIAPProductInfoManager {

    private val productInfoLazy = lazy { buildProductInfoList() }

    val productInfoList: List<JTIAPProductInfo>
        get() = productInfoLazy.value

    /**
     * Months and the flags are passed in their toString forms, so 12 becomes "12" and true becomes
     * "true".
     */
    fun toH5PurchaseInfo(productInfo: JTIAPProductInfo): JTVipH5PurchaseInfo? {
        if (ChannelUtils.isIapDisabled()) return null
        return JTVipH5PurchaseInfo(JTVipH5PurchaseProduct(
                productInfo.type,
                productInfo.months.toString(),
                productInfo.isSubscription.toString(),
                productInfo.isDiscount.toString()
        ))
    }

    private fun buildProductInfoList(): List<JTIAPProductInfo> {
        val result = mutableListOf<JTIAPProductInfo>()

        val localProductInfoList = loadLocalProductInfoList(
                JTApp.sContext,
                if (ChannelUtils.isAmazon()) "amazonProductInfo.json" else "googleProductInfo.json"
        )
        val remoteProductInfoList = loadRemoteIapInfoList()
        // Remote entries without a price take it from the matching local entry
        remoteProductInfoList.forEach {
            if (it.amountMicros == 0L) {
                // first throws NoSuchElementException if no local entry matches all three fields,
                // so every unpriced remote entry needs a local twin; the remote object itself is
                // changed in place.
                localProductInfoList.first { p ->
                    p.type == it.type && p.months == it.months && p.isSubscription == it.isSubscription
                }.apply {
                    it.amountMicros = amountMicros
                    it.currencyCode = currencyCode
                }
            }
        }
        // Remote entries come first, so a search from the front finds them before any local entry
        // for the same product.
        result.addAll(remoteProductInfoList)
        result.addAll(localProductInfoList)

        return result
    }

    fun loadLocalProductInfoList(context: Context, assetName: String): List<JTIAPProductInfo> {
        var productInfoList: List<JTIAPProductInfo>? = null
        try {
            val bufferedReader = BufferedReader(
                    InputStreamReader(context.assets.open(assetName), Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            val text = bufferedReader.use { it.readText() }
            // An empty asset leaves the list null, which gives an empty result.
            if (text.isNotEmpty()) {
                productInfoList = JsonParser.fromJson(text, object : TypeToken<MutableList<JTIAPProductInfo>>() {}.type)
            }
        } catch (e: Exception) {
            // A missing or unreadable asset falls back to an empty list
        }
        return productInfoList ?: emptyList()
    }

    fun loadRemoteIapInfoList(): List<JTIAPProductInfo> {
        // A missing key and an empty string both give an empty list.
        val iapProductInfoStr = JTConfigManager.getStringByKey("inappPurchaseList") ?: return emptyList()
        return if (iapProductInfoStr.isNotEmpty()) {
            JsonParser.fromJson(iapProductInfoStr, object : TypeToken<MutableList<JTIAPProductInfo>>() {}.type) ?: emptyList()
        } else {
            emptyList()
        }
    }
}
