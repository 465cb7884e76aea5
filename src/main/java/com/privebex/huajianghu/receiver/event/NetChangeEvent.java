/*
 * Immutable carrier of one int network state fixed at construction; the constructor accepts any
 * int, not just the three constants.
 */
package com.privebex.huajianghu.receiver.event;

/**
 * Posted by MyNetChangeedReceiver on each connectivity change: mobile data, wifi, or no network.
 */
public class NetChangeEvent {
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_NO_WIFI = 2;

    private final int netState;

    public NetChangeEvent(int netState) {
        this.netState = netState;
    }

    public int getNetState() {
        return netState;
    }
}
