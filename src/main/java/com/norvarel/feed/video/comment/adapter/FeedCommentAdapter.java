/*
 * Binds first-level comment rows: nickname, content, avatar, city, relative time, and optionally a
 * like counter, reply label, nested reply list and "show all" link. pageType and mOpenSendComment
 * together decide which optional parts appear, and every bind sets each part's visibility
 * explicitly because holders are recycled. Nested replies live in an inner RecyclerView whose
 * adapter is built once per row view, marked by a view tag, and then reused with new data on later
 * binds. Changing pageType or the send-comment flag only affects rows bound afterwards, since the
 * setters do not refresh the list.
 */
package com.norvarel.feed.video.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.utils.FeedLog;
import com.norvarel.feed.video.utils.Utils;
import com.norvarel.feed.video.utils.ViewUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.TimeUtil;

import java.util.Date;
import java.util.List;

public class FeedCommentAdapter extends FeedCommonAdapter<CommentItemModel, BaseViewHolder> {
    public static final int DEFAULT_PAGE = 0;
    public static final int COMMENT_DETAIL_PAGE = 1;
    /**
     * Expected to be DEFAULT_PAGE or COMMENT_DETAIL_PAGE; any other value hides likes and nested
     * replies (not DEFAULT_PAGE) yet still shows the reply label (not COMMENT_DETAIL_PAGE).
     */
    private int pageType = DEFAULT_PAGE;
    /**
     * Not set by the constructor, so it starts false and likes, reply label and nested replies
     * stay hidden until setOpenSendComment(true) is called.
     */
    private boolean mOpenSendComment;




    public FeedCommentAdapter(List<CommentItemModel> data, boolean openSendComment) {
        super(data, openSendComment);
        addItemType(CommentItemModel.COMMENT_RECYCLER_ITEM_TYPE, R.layout.feed_comment_item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // The reply and like child views get click listeners only when the inflated layout
        // contains the reply view.
        if(baseViewHolder.getView(R.id.feed_comment_replay_str)!=null){
            myAddOnClickListener(baseViewHolder,R.id.feed_comment_replay_str);
            myAddOnClickListener(baseViewHolder,R.id.feed_comment_like_count);
        }
        return baseViewHolder;
    }

    @Override
    public void realConvert(BaseViewHolder helper, CommentItemModel item, int position) {
        bindCommentData(helper, item,position);
    }


    private void bindCommentData(BaseViewHolder helper, CommentItemModel commentModel, int pos) {
        helper.setText(R.id.feed_comment_nickname, commentModel.getNickName());
        helper.setText(R.id.feed_comment_content, commentModel.getContent());
        final ImageView headView = helper.getView(R.id.feed_comment_head_view);

        Utils.loadImage(headView.getContext(),commentModel.getAvatar(),headView,headView.getWidth(),headView.getHeight(),R.mipmap.feed_avatar_placeholder,R.mipmap.feed_avatar_default,true);

        TextView likeTv = helper.getView(R.id.feed_comment_like_count);

        // The like counter appears only on the default page with sending enabled; a count of zero
        // or below shows empty text, and the icon reflects isLike().
        if (pageType==DEFAULT_PAGE&&mOpenSendComment) {
            likeTv.setVisibility(View.VISIBLE);
            int likeCount = commentModel.getLikeCount();
            likeTv.setText(likeCount > 0 ? Utils.formattingNum(likeCount) : "");
            if (commentModel.isLike()) {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feed_comment_like, 0, 0, 0);
            } else {
                likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feed_comment_dislike, 0, 0, 0);
            }
        } else {
            likeTv.setVisibility(View.GONE);
        }

        String city = commentModel.getCity();
        // An empty or null city leaves the field blank; otherwise the city is followed by a dot
        // separator before the time.
        helper.setText(R.id.feed_comment_replay_city, TextUtils.isEmpty(city) ? "" : city + " · ");

        // createTime is read as seconds; multiplying by 1000L does the arithmetic in long, e.g. 90
        // s becomes 90,000 ms.
        Date createDate = new Date(commentModel.getCreateTime() * 1000L);
        String timeAgo = TimeUtil.calcuTimeAgo(new Date(), createDate);

        TextView timeTv = helper.getView(R.id.feed_comment_replay_time);
        TextView replayTv = helper.getView(R.id.feed_comment_replay_str);
        // The reply label is visible under exactly the same condition that adds the separator to
        // the time text below.
        if (pageType == COMMENT_DETAIL_PAGE||!mOpenSendComment) {
            replayTv.setVisibility(View.GONE);
        } else {
            replayTv.setVisibility(View.VISIBLE);
        }

        // A null relative time hides the time view entirely, including its separator.
        if (timeAgo == null) {
            timeTv.setVisibility(View.GONE);
        } else {
            timeTv.setVisibility(View.VISIBLE);

            String replayStrSuffix="";

            if(!(pageType==COMMENT_DETAIL_PAGE)&&mOpenSendComment){
                replayStrSuffix=" · ";
            }

            timeTv.setText(timeAgo+replayStrSuffix);
        }

