/*
 * Tracks the device's default network type and pushes each change to registered listeners as an
 * Int code. The first listener registration starts a dedicated HandlerThread and installs either a
 * default-network callback (Android O and later) or a connectivity broadcast receiver. Both paths
 * feed notifyNetworkTypeUpdated, which stores the latest code in shared volatile state and hands
 * it to every listener. Later registrations get the stored code at once instead of registering
 * again. Codes are a legacy ConnectivityManager type shifted left by 8, or the negative sentinels
 * for unavailable and unknown.
 */
package com.cyvabex.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.HandlerThread
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.SdkUtils
import com.zenrimex.cyvabex.utils.connectivityManager
import java.util.concurrent.CopyOnWriteArrayList

class JTConnectivityManager private constructor() {

    val connectivityManager by lazy { JTApp.sContext.connectivityManager }
    val networkCallback by lazy { JTNetworkCallback() }
    val broadcastReceiver by lazy { JTNetworkBroadcastReceiver() }
    /**
     * Created only on the first listener registration; its looper delivers all network events, so
     * listeners run on this thread rather than on the caller's.
     */
    private var networkThread: HandlerThread? = null

    /**
     * CopyOnWriteArrayList lets notifyNetworkTypeUpdated iterate on the network thread while other
     * threads add registrations.
     */
    private val networkTypeUpdatedCallbackList = CopyOnWriteArrayList<(Int) -> Unit>()
    /**
     * Volatile because it is written on the network thread and read by threads that register
     * listeners.
     */
    @Volatile
    private var netType: Int = NET_TYPE_UNKNOWN

    fun registerNetworkUpdateListener(callback: (Int) -> Unit) {
        // Lambdas are compared by equality, so registering the same instance twice is ignored and
        // it is not invoked again.
        if (callback in networkTypeUpdatedCallbackList) {
            return
        }

        networkTypeUpdatedCallbackList.add(callback)
        // The system hook is installed only when the list goes from empty to one entry.
        if (networkTypeUpdatedCallbackList.size == 1) {
            val networkThread = HandlerThread("JTConnectivityThread").apply { start() }
                .also { networkThread = it }
            val handler = Handler(networkThread.looper)

            if (SdkUtils.hasO()) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback, handler)

                // With no active network, report it as unavailable right away.
                if (connectivityManager.activeNetwork == null) {
                    netType = NET_TYPE_UNAVAILABLE
                    LogUtils.d(TAG, "registerDefaultNetworkCallback:${netType.toNetName()}")
                    callback.invoke(netType)
                }
            } else {
                JTApp.sContext.registerReceiver(
                    broadcastReceiver,
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                    null,
                    handler
                )
            }
        } else {
            // Invoked synchronously on the caller's thread with the last known code, which is
            // NET_TYPE_UNKNOWN (-1) if no event has arrived yet.
            callback.invoke(netType)
        }
    }

    fun notifyNetworkTypeUpdated(netType: Int) {
        this.netType = netType
        networkTypeUpdatedCallbackList.forEach {
            it.invoke(netType)
        }
    }

    /**
     * getNetworkCapabilities can return null; toMtcNet maps that to NET_TYPE_UNKNOWN.
     */
    fun getNetworkType(network: Network) = connectivityManager.getNetworkCapabilities(network).toMtcNet()

    inner class JTNetworkCallback : ConnectivityManager.NetworkCallback() {
        // Always notifies, even when the code is unchanged, unlike the two change handlers below.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            val netType = getNetworkType(network)
            LogUtils.d(TAG, "onAvailable:${netType.toNetName()}")
            notifyNetworkTypeUpdated(netType)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            val netType = networkCapabilities.toMtcNet()
            // Drops repeated updates that map to the same code; for example, a second capability
            // update for the same Wi-Fi network still maps to 0x0100 and is ignored.
            if (this@JTConnectivityManager.netType != netType) {
                LogUtils.d(TAG, "onCapabilitiesChanged:${netType.toNetName()}")
                notifyNetworkTypeUpdated(netType)
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LogUtils.d(TAG, "onLost:${NET_TYPE_UNAVAILABLE.toNetName()}")
            notifyNetworkTypeUpdated(NET_TYPE_UNAVAILABLE)
        }
    }

    inner class JTNetworkBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Uses the same shift as toMtcNet so both paths emit matching codes: connected mobile
            // (type 0) gives 0, Wi-Fi (type 1) gives 256, and a disconnected or missing network
            // gives NET_TYPE_UNAVAILABLE.
            val netType = connectivityManager.activeNetworkInfo
                ?.let { if (it.isConnected) it.type.shl(8) else NET_TYPE_UNAVAILABLE }
                ?: NET_TYPE_UNAVAILABLE
            if (this@JTConnectivityManager.netType != netType) {
                LogUtils.d(TAG, "onReceive:${netType.toNetName()}")
                notifyNetworkTypeUpdated(netType)
            }
        }
    }

    companion object {
        private const val TAG = "JTConnectivityManager"

        private const val NET_TYPE_UNAVAILABLE = -2
        private const val NET_TYPE_UNKNOWN = -1

        // ConnectivityManager.TYPE_MOBILE = 0, shl(8) = 0x0000.
        // ConnectivityManager.TYPE_WIFI = 1, shl(8) = 0x0100.
        // ConnectivityManager.TYPE_ETHERNET = 9, shl(8) = 0x0900.

        fun NetworkCapabilities?.toMtcNet() = when {
            this == null -> NET_TYPE_UNKNOWN
            // INTERNET is checked before transport, so a Wi-Fi network without INTERNET yields -2,
            // not 0x0100.
            !hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NET_TYPE_UNAVAILABLE
            // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports
            // maps to 0x0100.
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityManager.TYPE_WIFI.shl(8)
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityManager.TYPE_MOBILE.shl(8)
            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectivityManager.TYPE_ETHERNET.shl(8)
            else -> NET_TYPE_UNKNOWN
        }

        /**
         * Any unmatched code, including NET_TYPE_UNKNOWN and shifted legacy types other than these
         * three from the broadcast path, logs as "UNKNOWN".
         */
        fun Int.toNetName() = when (this) {
            ConnectivityManager.TYPE_MOBILE.shl(8) -> "MOBILE"
            ConnectivityManager.TYPE_WIFI.shl(8) -> "WIFI"
            ConnectivityManager.TYPE_ETHERNET.shl(8) -> "ETHERNET"
            NET_TYPE_UNAVAILABLE -> "UNAVAILABLE"
            else -> "UNKNOWN"
        }

        fun getInstance() = Inner.getInstance()
    }

    /**
     * The instance is built when Inner is first used through getInstance, and JVM class
     * initialization makes that creation happen once across threads.
     */
    object Inner {
        private val instance = JTConnectivityManager()

        fun getInstance() = instance
    }
}
