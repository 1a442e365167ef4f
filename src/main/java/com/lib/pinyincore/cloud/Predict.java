package com.lib.pinyincore.cloud;

import com.lib.pinyincore.JavaCloudAssociativeItem;

import java.util.List;

/**
 * The candidates the cloud predicts after the preceding text cond.
 */
public class Predict {
    private String cond;
    private List<JavaCloudAssociativeItem> cands;

    public String getCond() {
        return cond;
    }

    public List<JavaCloudAssociativeItem> getCands() {
        return cands;
    }
}
