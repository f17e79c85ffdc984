package com.zenrimex.cyvabex.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.view.AvatarView

/**
 * A home-screen (pinned) shortcut to a person's conversation, opened through
 * IntermediateJumpEmptyActivity with the same extras and action as the dynamic shortcuts of
 * ShortcutManagerUtils.
 */
class ShortcutUtils(private val context: Context) {

    companion object {
        /** True when the launcher accepts pinned shortcuts. */
        @JvmStatic
        fun isCreatable(context: Context?): Boolean =
            context != null && ShortcutManagerCompat.isRequestPinShortcutSupported(context)
    }

    /** Asks the launcher to pin a shortcut to the person; false when it cannot. */
    fun createPersonShortcut(person: Person): Boolean {
        val uid = person.uid
        if (uid.isNullOrEmpty() || !isCreatable(context)) {
            return false
        }
        val name = person.displayName.takeUnless { it.isNullOrEmpty() } ?: uid
        val intent = Intent(context, IntermediateJumpEmptyActivity::class.java).apply {
            action = "com.zenrimex.cyvabex.shortcut.ADD_SHORTCUT"
            putExtra("extra_uid", uid)
            putExtra("extra_uri", person.uri)
            putExtra("extra_display_name", name)
            putExtra("extra_avatar_small", person.avatarUrl)
            putExtra("extra_avatar_large", person.avatarUrl)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        val info = ShortcutInfoCompat.Builder(context, uid)
            .setShortLabel(name)
            .setLongLabel(name)
            .setIcon(IconCompat.createWithBitmap(AvatarView.newRuleBitmap(context, uid)))
            .setIntent(intent)
            .build()
        return ShortcutManagerCompat.requestPinShortcut(context, info, null)
    }
}
