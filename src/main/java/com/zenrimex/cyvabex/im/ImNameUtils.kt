package com.zenrimex.cyvabex.im

import android.content.Context
import com.cyvabex.R

/**
 * The texts a friend request shows about its sender.
 */
object ImNameUtils {

    /**
     * The note of a friend request: the sender's message, else where the sender found the user
     * ("Add friend from <addFrom>"), else "".
     */
    @JvmStatic
    fun getRequestMessage(context: Context, addFrom: String?, message: String?): String? = when {
        !message.isNullOrBlank() -> message
        !addFrom.isNullOrBlank() -> context.getString(R.string.Add_friend_from, addFrom)
        else -> ""
    }

    /**
     * Where a friend request came from, as "Add friend from <source>": the source's value (a
     * group's name, a number) when it has one, else its type; "" with neither.
     */
    @JvmStatic
    fun getSourceText(context: Context, sourceType: String?, sourceValue: String?): String {
        val source = if (!sourceValue.isNullOrBlank()) sourceValue else sourceType
        return if (source.isNullOrBlank()) "" else context.getString(R.string.Add_friend_from, source)
    }
}
