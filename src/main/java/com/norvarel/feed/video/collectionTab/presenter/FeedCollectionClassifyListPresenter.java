/*
 * Requests one page of collection categories from /collection/classify and hands it to the view.
 * mPage keeps the last page that parsed, so a load-more asks for the next page and a failure does
 * not move it.
 */
package com.norvarel.feed.video.collectionTab.presenter;

import com.norvarel.feed.video.collectionTab.model.FeedMoreTypeCollectionModel;
import com.norvarel.feed.video.collectionTab.view.FeedCollectionClassifyViewInterface;
import com.norvarel.feed.video.common.presenter.BasePresenter;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.napi.Method;

/**
 * Loads the collection categories page by page.
 */
public class FeedCollectionClassifyListPresenter extends BasePresenter<FeedCollectionClassifyViewInterface.View> {
    /**
     * Starts at 0, so a load-more before any refresh asks for page 1.
     */
    private int mPage;

    public void getCollectionList() {
        load(1);
    }

    public void getMoreCollectionList() {
        // After pages 1 and 2 have parsed this asks for page 3.
        load(mPage + 1);
    }

    private void load(final int page) {
        request(Method.Get, "/collection/classify", new Callback() {
            @Override
            public void onData(String data) {
                FeedMoreTypeCollectionModel model = JSONUtils.toObj(data, FeedMoreTypeCollectionModel.class);
                if (model != null) {
                    // Left unchanged when the reply does not parse.
                    mPage = page;
                }
                getView().showCollectionData(model, page == 1);
            }

            @Override
            public void onFailed(String message) {
                // A failure reaches the view as a null model, with refresh still telling whether
                // it was the first page.
                getView().showCollectionData(null, page == 1);
            }
        }, "page", page);
    }
}
