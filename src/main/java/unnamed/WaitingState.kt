package unnamed

import com.zenrimex.cyvabex.model.Person

/**
 * The kid's code was accepted and the bind waits for the parent's choice: the kid (uid, name,
 * avatar) and the parent's earlier accounts offered with it.
 */
class WaitingState(@JvmField val person: Person, @JvmField val accounts: List<Any?>) : QrBindState()
