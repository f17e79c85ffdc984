package unnamed

/** The scanned bind request asks this app to confirm it: the confirm info it carries. */
class ConfirmingState(@JvmField val confirmInfo: String?) : QrBindState()
