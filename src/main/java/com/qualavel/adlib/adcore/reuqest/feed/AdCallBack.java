package com.qualavel.adlib.adcore.reuqest.feed;

import com.qualavel.adlib.adcore.cache.AdEntity;

import java.util.List;

/**
 * AdRequest posts each of these callbacks onto the main looper.
 */
public interface AdCallBack {

    /**
     * 请求广告响应成功
     * @param adEntityLis Ad entity lis
     */
    void reqSuccess(List<AdEntity> adEntityLis);

    /**
     * 请求广告位失败
     * @param errorCode Error code
     * @param errorMsg  Error msg
     */
    void reqFail(int errorCode, String errorMsg);

    /**
     * 请求广告位超时
     */
    void reqTimeOut();
}
