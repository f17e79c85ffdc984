/*
 * Builds a conversation's display name from its friend, using the name, or the phone when the name
 * is blank, as the fallback passed to getDisplayName.
 */
package com.zenrimex.cyvabex.secondphone

import com.zenrimex.cyvabex.calllog.OutSMSConversation

val OutSMSConversation.displayName: String
    get() {
        val defaultName = if (serverFriend.name.isNullOrBlank()) {
            serverFriend.phone
        } else {
            serverFriend.name
        }
        return serverFriend.getDisplayName(defaultName)
    }
