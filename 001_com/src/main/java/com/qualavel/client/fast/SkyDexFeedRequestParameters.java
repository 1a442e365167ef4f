package com.qualavel.client.fast;

/**
 * Parameters of a Baidu feed request (SkyDexFeed.makeRequest).
 */
public class SkyDexFeedRequestParameters {
    private final int appConfirmPolicy;

    private SkyDexFeedRequestParameters(Builder builder) {
        appConfirmPolicy = builder.appConfirmPolicy;
    }

    /**
     * Whether the user confirms before an ad downloads an app.
     */
    public int getAPPConfirmPolicy() {
        return appConfirmPolicy;
    }

    public static class Builder {
        private int appConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int policy) {
            appConfirmPolicy = policy;
            return this;
        }

        public SkyDexFeedRequestParameters build() {
            return new SkyDexFeedRequestParameters(this);
        }
    }
}
