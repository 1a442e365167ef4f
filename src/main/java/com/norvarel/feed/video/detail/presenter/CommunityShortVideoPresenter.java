package com.norvarel.feed.video.detail.presenter;

import com.google.gson.Gson;
import com.norvarel.feed.video.common.presenter.BasePresenter;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.detail.model.ShortVideoListModel;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.ui.toast.ToastUtils;

import java.util.List;

/**
 * Loads the video pager's pages: the recommended feed, or with source type 1 the videos of one
 * collection. Pages count from 1; one load runs at a time, and none after the last page.
 */
public class CommunityShortVideoPresenter extends BasePresenter<CommunityShortVideoContact.View> {
    private int mLoadedPage;
    private boolean mLoading;
    private boolean mLastPage;
    private int mLoadSerial;

    /**
     * The pages already loaded (by the page that handed its list over).
     */
    public void setPageIndex(int page) {
        mLoadedPage = page;
    }

    /**
     * Loads the next page; false when none was asked for (one is loading, or the last came).
     */
    public boolean loadMoreDataV(int sourceType, long collectionId, int refreshType) {
        if (mLoading || mLastPage) {
            return false;
        }
        load(sourceType, collectionId, refreshType, mLoadedPage + 1);
        return true;
    }

    /**
     * Loads the first page again.
     */
    public void refreshDataV(int sourceType, long collectionId, int refreshType) {
        mLastPage = false;
        load(sourceType, collectionId, refreshType, 1);
    }

    /**
     * A refusal is shown as a toast, and the view puts the like back.
     */
    public void sendLikeEvent(final long gid, String type, int sourceType) {
        request(Method.Post, "/video/like", new Callback() {
            @Override
            public void onData(String data) {
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.shortToast(message);
                getView().onLikeRefused(gid);
            }
        }, "gid", gid, "type", type, "source_type", sourceType);
    }

    public void release() {
        destroy();
    }

    private void load(final int sourceType, long collectionId, final int refreshType, final int page) {
        mLoading = true;
        final int serial = ++mLoadSerial;
        Callback callback = new Callback() {
            @Override
            public void onData(String data) {
                if (serial != mLoadSerial) {
                    return;
                }
                mLoading = false;
                List<ShortVideoItemModel> list;
                boolean lastPage;
                if (sourceType == 1) {
                    // A collection's page {data, total}: its last episode carries lastOne.
                    ShortVideoListModel result = new Gson().fromJson(data, ShortVideoListModel.class);
                    list = result == null ? null : result.getNoAdData();
                    lastPage = list != null && (list.isEmpty() || list.get(list.size() - 1).isLastOne());
                } else {
                    VideoPage result = new Gson().fromJson(data, VideoPage.class);
                    list = result == null ? null : result.list;
                    lastPage = result != null && result.isLastPage;
                }
                if (list != null) {
                    mLoadedPage = page;
                    mLastPage = lastPage;
                    for (ShortVideoItemModel item : list) {
                        item.setPage(page);
                    }
                }
                getView().showDatasV(list, !mLastPage, refreshType, mLastPage);
            }

            @Override
            public void onFailed(String message) {
                if (serial != mLoadSerial) {
                    return;
                }
                mLoading = false;
                getView().showDatasV(null, false, refreshType, false);
            }
        };
        if (sourceType == 1) {
            request(Method.Get, "/collection/videos", callback, "collection_id", collectionId, "page", page);
        } else {
            request(Method.Get, "/video/list", callback, "page", page, "source_type", sourceType);
        }
    }

    /**
     * One page of the answer.
     */
    private static class VideoPage {
        List<ShortVideoItemModel> list;
        boolean isLastPage;
    }
}
