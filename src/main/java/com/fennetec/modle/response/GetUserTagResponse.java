package com.fennetec.modle.response;

import java.util.List;

import common.support.model.BaseResponse;

/**
 * Answer of the user tag endpoint: the user's tags.
 */
public class GetUserTagResponse extends BaseResponse {
    public List<String> data;
}
