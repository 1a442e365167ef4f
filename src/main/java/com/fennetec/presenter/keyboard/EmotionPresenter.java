/*
 * Drives the keyboard emotion panel. Each action builds a callback, adjusts the page counter, then
 * asks EmotionApi or the static WordEmotionApi for a list. Callbacks treat codes 0 and 2 as
 * failure and send them to showEmpty, send empty or null lists there too, and otherwise call
 * showEmotion with flags and a status chosen per action. The regular and word-search flows share
 * one counter, mPageNum; non-passive getEmotions, pullDownEmotions, getWordEmotions and cleanData
 * reset it to 1. First loads, sends and handleBI report counts through CountUtil under group 53.
 */
package com.fennetec.presenter.keyboard;

import com.fennetec.KeyBoardContext;
import com.fennetec.modle.IFeedback;
import com.fennetec.modle.api.EmotionApi;
import com.fennetec.modle.api.WordEmotionApi;
import com.fennetec.modle.bean.EmotionBean;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;

import java.util.HashMap;
import java.util.List;

public class EmotionPresenter implements EmotionContract.Presenter {

    /**
     * Page last requested; starts at 1 and is raised before each load-more or word pull-down
     * request.
     */
    private int mPageNum = 1;
    EmotionContract.View mView;
    EmotionApi mApiService;

    /**
     * The view receives every callback result; the service handles the non-word fetches and the
     * click posts.
     */
    public EmotionPresenter(EmotionContract.View view, EmotionApi service) {
        mView = view;
        mApiService = service;
    }

    @Override
    public void getEmotions(boolean passive) {
        // A passive call sends no request: the view gets a null list with status 3, and neither
        // the page counter nor the click count is touched.
        if (passive) {
            mView.showEmotion(null, true, false, false, 3);
            return;
        }
        IFeedback<List<EmotionBean>> callback = new IFeedback<List<EmotionBean>>() {
            @Override
            public void feedback(int code, List<EmotionBean> emotionBeans) {

                // 0 和 2 表示请求失败
                if (code == 0 || code == 2) {
                    mView.showEmpty(false, code, false, false);
                    return;
                }
                // A successful but empty list shows the empty state with needHead and isEmpty both
                // true.
                if (emotionBeans.size() == 0) {
                    mView.showEmpty(false, 0, true, true);
                    return;
                }
                mView.showEmotion(emotionBeans, false, false, true, 0);

                HashMap<String, String> map = new HashMap<>();
                StringBuffer noList = new StringBuffer();
                StringBuffer imgIdsList = new StringBuffer();

                // Up to the first five shown items are reported, with positions and image ids each
                // joined by commas; e.g. beans a, b, c give candidateNo "0,1,2" and imgId "a,b,c"
                // once the substring drops the trailing comma.
                for (int i = 0; i < 5 && i < emotionBeans.size(); i++) {
                    noList.append(i);
                    noList.append(",");

                    String imgId = emotionBeans.get(i).getImgId();
                    imgIdsList.append(imgId);
                    imgIdsList.append(",");
                }

                String candidateNo = noList.toString();
                String imgIds = imgIdsList.toString();
                map.put("candidateNo", candidateNo.substring(0, candidateNo.length() - 1));
                map.put("imgId", imgIds.substring(0, imgIds.length() - 1));
                CountUtil.doShow(BaseApp.getContext(), 53, 445, map);
            }
        };
        // Reset before the request so that a following upDownEmotions asks for page 2.
        mPageNum = 1;
        // passive is always false here because the true case returned above.
        mApiService.getEmotions(passive, callback);
        CountUtil.doClick(BaseApp.getContext(), 53, 444);
    }

    @Override
    public void postEmotion(EmotionBean emotionBean, int index) {
        // The click is posted to the server only while word-emotion mode is off; the counts below
        // are recorded either way.
        if (!KeyBoardContext.getInstance().isWordEmotionOpen()) {
            mApiService.postEmotionClick(emotionBean.getImgId(), null);
        }
        HashMap<String, String> map = new HashMap<>();
        // candidateNo is 1-based here, so index 0 is reported as "1", unlike the 0-based positions
        // in the show report.
        map.put("candidateNo", (index + 1) + "");
        map.put("imgId", emotionBean.getImgId());
        CountUtil.doClick(BaseApp.getContext(), 53, 446, map);
        // Also records event 448 with type "2" through handleBI.
        handleBI(448, "2");
    }

    @Override
    public void pullDownEmotions() {
        IFeedback<List<EmotionBean>> callback = new IFeedback<List<EmotionBean>>() {
            @Override
            public void feedback(int code, List<EmotionBean> emotionBeans) {

                if (code == 0 || code == 2) {
                    mView.showEmpty(true, code, true, false);
                    return;
                }

                if (emotionBeans == null || emotionBeans.size() == 0) {
                    // An empty refresh is reported with code 2, the same code as a failure, but
                    // with isEmpty true.
                    mView.showEmpty(true, 2, true, true);
                    return;
                }

                mView.showEmotion(emotionBeans, true, true, true, 0);
            }
        };
        // A pull-down restarts paging at 1 and fetches with passive true; a result is shown with
        // success and highlight both true.
        mPageNum = 1;
        mApiService.getEmotions(true, callback);
    }

