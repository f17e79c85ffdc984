package unnamed

/** The kid is bound to the parent account (the bind flow's end after the friends load). */
object ParentBindState : QrBindState()
