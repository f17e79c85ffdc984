package unnamed

/**
 * A kid-binds-parent request read from a verified QR code's info map (VerifyQRCodeResponse.Info.info):
 * the scan phase and status, the parent's account and plan, the kid's account, the purchase it
 * carries and the call channel. Each field is the map's value under the field's name (null when
 * absent).
 */
class BindKidRequest(@JvmField val info: Map<String, String>) {
    @JvmField val phase: String? = info["phase"]
    @JvmField val status: String? = info["status"]
    @JvmField val reason: String? = info["reason"]
    @JvmField val channelName: String? = info["channelName"]
    @JvmField val uid: String? = info["uid"]
    @JvmField val name: String? = info["name"]
    @JvmField val avatarUrl: String? = info["avatarUrl"]
    @JvmField val avatar: String? = avatarUrl
    @JvmField val confirmInfo: String? = info["confirmInfo"]
    @JvmField val parentUid: String? = info["parentUid"]
    @JvmField val parentVipType: String? = info["parentVipType"]
    @JvmField val parentPlatform: String? = info["parentPlatform"]
    @JvmField val parentProduct: String? = info["parentProduct"]
    @JvmField val kidUid: String? = info["kidUid"]
    @JvmField val kidVipType: String? = info["kidVipType"]
    @JvmField val from: String? = info["from"]
    @JvmField val value: String? = info["value"]
    @JvmField val currency: String? = info["currency"]
    @JvmField val analyticsTag: String? = info["analyticsTag"]
}
