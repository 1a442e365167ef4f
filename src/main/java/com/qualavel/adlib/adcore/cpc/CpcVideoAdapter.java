/*
 * Only holds an AdChannelBean through a plain getter and setter, with no other behaviour.
 */
package com.qualavel.adlib.adcore.cpc;

import com.qualavel.adlib.bean.AdChannelBean;

public class CpcVideoAdapter {

    private AdChannelBean adChannelBean;

    public AdChannelBean getAdChannelBean() {
        return adChannelBean;
    }

    public void setAdChannelBean(AdChannelBean adChannelBean) {
        this.adChannelBean = adChannelBean;
    }
}
