package com.zenrimex.cyvabex.call;

/**
 * One of the two alternating call screens (SessionInfo opens CallActivityA or CallActivityB by
 * the session's activity index), so that a new session's screen can start while the previous
 * one is still finishing; the screen itself is CallActivity.
 */
public class CallActivityA extends CallActivity {
}
