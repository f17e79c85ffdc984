/*
 * An immutable network-change event. JTNotifyHelper forwards net to MtcCli and never reads
 * previousNet.
 */
package com.zenrimex.cyvabex.notify;

public class JTNotifyNet {
    public final int net;
    public final int previousNet;

    public JTNotifyNet(int net, int previousNet) {
        this.net = net;
        this.previousNet = previousNet;
    }

    public int getNet() {
        return net;
    }
}
