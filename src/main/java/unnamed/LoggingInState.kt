package unnamed

/** The verified parent account is being signed in (the verify screen shows its progress). */
object LoggingInState : QrBindState()
