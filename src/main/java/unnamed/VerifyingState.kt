package unnamed

/** The scanned parent account is being verified (the verify screen shows its progress). */
object VerifyingState : QrBindState()
