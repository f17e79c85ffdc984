/*
 * Feature switches, each answering from the build channel, the device manufacturer or a peer's
 * dotted version string. Kids builds lose friend requests, GIFs and the conf view. Family builds
 * and reserved manufacturers lose custom app icons.
 */
package com.zenrimex.cyvabex.utils

import android.os.Build
import com.zenrimex.cyvabex.settings.appicon.JTAppIconSupportFragment
import java.util.Locale

fun supportSendNewFriendRequest(): Boolean = !ChannelHelper.isKids()

fun supportReceiveNewFriendRequest(): Boolean = !ChannelHelper.isKids()

fun supportStopPeerRecording(appVersion: String?): Boolean {
    if (appVersion == null) return false
    val split = appVersion.split(".")
    if (split != null) {
        if (split[0] == "android") return true
        // "android.x" passes at once. Otherwise the second segment must parse as an Int and be at
        // least the threshold, so "ios.873708251" passes and a non-numeric segment makes toInt
        // throw.
        if (split.size > 1 && split[1].toInt() >= 873708251) return true
    }
    return false
}


fun supportNightVision(appVersion: String?): Boolean {
    // Only the first segment matters, so "ios.1" is true, while null or "android.9" is false.
    val os = appVersion?.split(".")?.toTypedArray()?.get(0)
    return os == "ios"
}

fun supportGif(): Boolean = !ChannelHelper.isKids()

fun isSupportKidsTube() = !ChannelHelper.isCnPro() && ChannelHelper.isKids()

fun isSupportShowConf() = isSupportGroup() && !ChannelHelper.isKids()

fun isSupportParentAccount() = !ChannelHelper.isCnPro()

/**
 * 家庭版以及不支持列表中的厂商不支持自定义应用图标
 */
fun isSupportCustomAppIcon() =
    !ChannelHelper.isFamily() &&
            JTAppIconSupportFragment.getReservedComponents().contains(Build.MANUFACTURER.lowercase(Locale.US)).not()


/**
 * Because this is constant true, isSupportShowConf depends only on the kids channel.
 */
fun isSupportGroup() = true
