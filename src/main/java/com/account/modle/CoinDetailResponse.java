package com.account.modle;

import java.util.List;

import common.support.model.BaseResponse;

/**
 * Answer of /pocket/info: the wallet's balance, today's and total coins, coins waiting to be
 * taken (optionCoin), the first page of the coin flow and the daily sums for the chart.
 */
public class CoinDetailResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long cur;
        private long today;
        private long total;
        private String rate;
        private long optionCoin;
        private int optionCoinStatus;
        private Flow flow;
        private List<Sums> sums;

        public long getCur() {
            return cur;
        }

        public long getToday() {
            return today;
        }

        public long getTotal() {
            return total;
        }

        public String getRate() {
            return rate;
        }

        public long getOptionCoin() {
            return optionCoin;
        }

        /**
         * Coins waiting to be taken are shown when their status is 1.
         */
        public boolean isShowOptionCoin() {
            return optionCoinStatus == 1;
        }

        public Flow getFlow() {
            return flow;
        }

        public List<Sums> getSums() {
            return sums;
        }
    }

    public static class Flow {
        private List<CoinDetail> list;

        public List<CoinDetail> getList() {
            return list;
        }
    }

    /**
     * Coins of one day; day is "yyyy-MM-dd".
     */
    public static class Sums {
        public String day;
        public int coin;
    }
}
