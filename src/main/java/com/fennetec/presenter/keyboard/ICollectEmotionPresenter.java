/*
 * Requests the keyboard's collection panel makes. Each reports its outcome to the given listener's
 * success or fial.
 */
package com.fennetec.presenter.keyboard;

import common.support.net.IGetResultListener;

/**
 * Requests of the keyboard's collection panel.
 */
public interface ICollectEmotionPresenter {

    void getEmotionCollectList(IGetResultListener listener, int page);

    void getEmotionAlbumDetail(long albumId, IGetResultListener listener);

    void queryRecentlyUsedEmotions(IGetResultListener listener);

    void recordUsedEmotion(String imgId, String imgType, IGetResultListener listener);
}
