/*
 * Logs a failed unfinished-work check and waits attempt × 30 s, capped at the debounce default,
 * before returning. It always returns true; for example, attempt 2 waits 60000 ms unless the cap
 * is lower.
 */
package unnamed

import kotlin.math.min

class UnfinishedWorkCheckJob {
  suspend operator fun invoke(error: Throwable, attempt: Long): Boolean {
    LoggerFactory.get()
      .error(UNFINISHED_WORK_JOB_LOG_TAG, "Cannot check for unfinished work", error)
    val retryDelayMs = min(
      attempt * 30000L,
      UNFINISHED_WORK_JOB_DEBOUNCE_DEFAULT_MS
    )
    Delay.waitMillis(retryDelayMs)
    return true
  }
}
