package common.support.model.response;

import common.support.model.BaseResponse;

/**
 * Answer of the gold box extra reward: the coins received.
 */
public class GoldBoxRewardResponse extends BaseResponse {
    private GoldBoxRewardData data;

    public GoldBoxRewardData getData() {
        return data;
    }

    public static class GoldBoxRewardData {
        private String coin;

        public String getCoin() {
            return coin;
        }
    }
}
