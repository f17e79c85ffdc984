package com.zenrimex.cyvabex.video

import com.danikula.videocache.headers.HeaderInjector

class JTProxyCacheHeaderInjector : HeaderInjector {

    val header = mutableMapOf<String, String>()

    override fun addHeaders(url: String?): MutableMap<String, String> {
        // The map holds only the header data for the current URL.
        header.clear()
        url?.let { header.putAll(JTGSYVideoHelper.getHeaderData(it)) }
        return header
    }
}
