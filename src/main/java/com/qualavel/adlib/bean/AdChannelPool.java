/*
 * Public ad type, channel and probability fields; only adType also has a getter.
 */
package com.qualavel.adlib.bean;

import java.io.Serializable;

public class AdChannelPool implements Serializable {

    public String adType;
    public int channel;
    public double probability;

    public String getAdType() {
        return adType;
    }

}
