package unnamed

/** The scanned code was read: the bind request it carries. */
class ScannedState(@JvmField val request: BindKidRequest) : QrBindState()
