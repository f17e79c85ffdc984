/*
 * Keeps a queue of incoming calls and conferences and shows them one at a time, with the head of
 * the queue as the session being shown. enqueue launches a session only when it becomes the head.
 * dequeue removes a session and, when it was the head, schedules the next head to show after three
 * seconds. handleIncoming picks the conference or call path by type, and a session that is no
 * longer active is dequeued at once, which moves the queue on. recordEnded ends the active call or
 * conference, then posts an end task for the given session, with an 800 ms delay when something
 * was active.
 */
package unnamed;

import android.util.Log;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.talkie.TalkieManager;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.session.JTSession;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class GlobalSessionManager {

    public static final AtomicInteger idCounter = new AtomicInteger(1);
    // 排队等待显示的来电/会议会话，队首为当前正在显示的会话
    public static final CopyOnWriteArrayList<JTSession> sessions = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList pendingSessions = new CopyOnWriteArrayList<>();

    /**
     * Ignores a session that is already queued. Only a session that becomes the sole entry is
     * launched now; later ones wait for dequeue to move them to the head.
     */
    public static void enqueue(JTSession session) {
        if (sessions.contains(session)) return;
        if (!sessions.add(session)) return;
        if (sessions.size() == 1) {
            handleIncoming(session);
        }
    }

    public static void handleIncoming(JTSession session) {
        // A session that is neither a ConfInfo nor a JTCall is not launched, and it stays in the
        // queue.
        if (session instanceof ConfInfo) {
            handleConfIncoming((ConfInfo) session);
        } else if (session instanceof JTCall) {
            handleCallIncoming((JTCall) session);
        }
    }

    private static void handleConfIncoming(ConfInfo confInfo) {
        if (!ConfInfo.isActive(confInfo.getInfoState())) {
            // Removing an inactive head also schedules the next queued session.
            GlobalSessionManager.dequeue(confInfo);
            return;
        }
        // Starts the session screen directly when the app is in the foreground or notification
        // channel 1 is disabled. Otherwise it posts the conference's own launch runnable on the
        // main handler.
        if (JTApp.isInForeground || !JTNotificationChannelManager.isChannelEnabled(AppContext2.get(), 1)) {
            SessionActivity.startSession(AppContext2.get(), confInfo);
        }
        else {
            MainHandler.handler.post(confInfo.launchViewRunnable);
        }
        Logger.log(Log.DEBUG, "JTGlobalManager", "handle incoming conf session, launch view:" + confInfo);
    }

    private static void handleCallIncoming(JTCall callInfo) {
        if (!callInfo.isActive()) {
            Logger.log(Log.DEBUG, "JTGlobalManager", "handle incoming call session, but the call is ended:" + callInfo);
            GlobalSessionManager.dequeue(callInfo);
            return;
        }
        if (JTApp.isInForeground || !JTNotificationChannelManager.isChannelEnabled(AppContext2.get(), 1)) {
            SessionActivity.startSession(AppContext2.get(), callInfo);
        }
        else {
            MainHandler.handler.post(callInfo.pendingCallback);
        }
        Logger.log(Log.DEBUG, "JTGlobalManager", "handle incoming call session, launch view:" + callInfo);
        // Reached only for active calls, after the launch has been started or posted.
        CallManager.getInstance().onHandleCallStart(callInfo);
    }

    /**
     * True when the call manager or the conference manager reports a call in progress. Each one
     * receives the session only when it has that manager's type, and null otherwise.
     */
    public static boolean isInProgress(JTSession jtSession) {
        boolean inProgress;
        inProgress = CallManager.getInstance().isCalling(true, jtSession instanceof JTCall ? (JTCall) jtSession : null);
        if (!inProgress) {
            com.zenrimex.cyvabex.manager.ConfManager confManager = com.zenrimex.cyvabex.manager.ConfManager.getInstance();
            inProgress = confManager.isCalling(true, jtSession instanceof ConfInfo ? (ConfInfo) jtSession : null);
        }
        return inProgress;
    }

    public static void dequeue(JTSession session) {
        // The index is taken before removal so the method can tell whether the head was removed.
        int index = sessions.indexOf(session);
        if (index == -1) return;
        sessions.remove(session);
        // 处理下一个通话
        if (index == 0 && !sessions.isEmpty()) {
            // Shows the new head after 3000 ms through VideoViewRunnable with code 2.
            MainHandler.handler.postDelayed(new VideoViewRunnable(sessions.get(0), 2), 3000L);
        }
    }

    /**
     * Stops talkie results first. Then it hangs up the top call with code 1000 and "self", or,
     * when no call is active, leaves the top conference.
     */
    public static void recordEnded(JTSession session) {
        TalkieManager.stopTalkieResults(false);
        CallManager callSessionManager = CallManager.getInstance();
        boolean callActive = callSessionManager.isCalling(false);
        if (callActive) {
            callSessionManager.term(callSessionManager.getTopJTCall(), 1000, "self");
        }
        else {
            com.zenrimex.cyvabex.manager.ConfManager confManager = com.zenrimex.cyvabex.manager.ConfManager.getInstance();
            boolean b = confManager.isCalling(false, null);
            if (b) {
                confManager.leave(confManager.getTopConfInfo());
            }
            // After this line, callActive is true when either a call or a conference was active;
            // that decides the 800 ms or 0 ms delay below.
            callActive = b;
        }
        if (session instanceof JTCall) {
            JTCall call = (JTCall) session;
            MainHandler.handler.postDelayed(new CallEndTask(call, 8), callActive ? 800 : 0);
        } else if (session instanceof ConfInfo) {
            ConfInfo confInfo = (ConfInfo) session;
            String labelUid = confInfo.getUid();
            int mtcType = confInfo.getMsgId();
            CopyOnWriteArrayList<?> receipts = CallLogRepository.pendingReadReceipts;
            // Builds a CallLog from the conference's uid and msgId and hands it to the Realm
            // executor with task code 4, before posting the conference end task.
            CallLog log = new CallLog();
            log.labelUid = labelUid;
            log.mtcType = mtcType;
            RealmTask.getDefaultExecutor().execute(new CallLogTask(log, 4));
            MainHandler.handler.postDelayed(new ConfEndTask(confInfo, 4), callActive ? 800 : 0);
        }
    }
}
