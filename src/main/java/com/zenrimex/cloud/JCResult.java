package com.zenrimex.cloud;

/**
 * What the engine answers to a request: whether it was taken, the operation number (cookie) its
 * result notification will carry, and a value the request returns at once.
 */
public class JCResult {
    public boolean succ;
    public int cookie = -1;
    public long longValue;
    public String strValue = "";

    public JCResult() {
    }

    public JCResult(boolean succ, int cookie, long longValue) {
        this.succ = succ;
        this.cookie = cookie;
        this.longValue = longValue;
    }
}
