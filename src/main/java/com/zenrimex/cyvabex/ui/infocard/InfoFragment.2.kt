package com.zenrimex.cyvabex.ui.infocard

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.R

fun getMoreVisibility(uid: String): Int {
    // The user's own card hides the more action.
    return if (uid == JTProfileManager.getInstance().ueUid) View.GONE else View.VISIBLE
}

// status 3 is online, 1 is offline; type 13 is a pending request, 16 a blocked friend
fun getStatusText(context: Context, status: Int, onlineTime: Long, uid: String, type: Int): String {
    // Order matters: online beats a last-online time, which beats offline. The pending text
    // applies only to uids that are not valid user uids. Otherwise the result is empty.
    return when {
        status == 3 -> context.getString(R.string.Account_status_online)
        onlineTime > 0 -> context.getString(R.string.Account_status_online_time, CallLogUtils.getTimeStringX(context, onlineTime, false))
        status == 1 -> context.getString(R.string.Account_status_offline)
        type == 13 && !MtcExtUtils.Mtc_UserIsValidUid(uid) -> context.getString(R.string.Waiting)
        else -> ""
    }
}

/**
 * These branches mirror getStatusText, so the label shows exactly when that text is non-empty.
 */
fun getStatusTextVisibility(status: Int, onlineTime: Long, uid: String, type: Int): Int {
    val visibility = when {
        status == 3 -> View.VISIBLE
        onlineTime > 0 -> View.VISIBLE
        status == 1 -> View.VISIBLE
        type == 13 && !MtcExtUtils.Mtc_UserIsValidUid(uid) -> View.VISIBLE
        else -> View.GONE
    }
    return visibility
}

fun getStatusTextColor(context: Context, status: Int): Int {
    // Only status 3 gets the success colour.
    return context.getAttrColor(if (status == 3) R.attr.conditionSuccessTextColor else android.R.attr.textColorSecondary)
}

fun getActionButtonDrawable(context: Context, type: Int): Drawable {
    // Outside the cute theme the icon is returned tinted early; the cute theme keeps it untinted.
    // A drawable that fails to load throws here.
    var drawable = if (type == 16) {
        val blockDrawable = AppCompatResources.getDrawable(context, context.getAttrResId(R.attr.icInfoCardBlock))!!
        if (!context.isCuteTheme()) {
            return DrawableUtils.tintColor(blockDrawable, context.getAttrColor(android.R.attr.textColorPrimary))
        }
        blockDrawable
    } else {
        val addFriendDrawable = AppCompatResources.getDrawable(context, context.getAttrResId(R.attr.icInfoCardAddFriend))!!
        if (!context.isCuteTheme()) {
            return DrawableUtils.tintColor(addFriendDrawable, context.getAttrColor(R.attr.themeColor))
        }
        addFriendDrawable
    }
    return drawable
}

fun getActionButtonText(context: Context, isRequest: Boolean, isHandled: Boolean, uid: String, type: Int): String {

    return context.getString(
        when {
            // An unhandled request shows Accept even for a blocked friend, and blocked takes
            // precedence over an invalid uid.
            isRequest && !isHandled -> R.string.Accept
            type == 16 -> R.string.unblock_friend
            !MtcExtUtils.Mtc_UserIsValidUid(uid) -> R.string.Invite
            else -> R.string.Add_friends
        }
    )
}

fun getActionButtonTextColor(context: Context, type: Int): Int {
    return context.getAttrColor(if (type == 16) android.R.attr.textColorPrimary else R.attr.themeColor)
}

fun getActionButtonVisibility(uid: String, type: Int): Int {
    // Hidden for pending requests, the user's own uid, the "0_1" uid and public accounts.
    return if (type == 13
            || uid == JTProfileManager.getInstance().ueUid
            || "0_1" == uid
            || MtcExtUtils.isPublicAccountUid(uid)
    ) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
