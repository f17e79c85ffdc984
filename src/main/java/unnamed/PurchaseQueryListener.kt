package unnamed

/**
 * Starts a purchase query whose results (the purchases by product id) go to the given emitter.
 */
interface PurchaseQueryListener {
    fun queryPurchase(emitter: io.reactivex.ObservableEmitter<Any?>)
}
