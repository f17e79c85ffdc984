package unnamed

/** The kid joined the parent's family group (family mode): sent to the bind's message queue. */
object FamilyJoinedAction
