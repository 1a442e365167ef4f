package com.norvarel.feed.video.timer.model;

/**
 * Reward ad settings of the reading timer: the coins of a lap and of the extra video, and the ad
 * slots of both dialogs.
 */
public class TimerAdConfigModel {
    private int videoRewardAmount;
    private int timerRewardAmount;
    private String slotIdAtTimer;
    private String slotIdAtVideo;

    public int getVideoRewardAmount() {
        return videoRewardAmount;
    }

    public void setVideoRewardAmount(int videoRewardAmount) {
        this.videoRewardAmount = videoRewardAmount;
    }

    public int getTimerRewardAmount() {
        return timerRewardAmount;
    }

    public void setTimerRewardAmount(int timerRewardAmount) {
        this.timerRewardAmount = timerRewardAmount;
    }

    public String getSlotIdAtTimer() {
        return slotIdAtTimer;
    }

    public String getSlotIdAtVideo() {
        return slotIdAtVideo;
    }
}
