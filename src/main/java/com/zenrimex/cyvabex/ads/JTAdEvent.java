package com.zenrimex.cyvabex.ads;

/**
 * An ad event on JTRxBus, by type: 1 video ad clicked, 2 video ad rewarded, 3 video ad closed,
 * 4 interstitial ad clicked, 5 interstitial ad closed (relayed to the web page), 6 the splash ad
 * dismissed (its close button or back).
 */
public class JTAdEvent {
    private final int type;

    public JTAdEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
