package urls

import com.cyvabex.R
import unnamed.AppContext2

/**
 * The web pages the talkie pods screens open.
 */
object TalkiePodsUrls {

    /** The talkie pods help page (connecting, Bluetooth, permissions). */
    @JvmStatic
    fun getHelpUrl(): String {
        return AppContext2.getContext().getString(R.string.talkiepods_help_url)
    }
}
