/*
 * Routes call-log and moment entries to type-specific notification managers and cancels their
 * notifications, using the application context held in JTApp. The show paths first check
 * JTNotificationChannelManager for channel 0, and when it is disabled they log and return. The
 * real notify and cancel work is posted to the shared JTNotificationHandler.handler, so it runs on
 * that handler's thread in posting order. Per-item cancels also ask JTBaseNotificationManager to
 * drop the group summary, and cancelAll clears everything still queued before posting a full
 * cancel.
 */
package com.zenrimex.cyvabex.notification

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import unnamed.JTNotificationChannelManager

object JTNotificationManager {

    @JvmOverloads
    fun notify(callLog: CallLog, alert: Boolean = false) {
        val context = JTApp.sContext
        if (!JTNotificationChannelManager.isChannelEnabled(context, 0)) {
            LogUtils.e("JTNotificationManager", "notify fail, notification is disabled")
            return
        }

        JTNotificationHandler.handler.post {
            // Branches are tested in order, so a log that is both a call and an SMS goes to the
            // call manager; sensitive logs get their own manager only when
            // ChannelHelper.isFamily() holds, otherwise they fall through to the message manager.
            when {
                callLog.isCall -> {
                    JTCallNotificationManager.notify(context, callLog, alert)
                }
                callLog.isFriendRequest -> {
                    JTFriendRequestNotificationManager.notify(context, callLog)
                }
                callLog.isSms -> {
                    JTSMSNotificationManager.notify(context, callLog)
                }
                callLog.isSendFailed -> {
                    JTFailedNotificationManager.notify(context, callLog)
                }
                ChannelHelper.isFamily() && callLog.isSensitive -> {
                    JTSensitiveNotificationManager.notify(context, callLog)
                }
                else -> {
                    JTMessageNotificationManager.notify(context, callLog, alert)
                }
            }
        }
    }

    /**
     * Same enabled-channel check as the call-log overload, then the moment manager is invoked on
     * the handler thread.
     */
    fun notify(momentLog: MomentLog) {
        val context = JTApp.sContext
        if (!JTNotificationChannelManager.isChannelEnabled(context, 0)) {
            LogUtils.e("JTNotificationManager", "notify fail, notification is disabled")
            return
        }

        JTNotificationHandler.handler.post {
            JTMomentNotificationManager.notify(context, momentLog)
        }
    }

    fun cancelCall(uid: String) {
        val context = JTApp.sContext
        JTNotificationHandler.handler.post {
            JTCallNotificationManager.cancel(context, uid)
        }
        // This runs on the caller's thread right after posting, not inside the posted block.
        JTBaseNotificationManager.cancelGroupSummaryIfEmpty()
    }

    fun cancelMessage(uid: String) {
        val context = JTApp.sContext
        JTNotificationHandler.handler.post {
            JTMessageNotificationManager.cancel(context, uid)
        }
        JTBaseNotificationManager.cancelGroupSummaryIfEmpty()
    }

    fun cancelFriendRequest(uid: String) {
        val context = JTApp.sContext
        JTNotificationHandler.handler.post {
            JTFriendRequestNotificationManager.cancel(context, uid)
        }
        JTBaseNotificationManager.cancelGroupSummaryIfEmpty()
    }

    fun cancelSMS(uid: String) {
        val context = JTApp.sContext
        JTNotificationHandler.handler.post {
            JTSMSNotificationManager.cancel(context, uid)
        }
        JTBaseNotificationManager.cancelGroupSummaryIfEmpty()
    }

    fun cancelMoment(momentLogId: String) {
        val context = JTApp.sContext
        JTNotificationHandler.handler.post {
            JTMomentNotificationManager.cancel(context, momentLogId)
        }
        JTBaseNotificationManager.cancelGroupSummaryIfEmpty()
    }

    fun cancelAll() {
        val context = JTApp.sContext
        JTNotificationHandler.run {
            // Notify requests still queued at this point are discarded, so they cannot show a
            // notification after the full cancel runs.
            handler.removeCallbacksAndMessages(null)
            handler.post {
                JTBaseNotificationManager.cancelAll(context)
            }
        }
    }
}
