package unnamed

import android.content.Context

/**
 * The width of a voice message's bar, which grows with the voice's length.
 */
object DurationHelper {

    /** 60dp, plus 4dp for each second of voice up to 60 s (at most 300dp), in pixels. */
    @JvmStatic
    fun getVoiceBarWidth(context: Context, durationMs: Long): Int {
        val seconds = (durationMs / 1000L).coerceIn(0L, 60L)
        return ((60f + 4f * seconds) * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
