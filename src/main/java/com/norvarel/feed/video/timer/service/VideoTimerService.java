package com.norvarel.feed.video.timer.service;

/**
 * The feed's own reading timer, as a service (QKServiceManager): paused while nothing plays.
 */
public interface VideoTimerService {
    void pauseTimer();

    void resumeTimer();
}
