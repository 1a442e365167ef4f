package com.qualavel.adlib.bean;

import java.util.List;

/**
 * The ad configuration of every ad position, as the raw default config and the stored server
 * config hold it.
 */
public class AdData {
    private List<AdConfig> data;

    public List<AdConfig> getData() {
        return data;
    }
}
