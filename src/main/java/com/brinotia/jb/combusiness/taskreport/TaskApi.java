/*
 * Sends the /pastime requests through NetUtils, building each URL from Urls.getBaseUrl() and using
 * the BaseApp context. The three report methods parse answers as BaseResponse, and the other three
 * GETs parse into the class the caller names. Every call goes through getRequest or postRequest,
 * so a subclass that overrides those two changes the transport for every endpoint.
 */
package com.brinotia.jb.combusiness.taskreport;

import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.NetUtils;
import common.support.net.Urls;

public class TaskApi {
    public void reportEntertainmentVisit() {
        // Sends no parameters and ignores both failure and success, so nothing reaches a caller.
        getRequest(Urls.getBaseUrl() + "/pastime/visit", BaseResponse.class,
                new NetUtils.OnGetNetDataListener() {
                    @Override
                    public HttpParams onParams(HttpParams params) {
                        return params;
                    }

                    @Override
                    public void onFail(int code, String message, Object o) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                    }
                }
        );
    }

    /**
     * The listener's onParams fills in the POST body, and the same listener receives the result;
     * this class adds nothing to it.
     */
    public void reportEntertainmentTime(NetUtils.OnPostNetDataListener listener) {
        postRequest(Urls.getBaseUrl() + "/pastime/time", BaseResponse.class,
                listener
        );
    }

    public <T> void reportEntertainmentClick(NetUtils.OnPostNetDataListener listener) {
        postRequest(Urls.getBaseUrl() + "/pastime/click", BaseResponse.class,
                listener
        );
    }

    public <T> void receiveTaskReward(Class<T> clazz, NetUtils.OnGetNetDataListener listener) {
        getRequest(Urls.getBaseUrl() + "/pastime/coin", clazz, listener);
    }

    public <T> void getTaskList(Class<T> clazz, NetUtils.OnGetNetDataListener listener) {
        getRequest(Urls.getBaseUrl() + "/pastime/task", clazz, listener);
    }

    public <T> void getRewardNum(Class<T> clazz, NetUtils.OnGetNetDataListener listener) {
        getRequest(Urls.getBaseUrl() + "/pastime/status", clazz, listener);
    }

    protected<T> void getRequest(String url, Class<T> clazz, NetUtils.OnGetNetDataListener listener) {
        NetUtils.getRequest(BaseApp.getContext(), url, clazz, listener);
    }

    protected <T> void postRequest(String url, Class<T> clazz, NetUtils.OnPostNetDataListener listener) {
        NetUtils.postRequest(BaseApp.getContext(), url, clazz, listener);
    }
}
