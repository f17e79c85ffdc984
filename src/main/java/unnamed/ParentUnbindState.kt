package unnamed

/** The kid is not (or no longer) bound to a parent account: the bind page is left. */
object ParentUnbindState : QrBindState()
