package com.norvarel.feed.video.comment.listener;

import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.common.presenter.IBaseView;

import java.util.List;

/**
 * The comment sheet and its presenter.
 */
public interface CommunityCommentContact {

    interface View extends IBaseView {
        /**
         * A page of comments; toTop for a first page (the list starts again).
         */
        void updateCommentData(List<CommentItemModel> comments, boolean hasMore, boolean toTop,
                               String replyComments, String replyCommentId);

        void loadEmptyComment(List<CommentItemModel> comments, String replyComments, String replyCommentId);

        /**
         * The comment the server took (with its id and time).
         */
        void handleSendCommentData(CommentItemModel comment, String text, int position, boolean rootComment);

        /**
         * The server refused the like of that comment: it goes back as it was.
         */
        void onLikeRefused(long commentId);
    }
}
