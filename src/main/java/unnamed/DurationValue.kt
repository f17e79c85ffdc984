package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds

/**
 * Helpers for a kotlin.time.Duration kept in its raw long form (value shifted left by one, the low
 * bit 0 for nanoseconds and 1 for milliseconds), as SegmentationPolicy keeps its durations.
 */
object DurationValue {
    @JvmStatic
    fun areEqual(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun hashOf(raw: Long): Int = raw.hashCode()

    @JvmStatic
    fun format(raw: Long): String = toDuration(raw).toString()

    private fun toDuration(raw: Long): Duration =
        if (raw and 1L == 0L) (raw shr 1).nanoseconds else (raw shr 1).milliseconds
}
