/*
 * Fetches the collection list of one category title from /collection/more. getCollectionList asks
 * for page 1, and getMoreCollectionList asks for the page after the last one that parsed. Parsed
 * pages and failures alike go to showCollectionData, whose flag is true for any page after the
 * first.
 */
package com.norvarel.feed.video.mutilCollection.presenter;

import com.norvarel.feed.video.common.presenter.BasePresenter;
import com.norvarel.feed.video.mutilCollection.model.FeedMoreCollectionModel;
import com.norvarel.feed.video.mutilCollection.view.FeedMoreCollectionViewInterface;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.napi.Method;

/**
 * Loads the collections of one category page by page.
 */
public class FeedMoreCollectionListPresenter extends BasePresenter<FeedMoreCollectionViewInterface.View> {
    private int mPage;

    public void getCollectionList(String title) {
        load(title, 1);
    }

    public void getMoreCollectionList(String title) {
        load(title, mPage + 1);
    }

    private void load(String title, final int page) {
        request(Method.Get, "/collection/more", new Callback() {
            @Override
            public void onData(String data) {
                FeedMoreCollectionModel model = JSONUtils.toObj(data, FeedMoreCollectionModel.class);
                // mPage moves forward only on an answer that parsed. After a failed or unreadable
                // page 3, for example, mPage stays 2 and the next load asks for page 3 again.
                if (model != null) {
                    mPage = page;
                }
                getView().showCollectionData(model, page > 1);
            }

            @Override
            public void onFailed(String message) {
                getView().showCollectionData(null, page > 1);
            }
        }, "title", title == null ? "" : title, "page", page);
    }
}
