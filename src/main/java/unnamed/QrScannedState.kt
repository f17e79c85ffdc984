package unnamed

/** The QR code was scanned and handed over to the bind flow. */
object QrScannedState : QrBindState()
