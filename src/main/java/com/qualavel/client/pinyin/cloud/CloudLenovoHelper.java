/*
 * Posts the typed text to the cloud association service and forwards the predicted text, with its
 * request counter, to the caller's callback. Replies arriving more than 500 ms after the latest
 * post are reported as a timeout and discarded. A missing data payload or a network failure is
 * reported as a failure. A null response reaches no callback at all.
 */
package com.qualavel.client.pinyin.cloud;

import com.lib.pinyincore.CQAppRequestTool;
import com.lib.pinyincore.ClondLenovoInput;
import com.lib.pinyincore.OnCloudLenovoCandidate;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.net.NetUtils;

/**
 * 云联想Helper
 */
@Deprecated
public class CloudLenovoHelper {

	private static volatile CloudLenovoHelper cloudInputHelper;
	public static CloudLenovoHelper getInstance() {
		if (cloudInputHelper == null) {
			synchronized (CloudLenovoHelper.class) {
				if (cloudInputHelper == null) {
					cloudInputHelper = new CloudLenovoHelper();
				}
			}
		}
		return cloudInputHelper;
	}
	/** 
	 * 接口最多允许500毫秒返回
	 */
	private static final int CLOUND_LENOVO_REQUEST_TIME_OUT=500;

	private long requestTime=0;//请求时间
	
	private CloudLenovoHelper() {

	}

	/**
	 * 请求
	 */
	public void postCloundLnovo(String inputText, int requestCounter, final OnCloudLenovoCandidate onCloudLenovoCandidate) {
		// Shared by all calls, so a newer post resets the clock used for older replies: posts at
		// 1000 and 1400 with the first reply at 1600 measure 200 ms and pass.
		requestTime=System.currentTimeMillis();
		new StringBuilder("request time: ").append(requestTime);
		CQAppRequestTool.postCloudLenovoInput(BaseApp.getContext(), inputText, requestCounter, ClondLenovoInput.class,new NetUtils.OnGetNetDataListener() {
			@Override
			public void onSuccess(Object response) {
				ClondLenovoInput inputData = (ClondLenovoInput) response;
				if (inputData != null) {
					if(inputData.data!=null) {
						if(requestTime>0) {//判断是否超过指定时间
							new StringBuilder("response time: ").append(System.currentTimeMillis()).append(";pre request time:").append(requestTime);
							// Example: a post at 1000 and a reply at 1501 give 501, which exceeds
							// 500 and drops the reply.
							if(System.currentTimeMillis()-requestTime>CLOUND_LENOVO_REQUEST_TIME_OUT) {
								if(onCloudLenovoCandidate!=null) {
									onCloudLenovoCandidate.onReceiverCloudCandidateDataTimeOut();
								}
								return;//直接忽略掉接口返回
							}
						}
						if(onCloudLenovoCandidate!=null) {
							new StringBuilder("response data:").append(inputData.data.predict);
							new StringBuilder("response count:").append(inputData.data.requestCounter);
							onCloudLenovoCandidate.onReceiverCloudCandidateData(inputData.data.requestCounter,inputData.data.predict);
						}
					}else {
						if(onCloudLenovoCandidate!=null) {
							onCloudLenovoCandidate.onReceiverCloudCandidateDataFail();
						}
					}
				}
			}

			@Override
			public void onFail(int code, String msg, Object response) {
				new StringBuilder("request onFail code=").append(code).append(";msg=").append(msg);
				if(onCloudLenovoCandidate!=null) {
					onCloudLenovoCandidate.onReceiverCloudCandidateDataFail();
				}
			}

			@Override
			public HttpParams onParams(HttpParams params) {
				return params;
			}
		});
	}
}
