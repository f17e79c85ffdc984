package com.zenrimex.cyvabex.http.model.moment

/**
 * A shared link; iconUrl is null when the server has none, and the app derives one from the url.
 */
class MomentLinkBean(val url: String, val title: String?, val iconUrl: String?)
