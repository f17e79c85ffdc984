package com.zenrimex.cyvabex.vip.model;

/**
 * The discount offer carried by a system message (read with Gson): when the offer starts.
 */
public final class JTVipDiscountMessageInfo {
    private long startTime;

    public long getStartTime() {
        return startTime;
    }
}
