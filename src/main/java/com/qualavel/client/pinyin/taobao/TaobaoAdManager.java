/*
 * Fetches ad items for a typed keyword, turns each item not yet queued into an expression entry
 * and hands them to the one registered callback, at most three at a time. Entries go onto a
 * last-in-first-out queue backed by a concurrent deque, so the newest are offered first. Entries
 * the callback declines are put back and offered again after the next response or failure.
 * Successful results are dropped when no callback is set, so setTaobaoAdCallback should be called
 * before request.
 */
package com.qualavel.client.pinyin.taobao;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.share.bean.IMEExpressionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class TaobaoAdManager {

    private TaobaoAdCallback mCallback;

    /**
     * Created lazily by getInstance.
     */
    private static TaobaoAdManager mInstance;

    ConcurrentLinkedDeque<IMEExpressionData> deque = new ConcurrentLinkedDeque<>();
    /**
     * As a LIFO view, add pushes onto the front of the deque and poll takes from the front.
     */
    Queue<IMEExpressionData> queue = Collections.asLifoQueue(deque);

    /**
     * The inner null check keeps two racing threads from each building an instance.
     */
    public static TaobaoAdManager getInstance() {
        if (mInstance == null) {
            synchronized (TaobaoAdManager.class) {
                if (mInstance == null) {
                    mInstance = new TaobaoAdManager();
                }
            }
        }
        return mInstance;
    }

    private TaobaoAdManager() {

    }

    public void request(String keyWord) {
        // For example, "a" sends nothing while "ab" is sent; empty and over-20-character keywords
        // are skipped too.
        if(TextUtils.isEmpty(keyWord) || keyWord.length() < 2 || keyWord.length() > 20) return;
        NetUtils.getRequest(BaseApp.getContext(), Urls.getBaseUrl() + "/tbk", TaobaoAdBean.class,
                new NetUtils.OnGetNetDataListener() {

                    @Override
                    public HttpParams onParams(HttpParams params) {
                        params.put("content", keyWord);
                        return params;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        try {
                            TaobaoAdBean taobaoAdBean = (TaobaoAdBean) data;
                            if (mCallback != null) {
                                if (taobaoAdBean.data != null && !taobaoAdBean.data.isEmpty()) {
                                    for (TaobaoAdBean.Taobao taobao : taobaoAdBean.data) {
                                        // Skips ids already queued, so repeating a keyword does
                                        // not queue the same ad twice.
                                        if(!isExit(taobao.itemId)){
                                            IMEExpressionData expressionData = new IMEExpressionData();
                                            expressionData.itemType = IMEExpressionData.TYPE_TAOBAO_AD_EMOTION;
                                            expressionData.url = taobao.img;
                                            expressionData.taobaoLink = taobao.link;
                                            expressionData.imgId = taobao.itemId;
                                            expressionData.content = taobao.cacheContent;
                                            queue.add(expressionData);
                                        }
                                    }
                                    // Offers up to three of the newest entries, including ones
                                    // left over from earlier responses.
                                    handleQueue();
                                } else {
                                    // An empty response still offers entries left from earlier
                                    // requests.
                                    handleQueue();
                                }
                            }
                        } catch (Throwable e) {
                            // malformed responses are ignored
                        }
                    }

                    @Override
                    public void onFail(int code, String message, Object data) {
                        // A failed request likewise offers entries already queued.
                        handleQueue();
                    }
                });
    }

    /**
     * Synchronized so two responses cannot interleave polling and re-adding.
     */
    private synchronized void handleQueue() {
        if (!queue.isEmpty()) {
            List<IMEExpressionData> dataList = new ArrayList<>();
            // With five entries queued, the three most recently added are taken and two remain.
            for (int i = 0; queue.size() > 0 && i < 3; i++) {
                dataList.add(queue.poll());
            }
            if (dataList.isEmpty()) return;
            boolean isHandle = mCallback.onCallback(dataList);
            // Re-adding pushes each entry to the front, so a declined batch A, B, C is next polled
            // as C, B, A.
            if (!isHandle) {
                for (IMEExpressionData expressionData :
                        dataList) {
                    queue.add(expressionData);
                }
            }
        }
    }

    /**
     * Scans every queued entry and returns true on the first one whose imgId equals the given item
     * id.
     */
    private boolean isExit(String source){
        Iterator<IMEExpressionData> iterator = queue.iterator();
        while (iterator.hasNext()){
            IMEExpressionData expressionData = iterator.next();
            if(expressionData.imgId.equals(source)){
                return true;
            }
        }
        return false;
    }

    public void setTaobaoAdCallback(TaobaoAdCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Return true when the list was used; false puts the entries back in the queue.
     */
    public interface TaobaoAdCallback {
        boolean onCallback(List<IMEExpressionData> list);
    }
}
