package com.business.modle;

import common.support.model.BaseResponse;

/**
 * Answer of the Alipay authorization call: data is the auth info string for the Alipay SDK.
 */
public class AliResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
