/*
 * Binds each reply row to the "nick：text" line and decides, from mCurrentComment's total reply
 * count against the rows held, whether the last row shows the look-more link. The link's click is
 * registered once, when a holder is made.
 */
package com.norvarel.feed.video.comment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;

import java.util.List;

/**
 * The replies shown under a comment ("nick：text"); when the comment has more replies than shown,
 * the last one carries "查看全部N条回复" (R.id.feed_comment_look_more), which opens the reply page.
 */
public class FeedCommentSecondLevelAdapter extends FeedCommonAdapter<CommentItemModel, BaseViewHolder> {
    private List<CommentItemModel> mParentComment;
    /**
     * The comment these replies belong to; until it is set, no row shows the link.
     */
    private CommentItemModel mCurrentComment;

    public FeedCommentSecondLevelAdapter(List<CommentItemModel> data, boolean enabledLoadMore) {
        super(data, enabledLoadMore);
        addItemType(CommentItemModel.COMMENT_RECYCLER_ITEM_TYPE, R.layout.feed_comment_second_item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Only layouts that contain the link get its click listener.
        if (holder.getView(R.id.feed_comment_look_more) != null) {
            myAddOnClickListener(holder, R.id.feed_comment_look_more);
        }
        return holder;
    }

    @Override
    public void realConvert(BaseViewHolder helper, CommentItemModel item, int position) {
        helper.setText(R.id.feed_comment_second_content, item.getNickName() + "：" + item.getContent());
        TextView lookMore = helper.getView(R.id.feed_comment_look_more);
        // A null list counts as 0 rows.
        int shown = getData() == null ? 0 : getData().size();
        // With 3 replies shown and a total of 10, the row at position 2 shows "查看全部10条回复". With a
        // total of 3, no row shows it.
        boolean more = mCurrentComment != null && position == shown - 1
                && mCurrentComment.getTotalCountChildComments() > shown;
        if (more) {
            lookMore.setText("查看全部" + mCurrentComment.getTotalCountChildComments() + "条回复");
        }
        // Set on every bind, because a recycled holder that showed the link must hide it again.
        lookMore.setVisibility(more ? View.VISIBLE : View.GONE);
    }

    /**
     * The list of comments the replied-to comment is in.
     */
    public void setParentComment(List<CommentItemModel> parentComment) {
        mParentComment = parentComment;
    }

    public void setCurrentComment(CommentItemModel comment) {
        mCurrentComment = comment;
    }

    public CommentItemModel getCurrentComment() {
        return mCurrentComment;
    }
}
