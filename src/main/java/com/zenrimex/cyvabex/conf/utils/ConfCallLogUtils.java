/*
 * Turns a conference call-log record into the localized line shown for it. The JSON content is
 * parsed into ConfContentInfo, then one of six string resources is picked: ended, started or
 * invited, each in a video and a voice form. The sender name is filled into the started and
 * invited texts.
 */
package com.zenrimex.cyvabex.conf.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.R;

import java.util.Objects;

public abstract class ConfCallLogUtils {

    public static String getContentText(Context context, CallLog data) {
        ConfContentInfo confContentInfo = JSONHelper.fromJson(data.getContent(), ConfContentInfo.class);
        // Fails with NullPointerException when fromJson returns null, instead of passing null to
        // the overload below.
        Objects.requireNonNull(confContentInfo);
        return getContentText(context, data.getSenderUid(), data.getSenderName(),
                confContentInfo);
    }

    public static String getContentText(Context context, String senderUid,
                                        String senderName, ConfContentInfo contentInfo
    ) {
        // This check runs first, so an ended record shows the ended text whoever sent it, and that
        // text takes no sender name.
        if ("confEnd".equals(contentInfo.getMtcConfInfoContentKey())){
            return context.getString(contentInfo.isConfVideo() ? R.string.Group_video_call_ended
                    : R.string.Group_call_ended);
        }else if (TextUtils.equals(senderUid, JTProfileManager.getInstance().getUeUid())
                || !contentInfo.includeMyself()){
            // Reached when the current user is the sender or includeMyself() is false.
            return context.getString(contentInfo.isConfVideo() ? R.string.start_group_video_call_format
                    : R.string.start_group_call_format, senderName);
        }else{
            // Otherwise the record is shown as an invitation from the sender.
            return context.getString(contentInfo.isConfVideo() ? R.string.invite_to_group_video_call_format
                    : R.string.invite_to_group_call_format, senderName);
        }
    }
}
