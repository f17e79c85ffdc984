package com.zenrimex.cyvabex.purchase;

/** One membership as a web page is told about it (getExpireTime): its type, whether it runs, and its due time. */
public class VipExpireBean {
    private final String vipType;
    private final boolean isVip;
    private final long expireTime;

    public VipExpireBean(String vipType, boolean isVip, long expireTime) {
        this.vipType = vipType;
        this.isVip = isVip;
        this.expireTime = expireTime;
    }

    public String getVipType() {
        return vipType;
    }

    public boolean isVip() {
        return isVip;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
