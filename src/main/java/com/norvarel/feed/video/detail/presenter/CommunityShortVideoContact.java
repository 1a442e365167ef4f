package com.norvarel.feed.video.detail.presenter;

import com.norvarel.feed.video.common.presenter.IBaseView;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;

import java.util.List;

/**
 * The video pager and its presenter.
 */
public interface CommunityShortVideoContact {

    interface View extends IBaseView {
        /**
         * A page of videos (null or empty when none came); action is the refresh type asked for,
         * isLastPage true when the server has no more.
         */
        void showDatasV(List<ShortVideoItemModel> list, boolean more, int action, boolean isLastPage);

        void onRefreshData(boolean automatic);

        /**
         * The server refused the like (or unlike) of video gid: it goes back as it was.
         */
        void onLikeRefused(long gid);
    }
}
