package com.qualavel.adlib.bean;

import java.util.List;

import common.support.model.BaseResponse;

/**
 * The ad configuration of every ad position, as the raw default config and the stored server
 * config hold it, and as the server's answer of /ad/ad.
 */
public class AdData extends BaseResponse {
    private List<AdConfig> data;

    public List<AdConfig> getData() {
        return data;
    }
}
