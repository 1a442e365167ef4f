package com.norvarel.feed.video.utils;

import com.norvarel.feed.video.comment.model.CommentItemModel;

/**
 * Posted when a comment changed in its reply page, so the comment list updates it.
 */
public class FeedCommentDataChangeEvent {
    private CommentItemModel data;

    public FeedCommentDataChangeEvent(CommentItemModel data) {
        this.data = data;
    }

    public CommentItemModel getData() {
        return data;
    }
}
