package unnamed

/**
 * Starts a purchase query whose results go to the given emitter.
 */
interface PurchaseQueryListener {
    fun queryPurchase(emitter: DisposableObserverWrapper)
}
