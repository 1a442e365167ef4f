/*
 * Requests one page of a collection's episodes from /collection/videos and hands it to the view.
 * mPage remembers the last page that parsed, so a load-more asks for the next one, while a failed
 * or unparsable page leaves the count as it was.
 */
package com.norvarel.feed.video.collection.presenter;

import com.norvarel.feed.video.collection.view.FeedCollectionViewInterface;
import com.norvarel.feed.video.common.presenter.BasePresenter;
import com.norvarel.feed.video.detail.model.ShortVideoListModel;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.napi.Method;

/**
 * Loads the episodes of one collection page by page.
 */
public class FeedCollectionListPresenter extends BasePresenter<FeedCollectionViewInterface.View> {
    /**
     * 0 until a page parses or setPage is called; with 0, a load-more asks for page 1.
     */
    private int mPage;

    public void getCollectionList(long collectionId) {
        load(collectionId, 1);
    }

    public void getMoreCollectionList(long collectionId) {
        // With mPage at 3 this asks for page 4; if page 4 fails, the next call asks for 4 again.
        load(collectionId, mPage + 1);
    }

    /**
     * The pages already loaded elsewhere (by the player page).
     */
    public void setPage(int page) {
        mPage = page;
    }

    private void load(long collectionId, final int page) {
        request(Method.Get, "/collection/videos", new Callback() {
            @Override
            public void onData(String data) {
                ShortVideoListModel model = JSONUtils.toObj(data, ShortVideoListModel.class);
                if (model != null) {
                    // Advanced only on a parsed page, so a failure does not skip a page.
                    mPage = page;
                }
                // page == 1 marks a refresh; the view gets -1 when nothing parsed.
                getView().showCollectionData(model, page == 1, model != null ? page : -1);
            }

            @Override
            public void onFailed(String message) {
                getView().showCollectionData(null, page == 1, -1);
            }
        }, "collection_id", collectionId, "page", page);
    }
}
