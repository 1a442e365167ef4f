package com.norvarel.feed.video.collection.view;

import com.norvarel.feed.video.common.presenter.IBaseView;
import com.norvarel.feed.video.detail.model.ShortVideoListModel;

/**
 * The episode list of one collection and its presenter.
 */
public interface FeedCollectionViewInterface {

    interface View extends IBaseView {
        /**
         * A page of episodes (null when none came); page is its number, -1 when unknown.
         */
        void showCollectionData(ShortVideoListModel model, boolean isRefresh, int page);
    }
}
