package com.zenrimex.cyvabex.event;

/**
 * Sticky event posted on JTRxBus after the server friend list has been refreshed; it carries no
 * data, readers only wait for it (e.g. before showing friend-dependent UI).
 */
public final class ServerFriendRefreshedEvent {
}
