package unnamed

import android.content.Context
import com.cyvabex.kids.android.R

/**
 * The summaries of the call-audio settings (input source, sampling rate), moved out of the merged
 * multi-role handler glue file with their lines kept.
 */
object SettingsCallLabels {
        @JvmStatic
        fun getSourceLabel(context: Context, value: String): String {
            return context.getString(
                when (value) {
                    "0" -> R.string.Voice_communication
                    "1" -> R.string.Microphone
                    "2" -> R.string.Default
                    else -> R.string.Auto
                }
            )
        }

        @JvmStatic
        fun getSampleRateLabel(context: Context, value: String): String {
            return when (value) {
                "0" -> "16000"
                "1" -> "44100"
                else -> context.getString(R.string.Auto)
            }
        }
}
