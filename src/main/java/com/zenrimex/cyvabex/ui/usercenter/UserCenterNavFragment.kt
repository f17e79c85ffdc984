/*
 * Maps a membership code to the icon, label, text colour and background drawable used to show it.
 * Codes 1 and 3 get their own resources, and any other code falls back to the general premium
 * ones.
 */
package com.zenrimex.cyvabex.ui.usercenter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

import com.cyvabex.R

/**
 * 返回会员图标
 *
 * @param membership 会员
 * @return 会员图标
 */
@DrawableRes
fun getMembershipIcon(membership: Int): Int {
    // 1: 家庭会员, 3: 教育会员
    return when (membership) {
        1 -> R.drawable.ic_premium_family_24
        3 -> R.drawable.ic_premium_education_28
        else -> R.drawable.ic_premium_white_24
    }
}

/**
 * 返回会员文字
 *
 * @param membership 会员
 * @return 会员文本
 */
fun getMembershipText(membership: Int, context: Context): String {
    return when (membership) {
        1 -> context.getString(R.string.CyvaBex_Premium_Family)
        3 -> context.getString(R.string.CyvaBex_Premium_Education)
        else -> context.getString(R.string.CyvaBex_Premium)
    }
}

/**
 * Only code 1 gets a distinct colour; code 3 shares white with the default, unlike in the other
 * three functions.
 */
fun getMembershipTextColor(membership: Int): Int {
    return when (membership) {
        1 -> Color.parseColor("#FF73481A") // 家庭会员文字颜色
        else -> Color.WHITE // 其余会员文字颜色都是 #FFFFFFFF
    }
}

fun getMembershipBackground(membership: Int, context: Context): Drawable {
    val res = when (membership) {
        1 -> R.drawable.bg_btn_family
        3 -> R.drawable.bg_btn_education
        else -> R.drawable.bg_btn_premium
    }

    // The !! turns a missing drawable resource into a NullPointerException instead of returning
    // null.
    return AppCompatResources.getDrawable(context, res)!!
}
