/* Stand-in for the Midu video player (not served): how the player plays; only looping and the aspect ratio act here. */
package com.lechuan.midunovel.videoplayer.player;

public class PlayerConfig extends com.norvarel.open.qbase.videoplayer.player.PlayerConfig {

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder setLooping() {
            config.isLooping = true;
            return this;
        }

        public Builder setVersion(int version) {
            return this;
        }

        public Builder setAspectRatio(int aspectRatio) {
            config.aspectRatio = aspectRatio;
            return this;
        }

        public Builder disableAudioFocus() {
            return this;
        }

        public Builder enableWatchTime() {
            return this;
        }

        public Builder setRecordPlayingStateEnable(boolean enable) {
            return this;
        }

        public Builder isDebug(boolean debug) {
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
