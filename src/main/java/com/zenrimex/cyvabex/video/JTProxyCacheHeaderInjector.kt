package com.zenrimex.cyvabex.video

import com.danikula.videocache.headers.HeaderInjector

class JTProxyCacheHeaderInjector : HeaderInjector {

    val header = mutableMapOf<String, String>()

    override fun addHeaders(url: String?): MutableMap<String, String> {
        // Headers accumulate across calls; entries added for earlier URLs stay in the map.
        url?.let { header.putAll(JTGSYVideoHelper.getHeaderData(it)) }
        return header
    }
}
