/*
 * Tracks the phone call state and passes changes on to registered callbacks. start and stop defer
 * to the base class and, only when it returns true, register or remove a telephony listener: below
 * Android S a PhoneStateListener, from S on a telephony callback run on a single-thread executor,
 * which also needs READ_PHONE_STATE. Events from either listener go through onCallStateChanged,
 * which posts them to the main handler, where the cached state is updated and the callbacks are
 * notified. Callbacks are held weakly, so adding one does not keep it alive. phoneCallState reads
 * the cache while a listener is registered and otherwise asks TelephonyManager directly.
 */
package com.zenrimex.cyvabex.manager

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.SdkUtils
import com.zenrimex.cyvabex.utils.getTelephonyManager
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

object JTPhoneCallManager : CounterManager() {

    /**
     * Last state seen from a listener event; unregisterListener puts it back to IDLE.
     */
    private var _phoneCallState = TelephonyManager.CALL_STATE_IDLE
    /**
     * A non-null value means a listener is registered: registerListener returns early on it, and
     * phoneCallState reads the cache because of it.
     */
    private var telephonyManager: TelephonyManager? = null
    private var phoneStateListener: JTPhoneStateListener? = null
    private var callStateListener: JTCallStateListener? = null
    /**
     * Entries whose callback has been collected stay in the list; get() then returns null, and
     * notification skips them.
     */
    val weakPhoneCallbackList by lazy { mutableListOf<WeakReference<JTPhoneCallback>>() }
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Runs the telephony callback registered from Android S on.
     */
    private val callbackExecutor by lazy { Executors.newSingleThreadExecutor() }

    override fun start(type: Int): Boolean {
        val start = super.start(type)
        if (start) {
            if (registerListener()) {
                LogUtils.d("JTPhoneCallManager", "initialize")
            } else {
                // Registration failed, for example because READ_PHONE_STATE is not granted on S+,
                // so the base-class start is undone and false is returned.
                super.stop(type)
                LogUtils.e("JTPhoneCallManager", "initialize fail")
                return false
            }
        }
        return start
    }

    override fun stop(type: Int): Boolean {
        val stop = super.stop(type)
        if (stop) {
            LogUtils.d("JTPhoneCallManager", "release")
            unregisterListener()
        }
        return stop
    }

    fun addPhoneCallback(phoneCallback: JTPhoneCallback) {
        // Entries are compared by their referent with ==, so adding the same callback twice stores
        // it once.
        val isCallbackExist = weakPhoneCallbackList.any {
            it.get() == phoneCallback
        }
        if (!isCallbackExist) {
            weakPhoneCallbackList.add(WeakReference(phoneCallback))
        }
    }

    fun removePhoneCallback(phoneCallback: JTPhoneCallback) {
        val iterator = weakPhoneCallbackList.iterator()
        while (iterator.hasNext()) {
            val nextWeak = iterator.next()
            if (nextWeak.get() == phoneCallback) {
                // The entry is removed through the list, not the iterator, so the loop must break
                // at once; iterating on would throw ConcurrentModificationException.
                weakPhoneCallbackList.remove(nextWeak)
                break
            }
        }
    }

    fun registerListener(): Boolean {
        // Already registered, so the call succeeds without registering a second listener.
        if (telephonyManager != null) {
            return true
        }
        if (!SdkUtils.hasS()) {
            telephonyManager = getTelephonyManager(JTApp.sContext)
            phoneStateListener = JTPhoneStateListener()
            telephonyManager!!.listen(phoneStateListener!!, PhoneStateListener.LISTEN_CALL_STATE)
        } else {
            // From Android S on, call state callbacks need READ_PHONE_STATE
            val hasPermission = JTPermissions.checkSelfPermission(JTApp.sContext, Manifest.permission.READ_PHONE_STATE)
            if (!hasPermission) {
                // telephonyManager stays null, so a later call tries again and phoneCallState
                // keeps querying directly.
                return false
            }
            telephonyManager = getTelephonyManager(JTApp.sContext)
            callStateListener = JTCallStateListener()
            telephonyManager!!.registerTelephonyCallback(
                callbackExecutor,
                callStateListener!!
            )
        }
        return true
    }

    fun unregisterListener() {
        if (telephonyManager == null) {
            return
        }
        if (phoneStateListener != null) {
            telephonyManager!!.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            phoneStateListener = null
        }
        if (callStateListener != null) {
            telephonyManager!!.unregisterTelephonyCallback(callStateListener!!)
            callStateListener = null
        }
        // Drops state changes that are posted but not yet run, so none is delivered after the
        // listener is gone.
        mainHandler.removeCallbacksAndMessages(null)
        // Resetting means the first non-idle event after the next registration counts as a change
        // and is delivered.
        _phoneCallState = TelephonyManager.CALL_STATE_IDLE
        telephonyManager = null
    }

    val phoneCallState: Int
        get() {
            if (telephonyManager != null) {
                return _phoneCallState
            } else if (!SdkUtils.hasS()) {
                // Not listening and below S, so the current state is read directly without a
                // permission check.
                return getTelephonyManager(JTApp.sContext).callState
            } else {
                val hasPermission = (JTPermissions.checkSelfPermission(JTApp.sContext, Manifest.permission.READ_PHONE_STATE))
                if (hasPermission) {
                    try {
                        // Any exception here is swallowed and the getter falls through to IDLE.
                        return getTelephonyManager(JTApp.sContext).getCallStateForSubscription()
                    } catch (_: Throwable) {
                    }
                }
                return TelephonyManager.CALL_STATE_IDLE
            }
        }

    fun onCallStateChanged(state: Int) {
        mainHandler.post {
            onCallStateChangedImpl(state)
        }
    }

    fun onCallStateChangedImpl(state: Int) {
        // Repeated states are dropped. If the cache holds RINGING and RINGING arrives again,
        // nothing is logged or delivered.
        if (_phoneCallState == state) {
            return
        }
        LogUtils.d(
            "JTPhoneCallManager",
            "onPhoneCallStateChanged:${_phoneCallState}->$state"
        )
        _phoneCallState = state
        weakPhoneCallbackList.forEach {
            it.get()?.onPhoneCallStateChanged(state)
        }
    }
}
