/*
 * Reports conference lifecycle events: starting, retrying, joining, rejoining and accepting a
 * conference with their results, invitations, received and missed conferences, leaving, and screen
 * sharing. Durations are measured with the elapsedRealtime clock against base times held on
 * ConfInfo or passed in, and a base time of zero or less yields a duration of 0. Result methods
 * send an error only on failure, with the integer reason as its value. All join results share the
 * confJoinResult event, told apart by action.
 */
package com.zenrimex.cyvabex.events;

import android.os.SystemClock;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

public abstract class ConfTracker {

    // create & join
    public static void create(ConfInfo confInfo) {
        Tracker.track(
                "confJoin",
                "action", "start",
                "type", confInfo.isGroupConf() ? "group" : "discover",
                "count", String.valueOf(confInfo.getConfParticipantList().size() - 1));
    }

    /**
     * Both branches send the same action, type and duration; only the result differs, and the
     * failure branch adds the reason as error.
     */
    public static void createResult(ConfInfo confInfo, boolean isSuccess, int reason) {
        if (isSuccess) {
            Tracker.track(
                    "confJoinResult",
                    "action", "start",
                    "type", confInfo.isGroupConf() ? "group" : "discover",
                    "duration", getJoinDuration(confInfo),
                    "result", "ok");
        } else {
            Tracker.track(
                    "confJoinResult",
                    "action", "start",
                    "type", confInfo.isGroupConf() ? "group" : "discover",
                    "duration", getJoinDuration(confInfo),
                    "result", "fail",
                    "error", String.valueOf(reason));
        }
    }

    public static void recreate(ConfInfo confInfo) {
        Tracker.track(
                "confJoin",
                "action", "retry",
                "type", confInfo.isGroupConf() ? "group" : "discover",
                "count", String.valueOf(confInfo.getConfParticipantList().size() - 1));
    }

    public static void recreateResult(ConfInfo confInfo, boolean isSuccess, int reason) {
        if (isSuccess) {
            Tracker.track(
                    "confJoinResult",
                    "action", "retry",
                    "type", confInfo.isGroupConf() ? "group" : "discover",
                    "duration", getJoinDuration(confInfo),
                    "result", "ok");
        } else {
            Tracker.track(
                    "confJoinResult",
                    "action", "retry",
                    "type", confInfo.isGroupConf() ? "group" : "discover",
                    "duration", getJoinDuration(confInfo),
                    "result", "fail",
                    "error", String.valueOf(reason));
        }
    }

    public static void join(boolean isGroup) {
        Tracker.track(
                "confJoin",
                "action", "join",
                "type", isGroup ? "group" : "discover");
    }

    public static void rejoin(boolean isGroup) {
        Tracker.track(
                "confJoin",
                "action", "rejoin",
                "type", isGroup ? "group" : "discover");
    }

    public static void joinResult(ConfInfo confInfo, boolean isSuccess, int reason) {
        if (isSuccess) {
            Tracker.track(
                    "confJoinResult",
                    "action", "join",
                    "type", confInfo.isGroupConf() ? "group" : "discover",
                    "duration", getJoinDuration(confInfo),
                    "result", "ok");
        } else {
            Tracker.track(
                    "confJoinResult",
                    "action", "join",
                    "type", confInfo.isGroupConf() ? "group" : "discover",
                    "duration", getJoinDuration(confInfo),
                    "result", "fail",
                    "error", String.valueOf(reason));
        }
    }

    /**
     * Emits two events: a confJoin with action accept and a confReceivedResult with result accept.
     */
    public static void accept() {
        Tracker.track("confJoin", "action", "accept");
        Tracker.track("confReceivedResult", "result", "accept");
    }

    /**
     * Unlike the other join results, these events carry no type value.
     */
    public static void acceptResult(ConfInfo confInfo, boolean isSuccess, int reason) {
        if (isSuccess) {
            Tracker.track(
                    "confJoinResult",
                    "action", "accept",
                    "duration", getJoinDuration(confInfo),
                    "result", "ok");
        } else {
            Tracker.track(
                    "confJoinResult",
                    "action", "accept",
                    "result", "fail",
                    "duration", getJoinDuration(confInfo),
                    "error", String.valueOf(reason));
        }
    }

    // invite
    public static void invite(int count) {
        Tracker.track(
                "confInvite",
                "count", String.valueOf(count));
    }

    public static void inviteResult(boolean isSuccess, int reason) {
        if (isSuccess) {
            Tracker.track("confInviteResult", "result", "ok");
        } else {
            Tracker.track(
                    "confInviteResult",
                    "result", "fail",
                    "error", String.valueOf(reason));
        }
    }

    // received
    public static void received() {
        Tracker.track("confReceived");
    }

    /**
     * Shares the confReceivedResult event with accept, which reports result accept instead of
     * missed.
     */
    public static void missed() {
        Tracker.track("confReceivedResult", "result", "missed");
    }

    // terminate
    public static void leave(ConfInfo confInfo, int reason) {
        boolean isGroup = confInfo.isGroupConf();
        // The role is host when the local participant is chairman; count is the conference's
        // maximum participant number.
        boolean isCreator = confInfo.getSelfConfParticipant().isChairman();
        int count = confInfo.getMaxParticipantNumber();
        int duration = 0;

        if (confInfo.getStateBaseTime() > 0) {
            long timeDiff = SystemClock.elapsedRealtime() - confInfo.getStateBaseTime();
            // Rounds elapsed time up to 10-minute buckets: 12 minutes is 720000 ms, 720000/600000
            // is 1.2, ceil gives 2, and times 10 gives 20. An exact 10 minutes gives 10.
            double m10 = timeDiff / 600000d;
            duration = (int) Math.ceil(m10) * 10;
        }

        Tracker.track(
                "confEnd",
                "type", isGroup ? "group" : "discover",
                "role", isCreator ? "host" : "participant",
                "count", String.valueOf(count),
                "duration", String.valueOf(duration),
                "reason", String.valueOf(reason));
    }

    /**
     * Returns elapsed seconds since the join base time, rounded up: 1200 ms gives 2. With a base
     * time of zero or less it returns 0.
     */
    public static String getJoinDuration(ConfInfo confInfo) {
        long timeDiff = 0;
        if (confInfo.getJoinBaseTime() > 0) {
            timeDiff = SystemClock.elapsedRealtime() - confInfo.getJoinBaseTime();
        }
        int duration = (int) Math.ceil(timeDiff / 1000d);
        return String.valueOf(duration);
    }

    // screenshare
    public static void startScreenShare() {
        Tracker.track("confScreenShareStart");
    }

    public static void stopScreenShare(long shareBaseTime) {
        int minute = 0;

        if (shareBaseTime > 0) {
            long timeDiff = SystemClock.elapsedRealtime() - shareBaseTime;
            // Rounds up to 5-minute buckets: 7 minutes is 420000 ms, giving 1.4, ceil 2, and times
            // 5 is 10. A base time of zero or less reports 0.
            double m5 = timeDiff / 300000d;
            minute = (int) Math.ceil(m5) * 5;
        }

        Tracker.track("confScreenShareStop", "duration", String.valueOf(minute));
    }

}
