/*
 * Fetches recommended emotions over HTTP, pages through them in memory, reports which image ids
 * were shown, and records clicks. getEmotions stores a 200 response in the static emotionBeanList
 * and in ExpressionUtily's persisted cache, then hands back at most the first 16 items.
 * getEmotionMore only slices that static list, so it returns nothing until getEmotions has
 * succeeded in this process. When the request fails or returns another code, getEmotions falls
 * back to the persisted cache. Callers get results through IFeedback with a status (1 data, 0
 * none, 4 last page, 2 refused click), and shown items are reported through CountUtil.doShow as
 * comma-joined image ids.
 */
package com.fennetec.modle.api;

import com.fennetec.modle.IFeedback;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.response.EmotionResponse;
import com.fennetec.utily.ExpressionUtily;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.utils.CountUtil;

import java.util.HashMap;
import java.util.List;

/**
 * desc: 表情API  网络请求类
 */

public class EmotionApi {
    static final String TAG = "EmotionApi";

    /**
     * Set only by a 200 response in getEmotions and read by getEmotionMore; being static, it is
     * shared by every EmotionApi instance and outlives any one of them.
     */
    static List<EmotionBean> emotionBeanList; // 表情列表

    /**
     * 获取表情更多
     *
     * @param pageNum    页码
     * @param callFeedback
     */
    public void getEmotionMore(int pageNum, IFeedback callFeedback) {
        List<EmotionBean> data = null;

        try {
            // With no cached list nothing happens, not even a callback, so a caller gets no reply
            // before getEmotions has filled the list.
            if (null != emotionBeanList && emotionBeanList.size() > 0) {
                // Pages hold 16 items and start at 1, so page p covers indexes (p-1)*16 up to
                // p*16. With 20 cached items, page 1 gives indexes 0 to 15 with status 1, and page
                // 2 asks for 16 to 31, runs past the end and gets the last 4 with status 4.
                int startIndex = 0;
                if (pageNum == 1) {
                    startIndex = 0;
                } else {
                    startIndex = (pageNum - 1) * 16;
                }
                int endIndex = pageNum * 16;

                int status = 0;
                // Status 4 tells the caller this slice reaches the end of the list and there are
                // no more pages.
                if (endIndex > emotionBeanList.size()) {
                    status = 4;
                    //已全部加载
                    data = emotionBeanList.subList(startIndex, emotionBeanList.size());
                } else if (startIndex < emotionBeanList.size()) {
                    //能从缓存中读出数据
                    data = emotionBeanList.subList(startIndex, endIndex);
                    status = 1;
                }

                if (callFeedback != null)
                    callFeedback.feedback(status, data);

                // Reporting runs after the callback and only for a non-empty slice, so only the
                // items actually handed out are counted as shown.
                if (null != data && data.size() > 0) {
                    {
                        HashMap<String, String> hashMap = new HashMap<>();
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < data.size(); i++) {
                            EmotionBean categoryEmotionBean = data.get(i);
                            buffer.append(categoryEmotionBean.getImgId());
                            buffer.append(",");
                        }
                        String emojiItemIds = buffer.toString();
                        // Drops the trailing comma, turning "a,b," into "a,b"; the non-empty check
                        // above guarantees at least one comma.
                        hashMap.put("imgId", emojiItemIds.substring(0, emojiItemIds.length() - 1));
                        CountUtil.doShow(BaseApp.getContext(), 53, 445, hashMap);
                    }
                }

            }
        } catch (Exception e) {
            // Any exception is only printed; if it happens before the callback, the caller hears
            // nothing.
            e.printStackTrace();
        }
    }

    /**
     * 获取表情列表
     *
     * @param isShowMore 为true时上报全部表情，否则从第5个开始上报
     * @param feedback
     */
    public void getEmotions(final boolean isShowMore, final IFeedback feedback) {
        final String url = Urls.getEmotionUrl() + "/v1/recommend/screen";
        NetUtils.getRequest(url, EmotionResponse.class, new NetUtils.OnGetNetDataListener() {

            @Override
            public void onSuccess(Object o) {
                // feedback is called without a null check in every branch of this listener, so
                // callers must pass one.
                EmotionResponse response = (EmotionResponse) o;
                if (response.getCode() == 200) {
                    // Replaces the shared list that getEmotionMore pages through, and persists it
                    // so later failures can fall back to it.
                    emotionBeanList = response.getData();
                    //保存到缓存中
                    ExpressionUtily.getInstance().saveEmotionCacheList(BaseApp.getContext(), emotionBeanList);
                    List<EmotionBean> emotionBeans = null;
                    // size > 15 means at least 16 items, so the first page is exactly 16, matching
                    // page 1 of getEmotionMore; shorter lists are passed whole.
                    if (null != emotionBeanList && emotionBeanList.size() > 15)
                        emotionBeans = emotionBeanList.subList(0, 16);
                    else
                        emotionBeans = emotionBeanList;

                    //回调
                    feedback.feedback(1, emotionBeans);
                    //曝光流水上报
                    showEmotionTip(isShowMore, emotionBeans);
                } else {
                    //从缓存中获取数据
                    List<EmotionBean> emotionBeans = ExpressionUtily.getInstance().getCachedEmotion(BaseApp.getContext());
                    // On a non-200 code the persisted list is passed whole rather than cut to 16,
                    // with status 1; if nothing is cached the caller gets status 0 and null.
                    if (null != emotionBeans && emotionBeans.size() > 0) {
                        feedback.feedback(1, emotionBeans);
                        //曝光流水上报
                        showEmotionTip(isShowMore, emotionBeans);
                    } else {
                        feedback.feedback(0, null);
                    }
                }
            }


            // A network failure takes the same cache fallback as a non-200 code.
            @Override
            public void onFail(int statusCode, String errorMsg, Object errorDetail) {
                //从缓存中获取数据
                List<EmotionBean> emotionBeans = ExpressionUtily.getInstance().getCachedEmotion(BaseApp.getContext());
                if (null != emotionBeans && emotionBeans.size() > 0) {
                    feedback.feedback(1, emotionBeans);
                    //曝光流水上报
                    showEmotionTip(isShowMore, emotionBeans);
                } else {
                    feedback.feedback(0, null);
                }
            }


            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }


    //表情曝光流水上报
    public void showEmotionTip(boolean isShowMore, List<EmotionBean> data) {
        try {
            if (null != data && data.size() > 0) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                StringBuffer buffer = new StringBuffer();
                int start = 0;
                // Unless isShowMore is set, the first four items are left out; with 16 items and
                // isShowMore false, the ids of items 4 to 15, twelve in all, are reported.
                if (isShowMore) {
                    start = 0;
                } else {
                    start = 4;
                }
                for (int i = start; i < data.size(); i++) {
                    EmotionBean categoryEmotionBean = data.get(i);
                    buffer.append(categoryEmotionBean.getImgId());
                    buffer.append(",");
                }
                String emojiItemIds = buffer.toString();
                // When the start is at or past the end of the list, the buffer stays empty,
                // substring(0, -1) throws, and the catch below drops the report.
                hashMap.put("imgId", emojiItemIds.substring(0, emojiItemIds.length() - 1));
                CountUtil.doShow(BaseApp.getContext(), 53, 445, hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 表情的点击量递增
     *
     * @param imgId
     * @param feedback
     */
    public void postEmotionClick(final String imgId, final IFeedback feedback) {
        // imgId is appended to the query string as given and is also added as a request parameter
        // by onParams.
        final String url = Urls.getEmotionUrl() + "/v1/recommend/clicking/increase?imgId=" + imgId;
        NetUtils.getRequest(url, BaseResponse.class, new NetUtils.OnGetNetDataListener() {

            @Override
            public void onSuccess(Object o) {
                BaseResponse response = (BaseResponse) o;
                // Status 1 with the server message on a 200 code, 2 with the message on any other
                // code, and 0 with null on network failure; here a null feedback is allowed.
                if (response.getCode() == 200) {
                    if (feedback != null) {
                        feedback.feedback(1, response.getMessage());
                    }
                } else {
                    if (feedback != null) {
                        feedback.feedback(2, response.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String errorMsg, Object errorDetail) {
                if (feedback != null) {
                    feedback.feedback(0, null);
                }
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                params.put("imgId", imgId);
                return params;
            }
        });
    }

}
