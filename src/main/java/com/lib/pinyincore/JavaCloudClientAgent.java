/*
 * Turns a cloud-input request into an HTTP call and hands the reply to a listener. setContext and
 * setListener must run first: postCloud does nothing without a context, and replies are dropped
 * without a listener. Both RequestCloud overloads pass the same gate before postCloud runs: the
 * remote config flag clouldAssociateShow must equal 1. Each posted request stamps the static
 * requestCloudInput time and sends that time with the request; all instances share it.
 */
package com.lib.pinyincore;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.cloud.CloudInputHelper;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;

import common.support.net.NetUtils;
import common.support.utils.ConfigUtils;

public class JavaCloudClientAgent {
    public static final String TAG = JavaCloudClientAgent.class.getName();

    /**
     * 记录云端请求时间
     */
    public static long requestCloudInput = 0;

    /**
     * Must be the PinyinIME service, because postCloud casts it to PinyinIME to read the preceding
     * input string.
     */
    private Context context;
    private CloudInputHelper.OnCloudDataListener onGetNetDataListener;
    
    public void setContext(Context context){
        this.context = context;
    }
    
    public void setListener(CloudInputHelper.OnCloudDataListener onGetNetDataListener){
    	this.onGetNetDataListener = onGetNetDataListener;
    }
    
    public void RequestCloud(int index1, int index2, boolean z, String input, String s2, String s3, String correctStr, int correctValue) {
        int clouldAssociateShow = 0;
        // With no config loaded the flag stays 0, so no request is sent.
        if(ConfigUtils.getConfig() != null) {
            clouldAssociateShow = ConfigUtils.getConfig().clouldAssociateShow;
        }
        if(clouldAssociateShow == 1) {
            postCloud(index1, index2, z, input, s2, s3, correctStr, correctValue);
        }
    }
    
    public void RequestCloud(int index1, int index2, boolean z, String input, String s2, String s3, String correctStr, int correctValue,boolean isFuzzyMake) {
        int clouldAssociateShow = 0;
        if(ConfigUtils.getConfig() != null) {
            clouldAssociateShow = ConfigUtils.getConfig().clouldAssociateShow;
        }
        if(clouldAssociateShow == 1) {
            postCloud(index1, index2, z, input, s2, s3, correctStr, correctValue);
        }
	}

    /**
     * @param input 输入的字符串
     * @param correctStr 纠错的字符串
     * @param correctValue 纠错量
     */
    public void postCloud(int type, int index2, boolean z, String input, String s2, String s3, String correctStr, int correctValue) {
        if(context != null) {
            // Counts every request sent, on the shared status manager singleton.
            InputEveryStatusMananger.getInstance().inputQueryNums++;
            requestCloudInput = System.currentTimeMillis();
            // Gets the preceding input string from the status manager. The cast throws
            // ClassCastException if the context is not a PinyinIME.
            String preInputStr = InputEveryStatusMananger.getInstance().updatePreInputStr((PinyinIME) context, 1);
            new StringBuilder().append("correctString::").append(correctStr).append("::correctValue::").append(correctValue).toString();
            // The reply is parsed as CloudInput, and the timestamp stored just above goes with the
            // request.
            CQAppRequestTool.postCloudInput(context, CloudInput.class, input, preInputStr, correctStr, correctValue, new NetUtils.OnGetNetDataListener() {
                @Override
                public void onSuccess(Object data) {
                    if (onGetNetDataListener != null) {
                        CloudInput cloudInput = (CloudInput) data;
                        if (cloudInput != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("cloudInput: ").append(cloudInput.data.hz).append(" === ").append(cloudInput.data.hz1);
                            // Passes the input captured when the request was made, not the current
                            // input, so the listener can match the reply to what was typed.
                            onGetNetDataListener.cloudCallBack(input, cloudInput.data);
                        }
                    }
                }

                // A failed request calls nothing, so the listener gets no reply for that input.
                @Override
                public void onFail(int code, String msg, Object t) {
                }

                @Override
                public HttpParams onParams(HttpParams params) {
                    return params;
                }
            }, requestCloudInput);
        }
    }

    /**
     * Cancelling is left to the listener; with no listener this does nothing.
     */
    public void CancelRequest(){
        if(onGetNetDataListener != null) onGetNetDataListener.cancelCloudRequest();
    }
}
