package com.zenrimex.cyvabex.im.sensitivity

import android.content.Context
import com.cyvabex.R
import java.util.Locale

//是否是发送消息
val JTIMParentalControlUserDataBean.isSendMessage get() = !receiverUid.isNullOrEmpty()

//是否是视频
val JTIMParentalControlUserDataBean.isVideo get() = type == "video" || type == "Movie"

//是否是图片
val JTIMParentalControlUserDataBean.isPhoto get() = type == "image" || type == "Photo"

//是否是聊天记录
val JTIMParentalControlUserDataBean.isChatHistory get() = type == "ChatHistory"

//是否是敏感筛查类型
val JTIMParentalControlUserDataBean.isSensitiveControlType
    get() = infoType == "Sensitivity" || infoType == "SensitivityControl"

//是否支持
val JTIMParentalControlUserDataBean.isSupport
    get() = if (infoType == "Sensitivity") type == "video" || type == "image" else if (infoType == "SensitivityControl") type == "Movie" || type == "Photo" || type == "ChatHistory" else false

/**
 * Chat history is checked before video, and anything else falls back to the photo string, so
 * unknown types read as photo. The text is lowercased in the device locale.
 */
fun JTIMParentalControlUserDataBean.messageTypeString(context: Context) =
    context.getString(
        when {
            isChatHistory -> R.string.Chat_history
            isVideo -> R.string.video
            else -> R.string.Photo
        }
    ).lowercase(Locale.getDefault())

/**
 * Only chat history gets its own wording. Video and photo share the generic text, chosen by send
 * or receive direction.
 */
fun JTIMParentalControlUserDataBean.messageContentResId() = when {
    isChatHistory -> if (isSendMessage) R.string.Parent_control_send_sensitive_chat_history_description else R.string.Parent_control_receive_sensitive_chat_history_description
    else -> if (isSendMessage) R.string.Parent_control_send_sensitive_message_description else R.string.Parent_control_sensitive_message_description
}

/**
 * Same order and fallback as messageTypeString, so every type that is not chat history or video is
 * reported as "photo".
 */
fun JTIMParentalControlUserDataBean.trackType() = when {
    isChatHistory -> "chatHistory"
    isVideo -> "video"
    else -> "photo"
}

/**
 * A null or empty receiverUid counts as a received message.
 */
fun JTIMParentalControlUserDataBean.trackFrom() = if (isSendMessage) "send" else "receive"
