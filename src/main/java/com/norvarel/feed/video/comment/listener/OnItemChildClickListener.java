/*
 * Callbacks from a comment row: a click on a child view, or a reply request carrying that row's
 * comment.
 */
package com.norvarel.feed.video.comment.listener;

import android.view.View;

import com.norvarel.feed.video.comment.model.CommentItemModel;

/**
 * Clicks inside a comment row.
 */
public interface OnItemChildClickListener {
    void onChildViewClick(View view);

    void onReplyClick(CommentItemModel model);
}
