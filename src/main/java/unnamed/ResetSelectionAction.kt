package unnamed

/** The parent's side is adding the kid (scan status "adding"): sent to the bind's message queue. */
object ResetSelectionAction
