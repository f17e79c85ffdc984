package com.zenrimex.cloud;

/**
 * A request in flight, kept under its operation number until its result comes: its type (4: a
 * chat message) and, for a chat message, its content and addressee (empty for everyone).
 */
public class JCConferenceCookie {
    private final int cookie;
    public int type;
    public String chatContent;
    public String toChatUserId;

    public JCConferenceCookie(int cookie) {
        this.cookie = cookie;
    }

    public int getCookie() {
        return cookie;
    }
}
