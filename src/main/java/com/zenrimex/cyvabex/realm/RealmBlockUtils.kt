package com.zenrimex.cyvabex.realm

import androidx.appcompat.app.AlertDialog
import com.cyvabex.R
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.profile.JTProfileManager

/**
 * The "block strangers" tip: the first message from a stranger offers, once, to block messages
 * from people who are not friends (JTProfileManager holds the setting).
 */
object RealmBlockUtils {

    private const val KEY_TIPS_SHOWN = "tipsBlockStrangersDialogShown"

    @JvmStatic
    fun showTipsBlockStrangersDialog() {
        val profile = JTProfileManager.getInstance()
        if (profile.isBlockStrangers || MMKVUtils.getBoolean(KEY_TIPS_SHOWN, false)) {
            return
        }
        val activity = JTApp.getTopActivity() ?: return
        if (activity.isFinishing) {
            return
        }
        MMKVUtils.setBoolean(KEY_TIPS_SHOWN, true)
        AlertDialog.Builder(activity)
            .setTitle(R.string.Stranger_messages_dialog_title)
            .setMessage(R.string.Stranger_messages_dialog_description)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.block_strangers_text) { _, _ ->
                profile.setBlockStrangers(true)
            }
            .show()
    }
}
