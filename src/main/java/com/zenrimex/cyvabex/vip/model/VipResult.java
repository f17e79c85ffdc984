package com.zenrimex.cyvabex.vip.model;

/**
 * How a membership purchase flow ended: its result code (Activity.RESULT_OK, -1 skipped, -13 the
 * user already has the membership, ...).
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
