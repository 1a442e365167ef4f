package com.lib.pinyincore.cloud;

import common.support.model.BaseResponse;

/**
 * Answer of the cloud prediction request.
 */
public class CloudFetchResponse extends BaseResponse {
    private CloudFetchData data;

    public CloudFetchData getData() {
        return data;
    }
}
