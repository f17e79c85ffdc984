/*
 * Makes sure a product is loaded before an in-app purchase starts, and records how network
 * availability changed while it waited. run starts a network monitor in the given scope, runs
 * verifyPurchase under a 30-second timeout, and cancels the monitor afterwards. The network
 * figures live in Ref holders passed to both. updateNetworkState closes the current interval. Once
 * the figures are written to analytics, run either launches the purchase with a new
 * PurchaseCallback2 or sends a failure built from the load result to the emitter. It returns early
 * whenever the emitter is already disposed.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPResult
import org.cyvabex.inapppurchase.IAPResultCode

private class IapNetworkWaitPurchase(
    private val emitter: wi7<IAPResult>,
    private val analytics: MutableMap<String, String>,
    private val view: ProductLoadListener,
    private val productInfo: JTIAPProductInfo,
    private val failureResult: IAPResult,
    private val purchaseManager: IAPManager,
    private val isRestore: Boolean,
    private val purchaseExtras: Map<String, Any>?,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val manager = NetworkUtils.connectivityManager(AppContext2.getApplication())
        // Counts as available only if there is an active network with the internet capability;
        // otherwise false.
        val networkAvailable = Ref.BooleanRef().apply {
            element = manager.activeNetwork?.let { network ->
                manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } ?: false
        }
        val initialWaitNetworkAvailable = networkAvailable.element
        val initialStartedAtMs = SystemClock.elapsedRealtime()
        val waitingMs = Ref.LongRef()
        val lastLoadStartedAtMs = Ref.LongRef().apply { element = initialStartedAtMs }
        val lastNetworkRecoveredAtMs = Ref.LongRef().apply { element = initialStartedAtMs }
        val networkRecoveryCount = Ref.IntRef()
        val monitorJob = coroutineScope.async {
            monitorNetwork(
                networkAvailable,
                waitingMs,
                lastLoadStartedAtMs,
                lastNetworkRecoveredAtMs,
                networkRecoveryCount,
                manager,
            )
        }
        val productState = try {
            // Yields null if loading takes more than 30 seconds.
            withTimeoutOrNull(30_000L) {
                verifyPurchase(
                    productInfo,
                    networkRecoveryCount,
                    analytics,
                    lastNetworkRecoveredAtMs,
                    networkAvailable,
                    purchaseManager,
                    view,
                    waitingMs,
                    lastLoadStartedAtMs,
                    manager,
                )
            }
        } finally {
            // In finally so the monitor is cancelled even when verification throws or is
            // cancelled.
            monitorJob.cancel()
        }
        if (emitter.isDisposed) {
            return
        }
        // Adds the time since the last check before the figures are read.
        updateNetworkState(networkAvailable, waitingMs, lastLoadStartedAtMs, lastNetworkRecoveredAtMs, networkRecoveryCount, manager)
        analytics["iapNetworkAvailableAtWaitStart"] = initialWaitNetworkAvailable.toString()
        analytics["iapNetworkWaitDurationMs"] = waitingMs.element.toString()
        analytics["iapNetworkRecoveryCount"] = networkRecoveryCount.element.toString()
        // After the update above, this is the elapsed time from the wait start to now.
        analytics["iapProductRecoveryDurationMs"] = (lastLoadStartedAtMs.element - initialStartedAtMs).toString()
        // True only when the timeout produced no state and the network is still down.
        analytics["iapNetworkWaitTimedOut"] = (productState == null && !networkAvailable.element).toString()
        // On timeout the product state is fetched once more without waiting for the network.
        val resolvedState = productState ?: IapRepository.fetchProductState(
            purchaseManager,
            IapHelper.productType(productInfo),
            listOf(productInfo.productId),
            view.purchaseContext(),
            analytics,
        )
        val (loadResult, products) = resolvedState
        if (emitter.isDisposed) {
            return
        }
        view.hideLoading()
        // Purchases only when loading succeeded and the returned map contains this product id; any
        // other outcome is reported as a failure.
        if (loadResult.resultCode == IAPResultCode.Ok && products != null && products.containsKey(productInfo.productId)) {
            view.onProductsLoaded(products)
            purchaseManager.launchPurchase(
                view.activity(),
                productInfo.productId,
                purchaseExtras,
                view.purchaseContext(),
                PurchaseCallback2(emitter, purchaseManager, analytics, true, view, productInfo, isRestore, purchaseExtras),
            )
            return
        }
        if (!emitter.isDisposed) {
            emitter.a(IapHelper.failure(failureResult, loadResult))
        }
    }

    /**
     * Closes the interval since lastLoadStartedAtMs. If the network was down, the interval counts
     * as waiting: last check at 1000, now 4000, adds 3000 ms. A change from down to up also stamps
     * the recovery time and increments the count.
     */
    private fun updateNetworkState(
        networkAvailable: Ref.BooleanRef,
        waitingMs: Ref.LongRef,
        lastLoadStartedAtMs: Ref.LongRef,
        lastNetworkRecoveredAtMs: Ref.LongRef,
        networkRecoveryCount: Ref.IntRef,
        manager: ConnectivityManager,
    ) {
        val currentNetworkAvailable = manager.activeNetwork?.let { network ->
            manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } ?: false
        val now = SystemClock.elapsedRealtime()
        val wasNetworkAvailable = networkAvailable.element
        if (!wasNetworkAvailable) {
            waitingMs.element += now - lastLoadStartedAtMs.element
        }
        lastLoadStartedAtMs.element = now
        if (currentNetworkAvailable && !wasNetworkAvailable) {
            lastNetworkRecoveredAtMs.element = now
            networkRecoveryCount.element += 1
        }
        networkAvailable.element = currentNetworkAvailable
    }
}
