/* Stand-in for the CSJ ad SDK (not served): the SDK set-up; the stand-in has nothing to set up with it. */
package com.belratia.sdk.api.config;

public class TTObConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder useTextureView(boolean b) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean b) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean b) {
            return this;
        }

        public Builder debug(boolean b) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean b) {
            return this;
        }

        public TTObConfig build() {
            return new TTObConfig();
        }
    }
}
