package unnamed

/** The scanned parent account is being added (the bind screen shows its progress). */
object AddingParentAccountState : QrBindState()
