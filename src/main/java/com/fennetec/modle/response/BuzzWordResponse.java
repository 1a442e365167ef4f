package com.fennetec.modle.response;

import java.util.List;

import common.support.model.BaseResponse;

/**
 * Answer of the buzzword endpoint: the buzzwords.
 */
public class BuzzWordResponse extends BaseResponse {
    public List<String> data;
}
