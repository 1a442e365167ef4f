/*
 * Pairs the keyboard emotion view with its presenter. The presenter fetches, pages, sends and
 * reports emotions, and EmotionPresenter answers each fetch result with one call to either
 * showEmotion or showEmpty.
 */
package com.fennetec.presenter.keyboard;

import com.fennetec.modle.bean.EmotionBean;

import java.util.List;

public interface EmotionContract {

    interface View {
        /**
         * EmotionPresenter passes status 0 for first or refreshed keyboard loads, 1 for
         * word-search refreshes, 2 or 4 for appended pages, and 3 with a null list for a passive
         * keyboard fetch.
         */
        void showEmotion(List<EmotionBean> beans, boolean success, boolean highlight, boolean hasMore, int status);

        /**
         * code is the failing result code (0 or 2), 0 for an empty first load, or 2 for an empty
         * refresh or page; isEmpty is true for every empty result and also for failed word
         * pull-downs.
         */
        void showEmpty(boolean up, int code, boolean needHead, boolean isEmpty);
    }

    interface Presenter {
        /**
         * 拉取表情
         */
        void getEmotions(boolean passive);

        /**
         * 展示更多表情
         */
        void expandEmotion();

        /**
         * 发送表情
         */
        void postEmotion(EmotionBean emotionBean, int index);

        /**
         * 下拉表情刷新
         */
        void pullDownEmotions();

        /**
         * 上滑加载更多数据
         */
        void upDownEmotions();

        /**
         * 拉取查词表情
         */
        void getWordEmotions(String word, boolean passive);

        /**
         * 下拉查词刷新数据
         */
        void pullDownWordEmotion(String word);

        /**
         * 上滑加载更多查词数据
         */
        void upDownWordEmotion(String word);

        /**
         * 清除数据
         */
        void cleanData();

        /**
         * @param objects 上报参数
         */
        void handleBI(int code, String... objects);

        /**
         * 添加最近使用的表情
         * @param imgId 表情唯一标识
         * @param imgType 表情类型
         */
        void recordUsedEmotion(String imgId, String imgType);
    }
}
