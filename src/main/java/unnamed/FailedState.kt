package unnamed

/** Adding the scanned parent failed; the bind flow drops the pending binding and scans again. */
object FailedState : QrBindState()
