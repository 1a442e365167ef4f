/*
 * Serializable holder of three strings: probability, dspPositionCode and requests, each with a
 * getter and setter.
 */
package com.qualavel.adlib.bean;

import java.io.Serializable;

public class AdPositionBean implements Serializable {

    /**
     * probability and requests are stored as text; nothing here parses or checks them.
     */
    private String probability;
    private String dspPositionCode;
    private String requests;

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getDspPositionCode() {
        return dspPositionCode;
    }

    public void setDspPositionCode(String dspPositionCode) {
        this.dspPositionCode = dspPositionCode;
    }

    public String getRequests() {
        return requests;
    }

    public void setRequests(String requests) {
        this.requests = requests;
    }
}
