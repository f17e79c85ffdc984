/*
 * Works out the user's phone region and dialing code, and checks a national number against a
 * country code before returning it in formatted form. The region comes from the first source that
 * gives a non-blank ISO code: the forced CN flag, the SIM, CN again when SIM info is required,
 * then the system locale, with US as the last fallback. For +86, numbers are checked only by total
 * length and prefix. Other codes are checked with libphonenumber. Every rejected number raises
 * JTException(1).
 */
package com.zenrimex.cyvabex.utils

import android.content.Context
import android.text.TextUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.model.CountryManager
import com.cyvabex.ui.LanguageUtil
import com.cyvabex.ui.MtcUtils

/**
 * Example: forceCN false, no SIM country, useSimInfo false and a blank locale country gives "US".
 * A locale country of "de" gives "DE".
 */
fun readPhoneNumberInfo(context: Context, forceCN: Boolean = false, useSimInfo: Boolean = false): UserPhoneNumberInfo {
    var iso = if (forceCN) "CN" else ""
    if (TextUtils.isEmpty(iso)) {
        iso = MtcUtils.getSimCountryIso(context) ?: ""
    }
    // When SIM info is required, a missing SIM country never falls through to the locale.
    if (useSimInfo && iso.isBlank()) {
        iso = "CN"
    }
    if (iso.isBlank()) {
        iso = LanguageUtil.getSystemLocale().country.let {
            if (it.isBlank()) {
                "US"
            } else {
                it.uppercase()
            }
        }
    }
    // Region and code are both looked up from the final ISO, so they always agree with it.
    val region = CountryManager.getCountry(iso)
    val code = if ("".isBlank()) {
        CountryManager.getCountryCode(context, iso)
    } else {
        ""
    }
    return UserPhoneNumberInfo(iso, region, code)
}

/**
 * Returns the formatted number, or throws JTException(1) when the country rules reject it.
 */
fun getPropPhone(countryCode: String, nationalNumber: String): String {
    // 去掉开头多余的 0
    val withoutZero = nationalNumber.startsWith("0")
    var number = nationalNumber
    if (withoutZero) {
        number = number.substring(1)
    }

    val formatNo = Utils.formatNumberWithCountryCode(countryCode, number)

    // 中国区号特殊处理
    if (countryCode == "+86") {
        val length = formatNo.length
        var notCN = false // 标记国别码与国内手机号是否符合

        // Example: "+8613812345678" has 14 characters and starts with "+861", so it passes. A
        // 14-character number starting "+862" is rejected.
        if (length in 12..14) {
            if (length == 14 && !formatNo.startsWith("+861")) {
                // +861xxx
                notCN = true
            }
            if (length == 13 && !formatNo.startsWith("+86574")) {
                // +86574xxx
                notCN = true
            }
            if (length == 12 && !formatNo.startsWith("+8610")) {
                // +8610xxx
                notCN = true
            }
        } else {
            // Any formatted length outside 12..14 is rejected for +86.
            notCN = true
        }

        if (notCN) {
            // 号码在中国区领域抛 Prop 错误
            throw JTException(1)
        }
        return formatNo
    }

    try {
        val phoneUtil = PhoneNumberUtil.getInstance()
        var parse = phoneUtil.parse(formatNo, "CN")

        // 号码是否合法
        var enable = phoneUtil.isPossibleNumber(parse) && phoneUtil.isValidNumber(parse)
        if (!enable) {
            // The retry happens only when a zero was stripped. It checks the number with the zero
            // kept.
            if (withoutZero) {
                // 尝试补充掉 0 再校验
                val addZeroNo = Utils.formatNumberWithCountryCode(countryCode, countryCode + nationalNumber)
                parse = phoneUtil.parse(addZeroNo, "CN")
                enable = phoneUtil.isPossibleNumber(parse) && phoneUtil.isValidNumber(parse)
                if (enable) {
                    return addZeroNo
                }
            }
            throw JTException(1)
        }
    } catch (_: Exception) {
        throw JTException(1)
    }
    return formatNo
}
