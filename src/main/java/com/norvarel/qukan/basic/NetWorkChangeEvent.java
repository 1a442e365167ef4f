package com.norvarel.qukan.basic;

/**
 * Posted when the network changes; state is 1 on Wi-Fi, 2 without
 * connection, 3 on mobile data.
 */
public class NetWorkChangeEvent {
    private int state;

    public NetWorkChangeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
