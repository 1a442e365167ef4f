package com.norvarel.feed.video.mutilCollection.view;

import com.norvarel.feed.video.common.presenter.IBaseView;
import com.norvarel.feed.video.mutilCollection.model.FeedMoreCollectionModel;

/**
 * The collections of one category and their presenter.
 */
public interface FeedMoreCollectionViewInterface {

    interface View extends IBaseView {
        void showCollectionData(FeedMoreCollectionModel model, boolean isMore);
    }
}