        customSecondCommentView(helper, commentModel,pos);
        customAllCommentStrView(helper, commentModel,pos);
    }

    /**
     * 自定义查看全部评论布局(评论列表的二级楼要能点击查看全部评论)
     */
    private void customAllCommentStrView(BaseViewHolder helper, CommentItemModel commentModel, int pos) {
        int itemType = commentModel.getItemViewType();
        if (itemType == CommentItemModel.FEED_COMMENT_SHOW_ALL_COMMENTS) {
            //展开评论文案
            TextView textView = helper.getView(R.id.feed_comment_look_all);
            textView.setVisibility(View.VISIBLE);
            ViewUtils.modifyViewBottomMargin(helper.getView(R.id.feed_comment_item_container)
                    , ViewUtils.LAYOUT_MODIFY_MODE.RESET, ScreenUtil.dp2px(14));
        } else {
            ViewUtils.modifyViewBottomMargin(helper.getView(R.id.feed_comment_item_container)
                    , ViewUtils.LAYOUT_MODIFY_MODE.RESET, ScreenUtil.dp2px(18));
            TextView textView = helper.getView(R.id.feed_comment_look_all);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义二级楼
     **/
    private void customSecondCommentView(BaseViewHolder helper, CommentItemModel commentModel, int pos) {
        RecyclerView recyclerView = helper.getView(R.id.feed_comment_2_replay_container);
        if (pageType == DEFAULT_PAGE&&mOpenSendComment) {
            // A null child list counts as zero, so the nested list is hidden rather than bound.
            int size = commentModel.getChildComments() == null ? 0 : commentModel.getChildComments().size();

            if (size > 0) {
                bindSecondCommentData(recyclerView, commentModel);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    //绑定二级评论数据
    private void bindSecondCommentData(RecyclerView rv, CommentItemModel mainCommentModel) {
        if (rv == null) {
            return;
        }
        // The "had_init" tag marks a row whose inner RecyclerView was already set up by
        // initRecyclerView, so its adapter is reused instead of rebuilt on every bind.
        if ("had_init".equals(rv.getTag(R.id.feed_comment_second_recyclerView_init))
                && rv.getAdapter() != null
                && rv.getAdapter() instanceof FeedCommentSecondLevelAdapter) {
            FeedCommentSecondLevelAdapter secondLevelAdapter = (FeedCommentSecondLevelAdapter) rv.getAdapter();
            if (secondLevelAdapter == null) {
                return;
            }
            rv.setVisibility(View.VISIBLE);
            secondLevelAdapter.setCurrentComment(mainCommentModel);
            // Data is compared by reference: a different list object replaces the adapter data,
            // while the same list is only redrawn when children were added since it was last
            // bound.
            if (secondLevelAdapter.getData() != null&&secondLevelAdapter.getData()!= mainCommentModel.getChildComments()) {
                secondLevelAdapter.setNewData(mainCommentModel.getChildComments());
            } else {
                if (mainCommentModel.getChildCommentsAddSize() > 0) {
                    secondLevelAdapter.notifyDataSetChanged();
                } else {
                    // Same list and no added children means nothing to redraw, so only a log line
                    // is written.
                    FeedLog.log("use old data; old data:" + JSONUtils.toJSON(secondLevelAdapter.getData()) + "; new data:" + JSONUtils.toJSON(mainCommentModel), this);
                }
            }
        } else {
            //init adapter
            initRecyclerView(rv, mainCommentModel.getChildComments(), mainCommentModel);
        }
    }

    private void initRecyclerView(RecyclerView rv, List<CommentItemModel> data, CommentItemModel mainCommentModel) {
        rv.setLayoutManager(new FixBugLinearLayoutManager(rv.getContext()));
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // list.
        rv.setNestedScrollingEnabled(false);
        rv.setBackground(rv.getContext().getResources().getDrawable(R.drawable.feed_comment_second_level_bg));

        FeedCommentSecondLevelAdapter adapter = new FeedCommentSecondLevelAdapter(data, false);
        // The inner adapter receives the whole outer comment list as its parent data plus the
        // row's own comment.
        adapter.setParentComment(getData());
        adapter.setCurrentComment(mainCommentModel);
        adapter.setOnItemChildClickListener(getInnerAdapterOnItemChildClickListener());
        rv.setAdapter(adapter);

        rv.setVisibility(View.VISIBLE);

        // This tag is what later binds check to take the reuse path in bindSecondCommentData.
        rv.setTag(R.id.feed_comment_second_recyclerView_init, "had_init");

        // The add counter is cleared after the first bind so later binds of the same list only
        // redraw when new children are added afterwards.
        mainCommentModel.setChildCommentsAddSize(0);
    }


    public void setPageType(int pageType) {
        this.pageType = pageType;
    }



    public void setOpenSendComment(boolean openSendComment) {
        mOpenSendComment = openSendComment;
    }
}
