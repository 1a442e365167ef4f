/* Stand-in for the qbase video player SDK (not served): how the player plays. */
package com.norvarel.open.qbase.videoplayer.player;

public class PlayerConfig {
    public boolean isLooping;
    /**
     * 0: fit the video in the view, 1: fill the view (cropping).
     */
    public int aspectRatio;
    public boolean savingProgress;

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder setLooping() {
            config.isLooping = true;
            return this;
        }

        public Builder setAspectRatio(int aspectRatio) {
            config.aspectRatio = aspectRatio;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
