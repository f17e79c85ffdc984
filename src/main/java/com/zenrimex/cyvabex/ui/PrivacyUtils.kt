/*
 * Handles user agreement to the terms and privacy policy. getSpannablePrivacy turns the two policy
 * titles inside a text into clickable links that open WebViewActivity, and both the inline terms
 * view and the two confirmation dialogs use it. When the user agrees, onPrivacyPolicyAgreed starts
 * the dependent services and then stores the agreed policy version in MMKV. isPrivacyPolicyAgreed
 * reads that stored version back.
 */
package com.zenrimex.cyvabex.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.crash.CrashlyticsHelper
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.TrackAgent
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.firebase.FirebaseHelper
import com.zenrimex.cyvabex.helpers.JusHelper
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.model.VersionChecker
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.getAttrColor
import com.cyvabex.R
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcDelegateHelper

fun getSpannablePrivacy(
    context: Context, string: CharSequence, termsText: String, privacyText: String,
    @ColorInt linkTextColor: Int = context.getAttrColor(R.attr.themeColor),
    isUnderlineText: Boolean = false
): SpannableStringBuilder {
    // The spans go on a copy of string, with offsets taken from the original, so both links line
    // up as long as each title occurs in string. Only its first occurrence is linked.
    return SpannableStringBuilder(string).apply {
        var spannableText = string
        var startIndex = spannableText.indexOf(termsText)
        var endIndex = startIndex + termsText.length
        // The text of the link runs from startIndex to endIndex. Because the span is exclusive at
        // both ends, text inserted at either edge is not linked.
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.launch(
                    context,
                    context.getString(R.string.terms_url),
                    context.getString(R.string.Terms)
                )
            }

            // This replaces the default link styling, so the color and underline follow the
            // caller's arguments instead of the TextView's link color.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkTextColor
                ds.isUnderlineText = isUnderlineText
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText = string
        startIndex = spannableText.indexOf(privacyText)
        endIndex = startIndex + privacyText.length
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.launch(
                    context,
                    context.getString(R.string.privacy_url),
                    context.getString(R.string.Privacy_policy)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkTextColor
                ds.isUnderlineText = isUnderlineText
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun initPrivacyViews(context: Context, termsView: TextView) {
    val termsText = context.getString(R.string.Terms)
    val privacyText = context.getString(R.string.Privacy_policy)
    val text = context.getString(JusHelper.getInstance().getPrivacySummaryResId(), termsText, privacyText)
    // Kids builds show links in the theme color with no underline; all other builds use the
    // secondary text color with an underline.
    val linkTextColor = context.getAttrColor(if (ChannelHelper.isKids()) R.attr.themeColor else android.R.attr.textColorSecondary)
    termsView.text = getSpannablePrivacy(
        context, text, termsText, privacyText, linkTextColor, !ChannelHelper.isKids()
    )
    // Without LinkMovementMethod the ClickableSpans never receive taps. The transparent highlight
    // hides the selection color that would otherwise flash over a tapped link.
    termsView.highlightColor = Color.TRANSPARENT
    termsView.movementMethod = LinkMovementMethod.getInstance()
}

fun showPrivacyDialog(activity: FragmentActivity) {
    // The placeholder takes the app name. The two bracketed titles in this message are exactly the
    // strings passed below, so getSpannablePrivacy can find them.
    val message =
        String.format(
            "%1\$s 非常重视您的个人信息保护，特就《用户协议》和《隐私政策》向您说明如下：" +
                "\n1、为向您提供线上通讯、协同相关基本功能，我们会收集、使用必要的信息。" +
                "\n2、为保障您的账号与使用安全，我们需要获取读取本机识别码权限；为进行日志缓存，或为您提供语音、图片、视频等下载，我们需要获取本机取存储权限。您也有权拒绝或者取消授权。" +
                "\n3、我们会使用安全可靠的措施保护您的信息安全。" +
                "\n4、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。" +
                "\n5、您可以查询、更正您的个人信息，我们也提供账户注销的渠道。",
            MtcDelegate.getAppName(activity)
        )
    val privacyText = getSpannablePrivacy(
        activity, message, "《用户协议》", "《隐私政策》"
    )
    // The dialog cannot be cancelled, so the user has to choose. A true result runs the agreement
    // setup, and a false result closes the activity.
    val observable = RxBasicConfirmDialog.Builder(activity)
        .setTitle(String.format("感谢使用 %s！", MtcDelegate.getAppName(activity)))
        .setMessage(privacyText).setGravity(Gravity.START).setPositiveButtonText("同意并继续")
        .setNegativeButtonText("不同意并退出").setCancelable(false).build().request()
        .doOnNext { agreed: Boolean ->
            if (agreed) {
                onPrivacyPolicyAgreed(activity)
            } else {
                activity.finish()
            }
        }
    // The dialog only appears once the chain is subscribed, and its result is used only through
    // doOnNext.
    observable.subscribe()
}

fun showPrivacyNotCheckedDialog(activity: FragmentActivity, agreeClick: () -> Unit) {
    val observable = RxBasicConfirmDialog.Builder(activity).setMessage(
            getSpannablePrivacy(activity, "是否已阅读并同意《用户协议》和《隐私政策》？", "《用户协议》", "《隐私政策》")
        ).setPositiveButtonText(activity.getString(R.string.agree))
        .setNegativeButtonText(activity.getString(R.string.Cancel)).build()
        .request().filter { it }.doOnNext {
            agreeClick()
        }
    observable.subscribe()
}

/**
 * Each SDK and service is started before the version is written at the end. If any of these calls
 * throws, nothing is stored and isPrivacyPolicyAgreed still returns false.
 */
fun onPrivacyPolicyAgreed(context: Context) {
    FirebaseHelper.onPrivacyPolicyAgreed(context)
    CrashlyticsHelper.onPrivacyPolicyAgreed(context)
    TrackAgent.onPrivacyPolicyAgreed(context)
    JTApp.setSystemProperties()
    JTConfigManager.fetchAndListening()
    MtcDelegateHelper.onPrivacyPolicyAgreed(context)
    VersionChecker.onPrivacyPolicyAgreed(context)
    Tracker.track("newPrivacy_action")
    // Version of the privacy policy the user has just agreed to
    setAgreedPrivacyPolicyVersion(220516)
}

fun getAgreedPrivacyPolicyVersion(): Int {
    return MMKVUtils.getInt("key_agreed_privacy_policy_version")
}

fun setAgreedPrivacyPolicyVersion(version: Int) {
    MMKVUtils.setInt("key_agreed_privacy_policy_version", version)
}

/**
 * Any stored version above zero counts as agreed. The exact version only matters to callers that
 * compare it against getAgreedPrivacyPolicyVersion.
 */
fun isPrivacyPolicyAgreed(): Boolean {
    return getAgreedPrivacyPolicyVersion() > 0
}