    @Override
    public void upDownEmotions() {
        IFeedback<List<EmotionBean>> callback = new IFeedback<List<EmotionBean>>() {
            @Override
            public void feedback(int code, List<EmotionBean> emotionBeans) {

                if (code == 0 || code == 2) {
                    mView.showEmpty(true, code, false, false);
                    return;
                }

                if (emotionBeans == null || emotionBeans.size() == 0) {
                    mView.showEmpty(true, 2, false, true);
                    return;
                }

                // Code 4 from the service is passed through as status 4; any other success becomes
                // status 2.
                if (code == 4) {
                    mView.showEmotion(emotionBeans, true, false, false, 4);
                } else {
                    mView.showEmotion(emotionBeans, true, false, false, 2);
                }
            }
        };
        // The page is advanced before the request; e.g. after a first load at 1, the first
        // load-more asks getEmotionMore for page 2.
        mPageNum++;
        mApiService.getEmotionMore(mPageNum, callback);
    }

    @Override
    public void getWordEmotions(String word, boolean passive) {
        IFeedback<List<EmotionBean>> callback = new IFeedback<List<EmotionBean>>() {
            @Override
            public void feedback(int code, List<EmotionBean> emotionBeans) {

                if (code == 0 || code == 2) {
                    // Failures echo passive as the up flag, so a passive word fetch fails the same
                    // way a refresh does.
                    mView.showEmpty(passive, code, false, false);
                    return;
                }

                // A non-passive word search shows the first result set and reports up to four
                // items, one fewer than the keyboard load.
                if (!passive) {
                    if (emotionBeans == null || emotionBeans.size() == 0) {
                        mView.showEmpty(passive, 0, false, true);
                        return;
                    }

                    mView.showEmotion(emotionBeans, false, true, true, 0);

                    HashMap<String, String> map = new HashMap<>();
                    StringBuffer noList = new StringBuffer();
                    StringBuffer imgIdsList = new StringBuffer();

                    for (int i = 0; i < 4 && i < emotionBeans.size(); i++) {
                        noList.append(i);
                        noList.append(",");

                        String imgId = emotionBeans.get(i).getImgId();
                        imgIdsList.append(imgId);
                        imgIdsList.append(",");
                    }

                    String candidateNo = noList.toString();
                    String imgIds = imgIdsList.toString();
                    map.put("candidateNo", candidateNo.substring(0, candidateNo.length() - 1));
                    map.put("imgId", imgIds.substring(0, imgIds.length() - 1));
                    CountUtil.doShow(BaseApp.getContext(), 53, 445, map);
                    return;
                }

                // A passive word fetch shows its results with status 1 and hasMore false.
                if (emotionBeans == null || emotionBeans.size() == 0) {
                    mView.showEmpty(passive, 2, true, true);
                    return;
                }

                mView.showEmotion(emotionBeans, true, true, false, 1);
            }
        };
        // Word searches start from page 1 of the shared counter.
        mPageNum = 1;
        WordEmotionApi.getWordEmotions(word, mPageNum, callback);
    }

    @Override
    public void pullDownWordEmotion(String word) {
        IFeedback<List<EmotionBean>> callback = new IFeedback<List<EmotionBean>>() {
            @Override
            public void feedback(int code, List<EmotionBean> emotionBeans) {

                if (code == 0 || code == 2) {
                    // Failures here are reported with needHead and isEmpty both true.
                    mView.showEmpty(true, code, true, true);
                    return;
                }

                if (emotionBeans == null || emotionBeans.size() == 0) {
                    mView.showEmpty(true, 2, true, true);
                    return;
                }

                mView.showEmotion(emotionBeans, true, true, false, 1);
            }
        };
        // Unlike pullDownEmotions, a word pull-down advances the shared counter instead of
        // resetting it, so each pull-down fetches the next page of results for the word.
        mPageNum++;
        WordEmotionApi.getWordEmotions(word, mPageNum, callback);
    }

    @Override
    public void upDownWordEmotion(String word) {
        IFeedback<List<EmotionBean>> callback = new IFeedback<List<EmotionBean>>() {
            @Override
            public void feedback(int code, List<EmotionBean> emotionBeans) {

                if (code == 0 || code == 2) {
                    mView.showEmpty(true, code, false, false);
                    return;
                }

                if (emotionBeans == null || emotionBeans.size() == 0) {
                    mView.showEmpty(true, 2, false, true);
                    return;
                }

                if (code == 4) {
                    mView.showEmotion(emotionBeans, true, false, false, 4);
                } else {
                    mView.showEmotion(emotionBeans, true, false, false, 2);
                }
            }
        };
        // Uses the same counter as the word pull-down, so both kinds of call move through the
        // pages together.
        mPageNum++;
        WordEmotionApi.getWordEmotions(word, mPageNum, callback);
    }

    @Override
    public void expandEmotion() {

    }

    @Override
    public void cleanData() {
        // Resets only the page counter; the view's list is not touched here.
        mPageNum = 1;
    }

    @Override
    public void handleBI(int code, String... objects) {
        HashMap<String, String> map = new HashMap<>();
        // Only events 447 and 448 are recorded, and each reads objects[0] as its type, so callers
        // must pass at least one value; other codes send nothing.
        switch (code) {
            case 447:
                map.put("type", objects[0]);
                CountUtil.doClick(BaseApp.getContext(), 53, 447, map);
                break;

            case 448:
                map.put("type", objects[0]);
                CountUtil.doClick(BaseApp.getContext(), 53, 448, map);
                break;
        }
    }


    @Override
    public void recordUsedEmotion(String imgId, String imgType) {
        // Posts imgId and imgType to the recently used endpoint through CQRequestTool; success and
        // failure are both ignored, so callers get no result.
        CQRequestTool.recordEmotionRecentlyUsed(BaseApp.getContext(), BaseResponse.class,
                new NetUtils.OnPostNetDataListener() {
                    @Override
                    public HashMap<String, Object> onParams(HashMap params) {
                        params.put("imgId", imgId);
                        params.put("imgType", imgType);
                        return params;
                    }

                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFail(int code, String message, Object data) {

                    }

                });
    }
}
