/*
 * Response body whose data carries a receive status and the time of the last receipt.
 */
package com.brinotia.jb.hybrids.bean;

import common.support.model.BaseResponse;

public class KeyTimeRewardResponse extends BaseResponse{

    public TimeRewardRedData data;


    public class TimeRewardRedData {
        public int receiveStatus;
        public long lastReceiveTime;
    }
}
