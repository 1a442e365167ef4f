package com.account.modle;

import java.util.List;

import common.support.model.BaseResponse;

/**
 * Answer of /pocket/coin/list: one page of the coin flow of the day asked for (day).
 */
public class CoinDetailListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int day;
        private List<CoinDetail> list;

        public int getDay() {
            return day;
        }

        public List<CoinDetail> getList() {
            return list;
        }
    }
}
