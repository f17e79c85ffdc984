/*
 * Extension helpers turn moment, like, log, comment and file records into display values: names,
 * fallback emoji, thumbnail and content URIs, styled comment text, and checks on moment kinds.
 * Most helpers compare a record's uid with the ueUid from JTProfileManager to decide whether the
 * current user is the person involved. They keep no state of their own; every value is read fresh
 * on each call.
 */
package com.zenrimex.cyvabex.moment

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

import com.zenrimex.cyvabex.db.displayName
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.loader.getEncryptedContentUri
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.moment.db.MomentLike
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.utils.getAttrColor
import com.cyvabex.R

/**
 * Returns the emoji of the first like left by the current user, or null when the current user has
 * not liked the moment.
 */
fun Moment.selfEmoji(): String? = likeList.firstOrNull { it.isSelf }?.displayEmoji

val Moment.isSelfCreator: Boolean
    get() = uid == JTProfileManager.getInstance().ueUid

/**
 * The current user's own moments show their profile nickname; others show the server friend's
 * display name, falling back to the stored name.
 */
val Moment.displayName: String
    get() = if (uid == JTProfileManager.getInstance().ueUid) JTProfileManager.getInstance().nickName
    else serverFriend?.displayName ?: name

val MomentLog.displayName: String
    get() = if (uid == JTProfileManager.getInstance().ueUid) JTProfileManager.getInstance().nickName
    else serverFriend?.displayName ?: name

/**
 * Only "Moment.Like" gets the liked text; every other type gets the posted-moment text.
 */
fun MomentLog.getNotificationContent(context: Context): String =
    when (type) {
        "Moment.Like" -> context.getString(R.string.liked_your_moment_check_it_now_format)
        else -> context.getString(R.string.posted_a_new_moment_check_it_now_format)
    }

/**
 * Uses the attached moment's first file; momentFile is used only when the moment or its file list
 * is missing or empty.
 */
val MomentLog.thumbnailUri: String?
    get() = (moment?.fileList?.firstOrNull() ?: momentFile)?.contentUri

val MomentLog.displayEmoji: String
    get() = if (emoji.isNullOrEmpty()) "\u2764" else emoji!!

val MomentLike.displayName: String
    get() = if (isSelf) JTProfileManager.getInstance().nickName else serverFriend?.displayName ?: name

val MomentLike.displayEmoji: String
    get() = if (emoji.isNullOrEmpty()) "\u2764" else emoji!!

val MomentLike.isSelf: Boolean
    get() = uid == JTProfileManager.getInstance().ueUid

fun MomentComment.setDisplayCommentInfo(textView: TextView) {
    // Any nonzero userStatus counts as deleted, and the early return skips the reply and comment
    // styling below.
    if (userStatus != 0) {
        // 删除
        textView.setText(R.string.Comment_deleted)
        textView.setTextColor(textView.context.getAttrColor(android.R.attr.textColorSecondary))
        return
    }
    val toUserDisplayName = toUser?.displayName()
    if (toUserDisplayName != null) {
        // 回复
        val info = "@$toUserDisplayName: $commentInfo"
        // The name starts right after "@", so for "@Ann: hi" the bold span covers indices 1 to 4.
        val index = info.indexOf(toUserDisplayName)
        val spannable = SpannableString(info)
        spannable.setSpan(
            ForegroundColorSpan(textView.context.getAttrColor(android.R.attr.textColorPrimary)),
            0,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            index,
            index + toUserDisplayName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = spannable
    }
    if (toUserDisplayName == null) {
        // 评论
        textView.text = commentInfo
        textView.setTextColor(textView.context.getAttrColor(android.R.attr.textColorPrimary))
    }
}

/**
 * 正常展示，或状态不为 10 且由自己发布
 */
fun MomentBean.isValid(): Boolean = showStatus == 0 || (showStatus != 10 && creator?.uid == JTProfileManager.getInstance().ueUid)

/**
 * A null or blank uri falls back to an encrypted content URI built from url.
 */
val MomentFile.contentUri: String
    get() = uri.takeUnless { it.isNullOrBlank() } ?: getEncryptedContentUri(url)

/**
 * Comment types qualify by the "Moment.Comment" prefix; likes also accept text moments, while
 * posts accept only photo and movie.
 */
fun MomentInfoKeyInfo.isMomentTypeSupported(): Boolean {
    return when (infoType) {
        "Moment" -> "Moment.Photo" == moment.momentType || "Moment.Movie" == moment.momentType
        "Moment.Like" -> "Moment.Photo" == moment.momentType || "Moment.Movie" == moment.momentType || "Moment.Text" == moment.momentType
        "Moment.Text" -> true
        else -> infoType.startsWith("Moment.Comment")
    }
}

val MomentInfoKeyInfo.isPostMoment: Boolean
    get() = infoType == "Moment" || infoType == "Moment.Text"
