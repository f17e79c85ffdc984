package com.zenrimex.cyvabex.conf;

/**
 * One of the two alternating conference screens (SessionInfo opens ConfActivityA or ConfActivityB by
 * the session's activity index), so that a new session's screen can start while the previous
 * one is still finishing; the screen itself is ConfActivity.
 */
public class ConfActivityA extends ConfActivity {
}
