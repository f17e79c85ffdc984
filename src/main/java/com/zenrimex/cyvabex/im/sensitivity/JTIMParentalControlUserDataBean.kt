package com.zenrimex.cyvabex.im.sensitivity

import android.content.Context
import com.cyvabex.R
import java.util.Locale

/**
 * The user data of a parental-control (sensitive content) message, stored as JSON in the call
 * log. infoType is "Sensitivity" or "SensitivityControl"; type is the content type ("image",
 * "video", "Photo", "Movie", "ChatHistory"); receiverUid/receiverName are set on a message the
 * child sent, senderUid/senderName on one the child received; allowed is the parent's decision
 * ("true"/"false"), empty while undecided.
 */
class JTIMParentalControlUserDataBean(
    var infoType: String? = null,
    var type: String? = null,
    var senderUid: String? = null,
    var senderName: String? = null,
    var receiverUid: String? = null,
    var receiverName: String? = null,
    var encryptedUrl: String? = null,
    var fileUrl: String? = null,
    var movieTime: String? = null,
    var duration: Long = 0L,
    var imdnId: String? = null,
    var logId: Int = 0,
    var allowed: String? = null,
) {
    /** The TalkiePods a parental command is about (model, name, address). */
    var bluetoothModel: String? = null
    var bluetoothName: String? = null
    var bluetoothMac: String? = null

    companion object {
        @JvmStatic
        fun createReceiveSensitiveChatHistoryBean(callType: String, senderUid: String?, senderName: String?, imdnId: String?, logId: Int) =
            JTIMParentalControlUserDataBean(infoType = callType, type = "ChatHistory", senderUid = senderUid, senderName = senderName, imdnId = imdnId, logId = logId)

        @JvmStatic
        fun createReceiveSensitiveMediaBean(callType: String, senderUid: String?, senderName: String?, type: String?, encryptedUrl: String?,
                                            fileUrl: String?, movieTime: String?, duration: Long, imdnId: String?, logId: Int) =
            JTIMParentalControlUserDataBean(callType, type, senderUid, senderName, null, null, encryptedUrl, fileUrl, movieTime, duration, imdnId, logId)

        /** A sent message names its peer as the receiver, which is what makes isSendMessage true. */
        @JvmStatic
        fun createSendSensitiveChatHistoryBean(callType: String, senderUid: String?, senderName: String?, imdnId: String?, logId: Int) =
            JTIMParentalControlUserDataBean(infoType = callType, type = "ChatHistory", receiverUid = senderUid, receiverName = senderName, imdnId = imdnId, logId = logId)

        @JvmStatic
        fun createSendSensitiveMediaBean(callType: String, senderUid: String?, senderName: String?, type: String?, encryptedUrl: String?,
                                         fileUrl: String?, movieTime: String?, duration: Long, imdnId: String?, logId: Int) =
            JTIMParentalControlUserDataBean(callType, type, null, null, senderUid, senderName, encryptedUrl, fileUrl, movieTime, duration, imdnId, logId)
    }
}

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
 * The other side's name: the receiver of a sent message, the sender of a received one.
 */
fun JTIMParentalControlUserDataBean.getDisplayName(context: Context): String =
    (if (isSendMessage) receiverName else senderName) ?: ""

/**
 * A null or empty receiverUid counts as a received message.
 */
fun JTIMParentalControlUserDataBean.trackFrom() = if (isSendMessage) "send" else "receive"
