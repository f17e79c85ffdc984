/*
 * Tracks loading files and marks any still loading after eight seconds as timed out, posting
 * EventBus events. addLoadingFile records a start time and arms one repeating main-thread check.
 * removeLoadingFile drops the entry and clears its timeout mark. JTTimeoutStatusChanged is posted
 * only when the timeout set goes from empty to one entry or back to empty.
 */
package com.zenrimex.cyvabex.manager

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

object JTFileLoadTimeoutManager {
    private val loadingFileMap = ConcurrentHashMap<String, Long>()
    private val timeoutFileMap = ConcurrentHashMap<String, Long>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keeps a second copy of timeoutRunnable from being queued while one is pending.
     */
    private var started: Boolean = false
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            val now = SystemClock.elapsedRealtime()
            loadingFileMap.forEach {
                // A file added at elapsed time 1000 ms is overdue from 9000 ms on; the containsKey
                // check posts each key only once.
                if (now - it.value >= 8 * 1000L && !timeoutFileMap.containsKey(it.key)) {
                    timeoutFileMap[it.key] = it.value
                    EventBus.getDefault().post(JTTimeoutFileChangedEvent(it.key))
                    if (timeoutFileMap.size == 1) {
                        EventBus.getDefault().post(JTTimeoutStatusChanged())
                    }
                }
            }
            // Once every loading file has timed out there is nothing new to detect, so polling
            // stops until addLoadingFile restarts it.
            if (loadingFileMap.size == timeoutFileMap.size) {
                stopTimeout()
            } else {
                mainHandler.postDelayed(this, 8 * 1000L)
            }
        }
    }

    fun addLoadingFile(key: String) {
        if (loadingFileMap.containsKey(key)) {
            return
        }
        loadingFileMap[key] = SystemClock.elapsedRealtime()
        startTimeout()
    }

    fun removeLoadingFile(key: String) {
        if (!loadingFileMap.containsKey(key)) {
            return
        }
        loadingFileMap.remove(key)
        if (loadingFileMap.isEmpty()) {
            stopTimeout()
        }
        if (!timeoutFileMap.containsKey(key)) {
            return
        }
        timeoutFileMap.remove(key)
        EventBus.getDefault().post(JTTimeoutFileChangedEvent(key))
        if (timeoutFileMap.isEmpty()) {
            EventBus.getDefault().post(JTTimeoutStatusChanged())
        }
    }

    fun reset() {
        stopTimeout()
        loadingFileMap.clear()
        timeoutFileMap.clear()
    }

    /**
     * With no key, reports whether any file has timed out.
     */
    fun isTimeout(key: String? = null): Boolean =
        if (key == null) {
            timeoutFileMap.isNotEmpty()
        } else {
            timeoutFileMap.containsKey(key)
        }

    fun startTimeout() {
        if (started) {
            return
        }
        started = true
        mainHandler.postDelayed(timeoutRunnable, 8 * 1000L)
    }

    fun stopTimeout() {
        if (!started) {
            return
        }
        mainHandler.removeCallbacks(timeoutRunnable)
        started = false
    }
}
