package com.zenrimex.cyvabex.im

/**
 * The link card a remote system message carries (its parameters' infoKey JSON): cover, title,
 * what tapping the title and the button do, the link (type "web" with linkUrl, or an in-app
 * link with linkInfo), and how many minutes after the check it is sent.
 */
class JTRemoteImSystemInfoParameters(
    val cover: String? = null,
    val title: String? = null,
    val titleClick: String? = null,
    val button: String? = null,
    val linkType: String? = null,
    val linkUrl: String? = null,
    val linkInfo: String? = null,
    val delayMins: Long? = null,
)
