package com.fennetec.modle.response;

import java.util.List;

import common.support.model.BaseResponse;

/**
 * Answer of /sensitiveword/detect: the sensitive words found.
 */
public class SensitiveWordResponse extends BaseResponse {
    public List<String> data;
}
