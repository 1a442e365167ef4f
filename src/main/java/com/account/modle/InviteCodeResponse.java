package com.account.modle;

import common.support.model.BaseResponse;

/**
 * Answer of /invite2/accept: the coins and the money amount the invite code brought.
 */
public class InviteCodeResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int coin;
        public String amount;
    }
}
