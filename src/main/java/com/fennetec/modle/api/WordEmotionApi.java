/*
 * Searches emotions by keyword, asking for ten results per page through
 * CQRequestTool.requestTempletList. Each non-empty page's image ids are reported through
 * CountUtil.doShow. Callers get status 1 with the list on a 200 code, 2 with null on another code
 * or on an exception while handling the response, and 0 with null when the request fails.
 */
package com.fennetec.modle.api;

import com.fennetec.modle.IFeedback;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.modle.response.EmotionResponse;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 文字搜索表情的
 */
public class WordEmotionApi {

    /**
     * 获取表情列表
     *
     * @param pageNum  页码
     * @param feedback 表情列表 回调
     */
    public static void getWordEmotions(final String word, final int pageNum, final IFeedback feedback) {
        CQRequestTool.requestTempletList(BaseApp.getContext(), EmotionResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                params.put("keyword", word);
                // page is passed through as given; the fixed size of 10 sets how many results each
                // page asks for.
                params.put("page", pageNum);
                params.put("size", 10);
                return params;
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    EmotionResponse response = (EmotionResponse) o;
                    List<EmotionBean> data = response.getData();
                    new StringBuilder("api data:").append(data);
                    if (response.getCode() == 200) {
                        // Unlike the other branches this call has no null check, so feedback must
                        // be non-null for results to arrive.
                        feedback.feedback(1, data);

                        if (null != data && !data.isEmpty()) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            StringBuffer buffer = new StringBuffer();
                            for (EmotionBean categoryEmotionBean : data) {
                                buffer.append(categoryEmotionBean.getImgId());
                                buffer.append(",");
                            }
                            String emojiItemIds = buffer.toString();
                            // The non-empty check guarantees at least one trailing comma to strip,
                            // so "a,b," becomes "a,b".
                            hashMap.put("imgId", emojiItemIds.substring(0, emojiItemIds.length() - 1));
                            CountUtil.doShow(BaseApp.getContext(), 53, 445, hashMap);//表情曝光流水上报
                        }
                    } else {
                        if (feedback != null) {
                            feedback.feedback(2, null);
                        }
                    }
                } catch (Exception e) {
                    // Casting or reading errors from the response land here and are reported as
                    // status 2.
                    if (feedback != null) {
                        feedback.feedback(2, null);
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String errorMsg, Object errorDetail) {
                // Transport failures give status 0, separate from the status 2 used for a bad
                // server code.
                if (feedback != null) {
                    feedback.feedback(0, null);
                }
            }
        });
    }
}
