/*
 * Forwards each collection-panel request to an ExpressionModleImpl built from the given context,
 * passing the caller's listener straight through. Only the recently-used query wraps the listener.
 * On success the wrapper first stores the returned emotion list through ExpressionUtily and then
 * hands the same object to the caller. Failures pass through untouched.
 */
package com.fennetec.presenter.keyboard;

import android.content.Context;

import com.fennetec.modle.ExpressionModleImpl;
import com.fennetec.modle.IExpressionModle;
import com.fennetec.modle.response.EmotionResponse;
import com.fennetec.utily.ExpressionUtily;

import common.support.net.IGetResultListener;

/**
 * The keyboard's collection panel requests, through the expression model; the recently used list
 * is also kept for showing when a later query fails.
 */
public class CollectEmotionPresenterImp implements ICollectEmotionPresenter {
    private final Context context;
    private final IExpressionModle expressionModle;

    public CollectEmotionPresenterImp(Context context) {
        this.context = context;
        this.expressionModle = new ExpressionModleImpl(context);
    }

    @Override
    public void getEmotionCollectList(IGetResultListener listener, int page) {
        expressionModle.getEmotionCollectList(listener, page);
    }

    @Override
    public void getEmotionAlbumDetail(long albumId, IGetResultListener listener) {
        expressionModle.getEmotionAlbumDetail(albumId, listener);
    }

    @Override
    public void queryRecentlyUsedEmotions(IGetResultListener listener) {
        // The save runs before the caller's success, so the stored recently-used list is updated
        // from the same response the caller is about to see.
        expressionModle.queryRecentlyUsedEmotions(new IGetResultListener() {
            @Override
            public void success(Object object) {
                // A response of another type, or one with null data, skips the save and leaves the
                // previously stored list in place, but is still passed on.
                if (object instanceof EmotionResponse && ((EmotionResponse) object).getData() != null) {
                    ExpressionUtily.getInstance().saveRecentlyUsedEmotions(context, ((EmotionResponse) object).getData());
                }
                listener.success(object);
            }

            @Override
            public void fial(Object object) {
                listener.fial(object);
            }
        });
    }

    @Override
    public void recordUsedEmotion(String imgId, String imgType, IGetResultListener listener) {
        expressionModle.recordUsedEmotion(imgId, imgType, listener);
    }
}
