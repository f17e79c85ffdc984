package com.zenrimex.cyvabex.vip.model;

/**
 * How a membership purchase flow ended: the result code its screens set.
 */
public final class VipResult {
    private final int code;

    public VipResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
