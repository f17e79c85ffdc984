/*
 * Computes the height of the top inset that content must clear, as the larger of the status bar
 * and the display cutout. The status bar height comes from the platform dimen resource. The notch
 * height comes from window cutout insets on API 28 and above, otherwise from vendor-specific
 * reflection probes tried in a fixed order. Both values are cached in file-level variables on
 * first use and never recomputed. Call getNotchHeight only after the activity's decor view is
 * attached, otherwise insets are null and a fallback value is cached for good.
 */
package com.zenrimex.cyvabex.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import kotlin.math.max

/**
 * -1 means not yet computed. 0 is a valid cached result.
 */
private var notchHeight = -1
private var statusBarHeight = -1

/**
 * Example: a status bar of 72 px and a notch of 80 px gives 80.
 */
fun getSafeBarHeight(activity: Activity): Int {
    return max(getStatusBarHeight(activity), getNotchHeight(activity))
}

fun getStatusBarHeight(context: Context): Int {
    if (statusBarHeight == -1) {
        // If the identifier is not found, the id is 0 and the cached height becomes 0.
        val id = context.resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        statusBarHeight = if (id > 0) {
            context.resources.getDimensionPixelSize(id)
        } else 0
    }
    return statusBarHeight
}

fun getNotchHeight(activity: Activity): Int {
    if (notchHeight == -1) {
        notchHeight = getNotchHeightInstance(activity)
    }
    return notchHeight
}

/**
 * Example: a property of "[0,0:1080,80]" loses its brackets, splits into "0,0" and "1080,80", and
 * gives 80 - 0 = 80. An empty or malformed value returns 0.
 */
private fun getOPPONotchHeight(): Int {
    val notchSize = getOPPONotchString()
    if (TextUtils.isEmpty(notchSize)) {
        return 0
    }
    val height: Int = try {
        val resultStr = notchSize.replace("[", "").replace("]", "")
        val 屏幕信息 = resultStr.split(":".toRegex()).toTypedArray()
        val 左上角坐标和刘海区域是否存在 = 屏幕信息[0].split(",".toRegex()).toTypedArray()
        val 周边安全区域 = 屏幕信息[1].split(",".toRegex()).toTypedArray()
        周边安全区域[1].toInt() - 左上角坐标和刘海区域是否存在[1].toInt()
    } catch (e: Exception) {
        return 0
    }
    return height
}

/**
 * On API 28 and above, only the first cutout rect's height is used. If insets give nothing, the
 * vendor checks run in order and the first match wins.
 */
private fun getNotchHeightInstance(activity: Activity): Int {
    if (SdkUtils.hasP()) {
        val rootWindowInsets = activity.window.decorView.rootWindowInsets
        if (rootWindowInsets != null) {
            val displayCutout = rootWindowInsets.displayCutout
            if (displayCutout != null) {
                val rectList = displayCutout.boundingRects
                if (rectList.size > 0) {
                    val rect = rectList[0]
                    return rect.bottom - rect.top
                }
            }
        }
    }
    if (hasHuaWeiNotchInScreen(activity)) return getHuaWeiNotchHeight(activity)
    if (hasOPPONotchInScreen(activity)) return getOPPONotchHeight()
    // A fixed 27 dp is converted to pixels.
    if (hasVivoNotchInScreen(activity)) return activity.dp2px(27F)
    if (hasXiaoMiNotchInScreen()) {
        val resourceId = activity.resources.getIdentifier("notch_height", "dimen", "android")
        if (resourceId > 0) {
            return activity.resources.getDimensionPixelSize(resourceId)
        }
    }
    return 0
}

private fun hasOPPONotchInScreen(context: Context): Boolean {
    return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
}

/**
 * Reads an integer system property through reflection. Only the value 1 counts as a notch, and any
 * failure yields false.
 */
private fun hasXiaoMiNotchInScreen(): Boolean {
    var ret = 0
    try {
        val cls = Class.forName("android.os.SystemProperties")
        val getInt = cls.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
        ret = getInt.invoke(null, "ro.miui.notch", 0) as Int
    } catch (ignore: Exception) {
    }
    return ret == 1
}


private fun hasHuaWeiNotchInScreen(context: Context): Boolean {
    var ret = false
    try {
        val cl = context.classLoader
        val HwNotchSizeUtil: Class<*> = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
        ret = get.invoke(HwNotchSizeUtil) as Boolean
    } catch (ignore: Throwable) {
    }
    return ret
}

/**
 * Uses the second element of the returned size array, falling back to 0 when the lookup fails.
 */
private fun getHuaWeiNotchHeight(context: Context): Int {
    var ret = intArrayOf(0, 0)
    try {
        val cl = context.classLoader
        val HwNotchSizeUtil: Class<*> = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        val get = HwNotchSizeUtil.getMethod("getNotchSize")
        ret = get.invoke(HwNotchSizeUtil) as IntArray
    } catch (ignore: Exception) {
    } catch (ignored: Throwable) {
    }
    return ret[1]
}

/**
 * Returns an empty string on any failure, which the height parser turns into 0.
 */
private fun getOPPONotchString(): String {
    var res = ""
    try {
        val systemclass = Class.forName("android.os.SystemProperties")
        val getMethod =
            systemclass.getMethod("get", String::class.java)
        res = getMethod.invoke(systemclass.newInstance(), "ro.oppo.screen.heteromorphism") as String
    } catch (ignored: Exception) {
    }
    return res
}

private fun hasVivoNotchInScreen(context: Context): Boolean {
    var ret = false
    try {
        val cl = context.classLoader
        val ftFeature: Class<*> = cl.loadClass("android.util.FtFeature")
        val getFeature = ftFeature.getMethod("isFeatureSupport", Int::class.java)
        ret = getFeature.invoke(ftFeature, 0x00000020) as Boolean
    } catch (ignore: Throwable) {
    }
    return ret
}
