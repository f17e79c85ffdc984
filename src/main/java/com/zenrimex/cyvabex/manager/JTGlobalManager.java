/*
 * Static coordination of incoming calls and conferences. Incoming sessions queue in sSessionList,
 * and only the head is presented, either by launching a session screen or by showing a
 * notification. Removing the head schedules the next session after a 3-second delay. superAnswer
 * answers a session by first ending a call or leaving a conference that is in progress. The live
 * session activities are tracked so callers can tell whether the newest call or conference screen
 * is the A or B variant. A shared counter also hands out ids.
 */
package com.zenrimex.cyvabex.manager;

import android.app.Activity;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.OutCallActivity;
import com.zenrimex.cyvabex.call.CallActivityA;
import com.zenrimex.cyvabex.call.CallActivityB;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.conf.ConfActivityA;
import com.zenrimex.cyvabex.conf.ConfActivityB;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.notification.JTNotificationHelper;
import com.zenrimex.cyvabex.outcall.OutCallInfo;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class JTGlobalManager {

    /**
     * Ids start at 1 and increase by one per getNewId call.
     */
    public static final AtomicInteger sId = new AtomicInteger(1);

    public static final List<JTSession> sSessionList = new CopyOnWriteArrayList<>();
    public static final List<SessionActivity> sActivityList = new CopyOnWriteArrayList<>();

    public static int getNewId() {
        return sId.getAndIncrement();
    }

    public static boolean isAnyCalling(boolean bWaiting) {
        return isAnyCalling(bWaiting, null);
    }

    /**
     * Conferences are checked first, then calls, then outgoing calls, and the first busy one
     * returns true. The excluded session is passed only to the check for its own type; the other
     * checks receive null.
     */
    public static boolean isAnyCalling(boolean bWaiting, JTSession excludeSessionInfo) {
        ConfManager confManager = ConfManager.getInstance();
        if (confManager.isCalling(bWaiting, excludeSessionInfo instanceof ConfInfo ? (ConfInfo) excludeSessionInfo : null)) {
            return true;
        }
        CallManager callManager = CallManager.getInstance();
        if (callManager.isCalling(bWaiting, excludeSessionInfo instanceof JTCall ? (JTCall) excludeSessionInfo : null)) {
            return true;
        }
        return OutCallActivity.isOutCalling(excludeSessionInfo instanceof OutCallInfo ? (OutCallInfo) excludeSessionInfo : null);
    }

    public static void addIncomingSession(JTSession sessionInfo) {
        // A session already queued is ignored, so it is never presented twice.
        if (sSessionList.contains(sessionInfo)) {
            return;
        }
        if (sSessionList.add(sessionInfo)) {
            // 队列中只有当前会话时立即展示
            if (sSessionList.size() == 1) {
                handleIncomingSession(sessionInfo);
            }
        }
    }

    public static void removeIncomingSession(JTSession sessionInfo) {
        // The index is taken before removal to learn whether the removed session was the head,
        // which is the one being presented.
        int index = sSessionList.indexOf(sessionInfo);
        if (index == -1) {
            return;
        }
        sSessionList.remove(sessionInfo);
        // Removing a waiting session changes nothing on screen; only removing the head advances
        // the queue.
        if (index == 0) {
            if (sSessionList.size() > 0) {
                // 延迟展示队列中的下一个会话
                MtcDelegate.sMainHandler.postDelayed(new HandleIncomingRunnable(sSessionList.get(0)), 3000L);
            }
        }
    }

    public static void handleIncomingSession(final JTSession sessionInfo) {
        if (sessionInfo instanceof ConfInfo) {
            final ConfInfo confInfo = (ConfInfo) sessionInfo;
            // A conference that is no longer ready to start is dropped. When it is the queue head,
            // that removal schedules the next session.
            if (!ConfInfo.isReadyToStart(confInfo.getInfoState())) {
                removeIncomingSession(sessionInfo);
                return;
            }
            // A full screen is launched when the app is visible or when the checked notification
            // channel is disabled; otherwise a notification is shown.
            if (MtcUtils.isAppOnVisible() || !JTNotificationHelper.isChannelEnabled(JTApp.sContext, 2)) {
                SessionActivity.launch(JTApp.sContext, confInfo);
            } else {
                confInfo.showIncomingNotification();
            }
            LogUtils.d("JTGlobalManager", "handle incoming conf session, launch view:" + sessionInfo);
        } else if (sessionInfo instanceof JTCall) {
            final JTCall call = (JTCall) sessionInfo;
            if (!call.isIncomingState()) {
                LogUtils.d("JTGlobalManager", "handle incoming call session, but the call is ended:" + sessionInfo);
                removeIncomingSession(sessionInfo);
                return;
            }
            if (MtcUtils.isAppOnVisible() || !JTNotificationHelper.isChannelEnabled(JTApp.sContext, 2)) {
                SessionActivity.launch(JTApp.sContext, call);
            } else {
                call.showIncomingNotification();
            }
            LogUtils.d("JTGlobalManager", "handle incoming call session, launch view:" + sessionInfo);
            // The call manager is told that handling started whether the call was presented as a
            // screen or as a notification.
            CallManager.getInstance().onHandleCallStart((JTCall) sessionInfo);
        }
    }

    /**
     * If a call is active it is terminated; only when none is active is a conference left instead.
     * The new session is then answered after 800 ms if something was ended, or immediately if not.
     */
    public static void superAnswer(JTSession sessionInfo) {
        boolean isCalling = CallManager.getInstance().isCalling(false);
        if (isCalling) {
            JTCall call = CallManager.getInstance().getTopJTCall();
            CallManager.getInstance().term(call, 1000, "self");
        } else {
            boolean isConfCalling = ConfManager.getInstance().isCalling(false);
            if (isConfCalling) {
                ConfInfo confInfo = ConfManager.getInstance().getTopConfInfo();
                ConfManager.getInstance().leave(confInfo);
            }
            isCalling = isConfCalling;
        }
        // For example, with an active call, term is sent and the answer runs 800 ms later; with
        // nothing in progress the delay is 0.
        long delayTime = isCalling ? 800L : 0;
        if (sessionInfo instanceof JTCall) {
            final JTCall calling = (JTCall) sessionInfo;
            MtcDelegate.sMainHandler.postDelayed(() -> {
                // The state is rechecked when the delayed task runs because the call may have
                // ended during the wait.
                if (JTCall.isActive(calling.getCallState())) {
                    CallManager.getInstance().answer(calling);
                }
            }, delayTime);
        } else if (sessionInfo instanceof ConfInfo) {
            final ConfInfo confInfo = (ConfInfo) sessionInfo;
            // The conference's message is marked read right away, before the delayed answer, even
            // if the answer is later skipped.
            MessageStorage.markAsRead(confInfo.getUid(), confInfo.getMsgId());
            MtcDelegate.sMainHandler.postDelayed(() -> {
                if (ConfInfo.isActive(confInfo.getInfoState())) {
                    ConfManager.getInstance().answer(confInfo);
                }
            }, delayTime);
        }
    }

    public static void onSessionActivityCreate(Activity activity) {
        if (activity instanceof SessionActivity) {
            sActivityList.add((SessionActivity) activity);
        }
    }

    public static void onSessionActivityDestroy(Activity activity) {
        if (activity instanceof SessionActivity) {
            sActivityList.remove(activity);
        }
    }

    public static int getNextCallSessionIndex() {
        // Scans from the newest activity, so the most recent call screen decides the result: 1 for
        // CallActivityB, and 0 for CallActivityA or when there is no call screen.
        int lastIndex = 0;
        for (int i = sActivityList.size() - 1; i >= 0; i--) {
            SessionActivity activity = sActivityList.get(i);
            if (activity instanceof CallActivityA) {
                lastIndex = 0;
                break;
            }
            if (activity instanceof CallActivityB) {
                lastIndex = 1;
                break;
            }
        }
        return lastIndex;
    }

    public static int getNextConfSessionIndex() {
        // Same scan as for calls: 1 when the newest conference screen is ConfActivityB, otherwise
        // 0.
        int lastIndex = 0;
        for (int i = sActivityList.size() - 1; i >= 0; i--) {
            SessionActivity activity = sActivityList.get(i);
            if (activity instanceof ConfActivityA) {
                lastIndex = 0;
                break;
            }
            if (activity instanceof ConfActivityB) {
                lastIndex = 1;
                break;
            }
        }
        return lastIndex;
    }

    /**
     * Captures the queue head at posting time, so the delayed handling targets that session even
     * if the queue changes in the meantime.
     */
    public static class HandleIncomingRunnable implements Runnable {

        public final JTSession sessionInfo;

        public HandleIncomingRunnable(JTSession sessionInfo) {
            this.sessionInfo = sessionInfo;
        }

        @Override
        public void run() {
            handleIncomingSession(sessionInfo);
        }
    }
}
