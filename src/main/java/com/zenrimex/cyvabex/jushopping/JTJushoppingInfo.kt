package com.zenrimex.cyvabex.jushopping

/**
 * The shopping partner's campaign as the remote config "jushoppingInfo" gives it (read with
 * Gson): the gift offered with a yearly membership, and the link card sent into the chat.
 */
data class JTJushoppingInfo(
    val giftInfo: JTJushoppingGiftInfo? = null,
    val imInfo: JTJushoppingImInfo = JTJushoppingImInfo(),
)

/**
 * The gift shown on the purchase screen: whether it comes with the yearly plan, its text, its
 * colours (#RRGGBB) and the pictures on either side.
 */
data class JTJushoppingGiftInfo(
    val giftForYearlyVip: Boolean = false,
    val title: String = "",
    val foregroundColor: String = "",
    val backgroundColor: String = "",
    val leftImgUrl: String = "",
    val rightImgUrl: String = "",
)

/**
 * The link card the partner's account sends into the chat.
 */
data class JTJushoppingImInfo(
    val linkUrl: String = "",
    val imgUrl: String = "",
    val title: String = "",
    val buttonText: String = "",
    val imdnId: String = "",
)
