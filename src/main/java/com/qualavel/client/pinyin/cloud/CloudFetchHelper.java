/*
 * Sends cloud prediction requests for the current input and candidates, and passes each result,
 * failure or timer tick to one shared listener. requestCloudFetch stamps every request with the
 * current time and keeps that stamp in requestCounter. Replies and failures of older requests are
 * dropped by comparing their stamps against it. CloudFetchTimer is a Handler that, after a delay,
 * tells the same listener with the level "1". The listener must be set before a result arrives, or
 * the result is discarded.
 */
package com.qualavel.client.pinyin.cloud;

import android.os.Handler;

import com.lib.pinyincore.CQAppRequestTool;
import com.lib.pinyincore.cloud.CloudFetchData;
import com.lib.pinyincore.cloud.CloudFetchResponse;
import com.lzy.okgo.model.HttpParams;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;

import common.support.base.BaseApp;
import common.support.net.NetUtils;

public class CloudFetchHelper {

    public static final String TAG = "CloudFetchHelper";

    private static volatile CloudFetchHelper fetchHelper;
    private OnCloudFetchDataListener onCloudFetchDataListener;
    private long requestCounter; //请求联想的计数器，服务端会原封不动返回

    /**
     * Lazily builds the single instance with double-checked locking; the volatile field lets
     * threads that skip the lock see the built object.
     */
    public static CloudFetchHelper getInstance() {
        if (fetchHelper == null) {
            synchronized (CloudInputHelper.class) {
                if (fetchHelper == null) {
                    fetchHelper = new CloudFetchHelper();
                }
            }
        }
        return fetchHelper;
    }


    public void setOnCloudFetchDataListener(OnCloudFetchDataListener onCloudFetchDataListener) {
        this.onCloudFetchDataListener = onCloudFetchDataListener;
    }

    private CloudFetchHelper() {
    }

    /**
     * Created together with the helper, so its Handler binds to the Looper of the thread that
     * first calls getInstance; a thread without a Looper makes that construction throw.
     */
    public CloudFetchTimer cloudFetchTimer = new CloudFetchTimer();

    /**
     * A newer call overwrites requestCounter before older replies return, so only the latest
     * request can reach the listener; two calls in the same millisecond share one stamp.
     */
    public void requestCloudFetch(String input, String cands, String predictLever) {
        requestCounter = System.currentTimeMillis();
        final long sentCounter = requestCounter;
        InputEveryStatusMananger.getInstance().cloudAssociateRequestCount++;
        CQAppRequestTool.postCloudThinkFetch(BaseApp.getContext(), CloudFetchResponse.class, input, cands, predictLever, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object response) {
                CloudFetchResponse baseResponse = (CloudFetchResponse) response;
                if (baseResponse != null) {
                    if (onCloudFetchDataListener != null) {
                        CloudFetchData data = baseResponse.getData();
                        if (data != null) {
                            // For example, stamps 1000 then 1050: a reply carrying 1000 that
                            // arrives after the second call fails this test and is ignored.
                            if (requestCounter == data.getRequestCounter()) {
                                onCloudFetchDataListener.cloudFetchCallBack(data);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object response) {
                // Only a failure of the latest request reaches the listener.
                if (onCloudFetchDataListener != null && requestCounter == sentCounter) {
                    onCloudFetchDataListener.cloudFetchFail(msg);
                }
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        }, requestCounter);
    }

    public class CloudFetchTimer extends Handler implements Runnable {
        private boolean mTimerPending = false;

        CloudFetchTimer() {
        }

        /**
         * Cancels any pending run first, so only the delay of the last startTimer call fires.
         */
        public void startTimer(long delayInMillis) {
            cloudFetchTimer.removeTimer();
            postDelayed(this, delayInMillis);
            mTimerPending = true;
        }

        /**
         * Returns true only when a run was still pending and got removed.
         */
        boolean removeTimer() {
            if (mTimerPending) {
                mTimerPending = false;
                removeCallbacks(this);
                return true;
            }
            return false;
        }

        /**
         * Clears the pending flag after notifying, so a later removeTimer returns false.
         */
        @Override
        public void run() {
            if (onCloudFetchDataListener != null) {
                onCloudFetchDataListener.cloudFetchTimerCallBack("1");
            }
            mTimerPending = false;

        }
    }

    public interface OnCloudFetchDataListener {
        void cloudFetchCallBack(CloudFetchData data);

        void cloudFetchFail(String msg);

        void cloudFetchTimerCallBack(String predictLever);
    }
}
