package unnamed

/** The kid is being added to the parent's family group (the bind screens show its progress). */
object AddingFamilyState : QrBindState()
