/*
 * Abstract description of one VIP type's benefit page: its backgrounds, button styling, tab title
 * and benefit groups. Subclasses must supply the title and tab summary strings from a Context and
 * may override the optional top background, icon and banners.
 */
package com.zenrimex.cyvabex.vip

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

abstract class JTVipBenefitInfo(
    val vipType: String /* VIP 类型 */,
    @DrawableRes
    val bgResId: Int /* 会员特权页背景 */,
    @DrawableRes
    val btnBgResId: Int /* 开通按钮背景 */,
    @ColorRes
    val btnTitleColorResId: Int /* 开通按钮文本颜色 */,
    @ColorRes
    val btnMaskColorResId: Int /* 开通按钮遮罩颜色 */,
    @StringRes
    val vipTabTitleResId: Int /* 会员tab标题 */,
    @ColorRes
    val vipTabTitleColorResId: Int /* 会员tab标题颜色 */,
    val groupList: List<JTVipBenefitGroupInfo>,
) {

    /**
     * Returns -1 unless a subclass overrides it.
     */
    @DrawableRes
    open fun getTopBackgroundResId(): Int {
        return -1
    }

    /**
     * Also -1 by default.
     */
    @DrawableRes
    open fun getVipIconResId(): Int {
        return -1
    }

    /**
     * null by default, so a subclass without banners need not override it.
     */
    open fun getBannerList(): List<JTVipBenefitBannerInfo>? {
        return null
    }

    abstract fun getTitleString(context: Context): String
    abstract fun getTabSummaryString(context: Context): String

}
