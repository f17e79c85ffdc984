/*
 * Fetches a purchase result for productInfo.productId by running PurchaseWorker asynchronously and
 * retrying until a result reports IAPResultCode.Ok and contains the product id. Between polls it
 * refreshes the shared refs through IapNetworkWaitPurchase.updateNetworkState. productConfig works
 * as a generation counter: any change abandons and cancels the running request and starts a new
 * one. timeTracker plus 15000 ms sets a deadline, and once it passes an earlier failed result is
 * returned instead of waiting longer, but only while purchaseSettings is true.
 */
package unnamed

import android.net.ConnectivityManager
import android.os.SystemClock
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPResultCode

class PurchaseVerifier(
    private val productInfo: JTIAPProductInfo,
    private val productConfig: IntRef,
    private val productCache: LinkedHashMap<Any?, Any?>,
    private val timeTracker: LongRef,
    private val purchaseSettings: BooleanRef,
    private val iapManager: IAPManager,
    private val productLoadListener: ProductLoadListener,
    private val firstTimer: LongRef,
    private val secondTimer: LongRef,
    private val connectivityManager: ConnectivityManager,
) {
    /**
     * Returns either a successful result or the last unsuccessful one once the 15 s window has
     * passed. It keeps looping until one of these happens or the calling coroutine is cancelled.
     */
    suspend fun verify(scope: CoroutineScope): Pair? {
        var cachedResult: Pair? = null
        while (true) {
            if (cachedResult != null) {
                if (cachedResult.first?.resultCode == IAPResultCode.Ok &&
                    cachedResult.second?.containsKey(productInfo.productId) == true
                ) return cachedResult
            }
            val launchedGeneration = productConfig.value
            // The worker gets this copy. productCache is overwritten with the copy only after a
            // request completes within the same generation.
            val cacheSnapshot = LinkedHashMap(productCache)
            val deferred = scope.async(
                block = PurchaseWorker(cacheSnapshot, productCache, iapManager, productInfo, productLoadListener, null, 5),
            )
            val result = try {
                while (true) {
                    if (deferred.isCompleted) break
                    IapNetworkWaitPurchase.updateNetworkState(
                        purchaseSettings,
                        firstTimer,
                        secondTimer,
                        timeTracker,
                        productConfig,
                        connectivityManager
                    )
                    if (productConfig.value != launchedGeneration) {
                        // Network generation changed; stop waiting for this request.
                        break
                    }
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    // Example: with timeTracker.value at 10,000 and the clock at 24,900, 100 ms
                    // remain, so the next wait lasts 100 ms instead of 250.
                    val remainingBlockingMs = (timeTracker.value + 15000L) - elapsedRealtime
                    val hasHealthyFallback = cachedResult != null && purchaseSettings.value
                    // Give up on the running request once the 15 s window has passed and an
                    // earlier result is available.
                    if (hasHealthyFallback && remainingBlockingMs <= 0) {
                        return cachedResult
                    }
                    // Wake the loop at least every 250 ms, or earlier once the request completes.
                    val sliceMs = if (hasHealthyFallback) minOf(250L, remainingBlockingMs) else 250L
                    withTimeoutOrNull(sliceMs) { deferred.join() }
                }
                IapNetworkWaitPurchase.updateNetworkState(
                    purchaseSettings,
                    firstTimer,
                    secondTimer,
                    timeTracker,
                    productConfig,
                    connectivityManager
                )
                // A generation change right as the request finishes also discards its result. The
                // continue restarts the outer loop, and the finally block still cancels the
                // deferred.
                if (productConfig.value != launchedGeneration) {
                    continue
                }
                val completed = deferred.await() as Pair
                productCache.clear()
                productCache.putAll(cacheSnapshot)
                completed
            } finally {
                // Runs on every exit from the try, including the early return and the restart.
                // Cancelling an already completed deferred leaves its result unchanged.
                deferred.cancel(null)
            }
            if (result.first!!.resultCode == IAPResultCode.Ok &&
                result.second?.containsKey(productInfo.productId) == true
            ) return result
            // Kept as the fallback that the 15 s deadline may return on later attempts.
            cachedResult = result
            val retryGeneration = productConfig.value
            // The retry deadline is one second from now, and the remaining 15 s window can cut it
            // shorter.
            val elapsedRealtime2 = SystemClock.elapsedRealtime() + 1000
            // Wait before retrying; a network change restarts the request immediately.
            while (true) {
                IapNetworkWaitPurchase.updateNetworkState(
                    purchaseSettings,
                    firstTimer,
                    secondTimer,
                    timeTracker,
                    productConfig,
                    connectivityManager
                )
                if (productConfig.value != retryGeneration) break
                // While purchaseSettings is false this wait has no deadline. Only a generation
                // change or the flag turning true ends it.
                if (!purchaseSettings.value) {
                    delay(250L)
                    continue
                }
                val now = SystemClock.elapsedRealtime()
                val remainingBlockingMs = timeTracker.value + 15000L - now
                if (remainingBlockingMs <= 0) return result
                if (now >= elapsedRealtime2) break
                delay(minOf(250L, minOf(elapsedRealtime2 - now, remainingBlockingMs)))
            }
        }
    }

}
