package com.qualavel.adlib.bean;

import com.jk.core.qjpsped.AdChannelBean;

import java.util.List;

/**
 * The ad configuration of one ad position (code): the channels to draw from and whether it may
 * show a splash ad (kp "1").
 */
public class AdConfig {
    private String code;
    private String kp;
    private List<AdChannelBean> configList;

    public String getCode() {
        return code;
    }

    public String getKp() {
        return kp;
    }

    public List<AdChannelBean> getConfigList() {
        return configList;
    }
}
