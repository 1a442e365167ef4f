package com.norvarel.feed.video.timer.core;

/**
 * What the floating TimerView tells its owner: a lap ran out, the view was dragged or tapped, and
 * the coin animations ended.
 */
public interface TimerCallback {
    void roundComplete();

    void timerMove();

    void timerClick();

    /**
     * The coin animation after a lap ended; needStart asks for the next lap to start.
     */
    void redBagAnimEnd(boolean needStart);

    void goldEggAnimEnd();
}
