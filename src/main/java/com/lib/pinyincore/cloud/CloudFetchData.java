package com.lib.pinyincore.cloud;

import java.util.List;

/**
 * The cloud predictions, with the counter of the request they answer (older answers are dropped).
 */
public class CloudFetchData {
    private long requestCounter;
    private List<Predict> predict;

    public long getRequestCounter() {
        return requestCounter;
    }

    public List<Predict> getPredict() {
        return predict;
    }
}
