package unnamed

/** The scanned code is being looked up. */
object ScanningState : QrBindState()
