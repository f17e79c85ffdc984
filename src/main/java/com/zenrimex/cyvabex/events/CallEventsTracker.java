/*
 * Reports each stage of a one-to-one call as a Tracker event, from placing or receiving it through
 * alerting, answering, connecting and talking to termination, plus poor-connection counts. Most
 * methods attach a country value passed through checkNullToNone, read either from the call's
 * ServerFriend or from the caller. The talking event measures time since the call's state base
 * time using the elapsedRealtime clock, so that base time must come from the same clock.
 */
package com.zenrimex.cyvabex.events;

import android.os.SystemClock;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

public abstract class CallEventsTracker {

    /**
     * The peer is described by its friend's track string, and the type is video or voice depending
     * on the call's video flag.
     */
    public static void call(JTCall call, String from) {
        Tracker.track(
                "call",
                "from", from,
                "to", call.getServerFriend().getTrackString(),
                "type", call.isVideoCall() ? "video" : "voice",
                "country", TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry())
        );
    }

    public static void outgoing(String country) {
        Tracker.track(
                "callOutgoing",
                "country", TrackerUtilsKt.checkNullToNone(country));
    }

    public static void trying(String country) {
        Tracker.track(
                "callTrying",
                "country", TrackerUtilsKt.checkNullToNone(country));
    }

    /**
     * The localNp integer is sent as its decimal string under the type key.
     */
    public static void alerted(int localNp, String country) {
        Tracker.track(
                "callAlerted",
                "type", String.valueOf(localNp),
                "country", TrackerUtilsKt.checkNullToNone(country));
    }

    /**
     * Here the from argument is sent under the type key, while the friend's track string fills the
     * from key.
     */
    public static void incoming(ServerFriend friend, String from) {
        Tracker.track(
                "callIncoming",
                "from", friend.getTrackString(),
                "type", from,
                "country", TrackerUtilsKt.checkNullToNone(friend.getLoginCountry())
        );
    }

    public static void alert(int localNp, String country) {
        Tracker.track(
                "callAlert",
                "type", String.valueOf(localNp),
                "country", TrackerUtilsKt.checkNullToNone(country));
    }

    public static void answer(JTCall call) {
        Tracker.track(
                "callAnswer",
                "country", TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry()));
    }

    public static void decline(JTCall call) {
        Tracker.track(
                "callDecline",
                "country", TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry()));
    }

    public static void connecting(JTCall call) {
        Tracker.track(
                "callConnecting",
                "incoming", call.isIncomingCall() ? "1" : "0",
                "country", TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry()));
    }

    public static void talking(JTCall call) {
        // Rounds elapsed milliseconds to the nearest second by adding 500 before integer division:
        // 1499 ms gives 1 and 1500 ms gives 2.
        long userTime = SystemClock.elapsedRealtime() - call.getStateBaseTime();
        long connectingTime = (userTime + 500) / 1000;
        Tracker.track(
                "callTalking",
                "incoming", call.isIncomingCall() ? "1" : "0",
                "connectingTime", String.valueOf(connectingTime),
                "country", TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry()));
    }

    public static void termed(
            String type,
            String from,
            String state,
            int reason,
            long duration,
            String country) {
        // Duration is in milliseconds and talkingTime is whole minutes rounded down: 119999 ms
        // gives 1 and 120000 ms gives 2.
        Tracker.track(
                "callTermed",
                "incoming", type,
                "from", from,
                "state", state,
                "reason", String.valueOf(reason),
                "talkingTime", String.valueOf(duration / 60 / 1000),
                "country", TrackerUtilsKt.checkNullToNone(country));
    }

    public static void poorConnection(int count, int status) {
        Tracker.track(
                "callPoorConnection",
                "times", String.valueOf(count),
                "status", String.valueOf(status));
    }

    public static void santaGamePlay() {
        Tracker.track("callSantaGamePlay");
    }
}
