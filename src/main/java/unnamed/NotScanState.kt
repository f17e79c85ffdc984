package unnamed

/** No QR code has been scanned yet (the idle state; a timeout or cancel here is "NotScan"). */
object NotScanState : QrBindState()
