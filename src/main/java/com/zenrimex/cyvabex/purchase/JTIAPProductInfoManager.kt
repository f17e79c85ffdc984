/*
 * Builds the list of purchasable product entries from two sources: a bundled asset JSON, chosen by
 * build flavor, and a JSON string read from remote config under "inappPurchaseList". Both lists
 * are parsed once per instance and cached in the two fields. Remote entries with a zero
 * amountMicros are filled in place from the matching local entry before the remote list is cached.
 * The returned list holds remote entries first, then local ones. toH5PayInfo turns a single entry
 * into a web payment payload unless the flavor disables that.
 */
package com.zenrimex.cyvabex.purchase

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.JTApp
import config.RemoteConfig
import json.JsonUtils
import util.AppFlavor

class JTIAPProductInfoManager {

    private var localProductInfos: List<JTIAPProductInfo>? = null
    private var remoteProductInfos: List<JTIAPProductInfo>? = null

    fun getAllProductInfos(): List<JTIAPProductInfo> {
        val iapProductInfoList = ArrayList<JTIAPProductInfo>()
        val fileName = if (AppFlavor.isAmazonBuild()) AMAZON_LOCAL_FILE_NAME else GOOGLE_LOCAL_FILE_NAME
        // An empty list is cached like any other, so a missing or broken asset is not retried for
        // the life of this instance.
        val local = localProductInfos ?: loadLocalProductInfoList(JTApp.sContext, fileName).apply {
            localProductInfos = this
        }
        val remote = remoteProductInfos ?: loadRemoteIapInfoList().apply {
            // Remote entries without a price take it from the matching local entry
            forEach {
                if (it.amountMicros == 0L) {
                    // first() throws NoSuchElementException when no local entry has the same type,
                    // months and isSubscription, so every remote entry without a price needs a
                    // local counterpart.
                    it.amountMicros =
                        local.first { p -> p.type == it.type && p.months == it.months && p.isSubscription == it.isSubscription }.amountMicros
                    it.currencyCode =
                        local.first { p -> p.type == it.type && p.months == it.months && p.isSubscription == it.isSubscription }.currencyCode
                }
            }
        }.apply {
            // Caching happens after the fill, so the copied prices stay on the cached entries and
            // later calls skip the fill.
            remoteProductInfos = this
        }
        // Nothing is de-duplicated, so a product listed in both sources appears twice, with the
        // remote copy first.
        iapProductInfoList.addAll(remote)
        iapProductInfoList.addAll(local)
        return iapProductInfoList
    }

    private fun loadLocalProductInfoList(context: Context, fileName: String): List<JTIAPProductInfo> {
        // A missing asset, a read error or a parse failure is caught here, and like empty text it
        // ends as an empty list.
        return try {
            val inputStream = context.assets.open(fileName)
            val iapInfoJson = inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            if (iapInfoJson.isNotEmpty()) {
                JsonUtils.fromJson<ArrayList<JTIAPProductInfo>>(iapInfoJson, LocalProductInfoListType().type)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        } ?: emptyList()
    }

    private fun loadRemoteIapInfoList(): List<JTIAPProductInfo> {
        // A null or empty remote value gives an empty list without calling the parser.
        return RemoteConfig.getString("inappPurchaseList")?.ifEmpty { null }?.run {
            JsonUtils.fromJson<ArrayList<JTIAPProductInfo>>(this, RemoteIapInfoListType().type)
        } ?: emptyList()
    }

    fun toH5PayInfo(productInfo: JTIAPProductInfo): H5PayInfo? {
        // Every field is passed as a string, for example months 12 becomes "12" and a true flag
        // becomes "true".
        return if (AppFlavor.isH5PayDisabled()) null else H5PayInfo(
            H5PayProduct(
                productInfo.type,
                productInfo.months.toString(),
                productInfo.isSubscription.toString(),
                productInfo.isDiscount.toString()
            )
        )
    }

    private class LocalProductInfoListType : TypeToken<ArrayList<JTIAPProductInfo>>()

    private class RemoteIapInfoListType : TypeToken<ArrayList<JTIAPProductInfo>>()

    companion object {
        private const val GOOGLE_LOCAL_FILE_NAME = "googleProductInfo.json"
        private const val AMAZON_LOCAL_FILE_NAME = "amazonProductInfo.json"

    }
}
