/*
 * Parses the config string under "jushoppingInfo" into a JTJushoppingInfo once, on first access;
 * an empty string gives null and a null string throws.
 */
package com.zenrimex.cyvabex.jushopping

import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.config.JTConfigManager

object JTJushoppingHelper {
    val jushoppingInfo: JTJushoppingInfo? by lazy {
        JTConfigManager.getStringByKey("jushoppingInfo")!!
            .takeIf { it.isNotEmpty() }
            ?.let { JSONHelper.fromJson(it, JTJushoppingInfo::class.java) }
                as JTJushoppingInfo?
    }
}
