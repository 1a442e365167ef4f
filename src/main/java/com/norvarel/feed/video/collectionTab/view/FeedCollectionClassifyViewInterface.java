/*
 * The contract the category list view fulfils. In calls from the presenter, refresh is true only
 * for page 1, and model is null on a failure or an unparsable reply.
 */
package com.norvarel.feed.video.collectionTab.view;

import com.norvarel.feed.video.collectionTab.model.FeedMoreTypeCollectionModel;
import com.norvarel.feed.video.common.presenter.IBaseView;

/**
 * The collection categories and their presenter.
 */
public interface FeedCollectionClassifyViewInterface {

    interface View extends IBaseView {
        void showCollectionData(FeedMoreTypeCollectionModel model, boolean refresh);
    }
}
