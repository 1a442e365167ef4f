/*
 * Response type that adds a WatermarkData payload, read and written through getData and setData,
 * to what BaseResponse already carries.
 */
package com.fennetec.modle.response;

import common.support.model.BaseResponse;

public class WatermarkResponse extends BaseResponse {

    private WatermarkData data;

    public WatermarkData getData() {
        return data;
    }

    public void setData(WatermarkData data) {
        this.data = data;
    }

}
