package com.account.modle;

import java.util.List;

import common.support.model.BaseResponse;

/**
 * Answer of /sensitiveword/detect: the sensitive words found in the nickname (empty when none).
 */
public class NickNameSensitiveResponse extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
