package unnamed

import androidx.core.os.bundleOf

/**
 * Builds the video effects sheet: from ("call", "conf", "membership"...) is where it is opened
 * (in a call or conference it stays open whatever the bus or call state says), fullScreen opens
 * it as the full-screen settings page (changes are saved on Done).
 */
object VideoEffectsDialogFactory {
    @JvmStatic
    fun create(from: String, fullScreen: Boolean): VideoEffectsFragment =
        VideoEffectsFragment().apply {
            arguments = bundleOf("arg_from" to from, "is_full_screen" to fullScreen)
        }
}
