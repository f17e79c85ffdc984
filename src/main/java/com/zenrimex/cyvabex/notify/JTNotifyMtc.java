package com.zenrimex.cyvabex.notify;

/**
 * An SDK event that no cookie callback took, as MtcNotify posts it on JTRxBus.
 */
public class JTNotifyMtc {
    public final String name;
    public final int cookie;
    public final String info;

    public JTNotifyMtc(String name, int cookie, String info) {
        this.name = name;
        this.cookie = cookie;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
