package unnamed

/**
 * The kid joined a family group whose paid plan is active: the plan (a FamilyPlan value) and
 * when it runs out (ms; 0 or less when unknown), shown in the joined dialog.
 */
class FamilyJoinedState(@JvmField val expireTime: Long, @JvmField val plan: String) : QrBindState()
