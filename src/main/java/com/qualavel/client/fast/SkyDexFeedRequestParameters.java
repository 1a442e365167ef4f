package com.qualavel.client.fast;

import java.util.Map;

/**
 * Parameters of a Baidu feed request (SkyDexFeed.makeRequest).
 */
public class SkyDexFeedRequestParameters {
    private final int appConfirmPolicy;
    private int width;
    private int height;
    private Map<String, String> extras;

    private SkyDexFeedRequestParameters(Builder builder) {
        appConfirmPolicy = builder.appConfirmPolicy;
    }

    /**
     * Whether the user confirms before an ad downloads an app.
     */
    public int getAPPConfirmPolicy() {
        return appConfirmPolicy;
    }

    /**
     * The ad's size in px (0: the SDK's own) and extra request values (none unless set).
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Map<String, String> getExtras() {
        return extras;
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
