package com.qualavel.adlib.adtest.model;

import com.jk.core.qjpsped.AdChannelBean;

/**
 * One row of the ad test screen: an ad position and one of its channels.
 */
public class AdTestBean {
    private String adPositionId;
    private AdChannelBean adChannelBean;

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public AdChannelBean getAdChannelBean() {
        return adChannelBean;
    }

    public void setAdChannelBean(AdChannelBean adChannelBean) {
        this.adChannelBean = adChannelBean;
    }
}
