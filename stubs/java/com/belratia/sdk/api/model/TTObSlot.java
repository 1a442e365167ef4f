/* Stand-in for the CSJ ad SDK (not served): what an ad request asks for; the stand-in keeps the reward a video grants. */
package com.belratia.sdk.api.model;

public class TTObSlot {
    public final String rewardName;
    public final int rewardAmount;

    private TTObSlot(Builder b) {
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
    }

    public static class Builder {
        private String rewardName;
        private int rewardAmount;

        /**
         * The code id is dropped in this stub, so a built slot carries none, unlike the SDK's
         * slot, which keeps it for the ad request.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean b) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setObCount(int count) {
            return this;
        }

        public Builder setRewardName(String name) {
            rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String id) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public TTObSlot build() {
            return new TTObSlot(this);
        }
    }
}
