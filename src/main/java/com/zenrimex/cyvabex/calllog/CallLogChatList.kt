package com.zenrimex.cyvabex.calllog

import org.json.JSONArray

/** All the messages of a forwarded chat history, oldest first, as unmanaged CallLogs. */
fun toCallLogChatList(chatList: JSONArray): List<CallLog> =
    CallLogUtils.parseChatList(chatList, Int.MAX_VALUE)
