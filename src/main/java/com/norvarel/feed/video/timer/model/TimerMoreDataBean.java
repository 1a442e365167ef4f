package com.norvarel.feed.video.timer.model;

/**
 * State of the feed's reading timer from the server: the current lap (its duration, number and
 * surprise text), the number of laps, the coins just earned and the reward ad settings.
 */
public class TimerMoreDataBean {
    private Timer timer;
    private int totalLap;
    private int coin;
    private TimerAdConfigModel adConfig;

    public Timer getTimer() {
        return timer;
    }

    public int getTotalLap() {
        return totalLap;
    }

    public int getCoin() {
        return coin;
    }

    public TimerAdConfigModel getAdConfig() {
        return adConfig;
    }

    public static class Timer {
        private int duration;
        private int lapId;
        private String surprise;

        public int getDuration() {
            return duration;
        }

        public int getLapId() {
            return lapId;
        }

        public String getSurprise() {
            return surprise;
        }
    }
}
