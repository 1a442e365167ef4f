/*
 * Loads comment pages from /comment/list and posts likes and new comments. Each list request takes
 * a fresh number from mRequest, and any answer whose number is no longer current is dropped.
 * mLoading holds back load-more while a load is pending. mPage moves only when a list parses.
 */
package com.norvarel.feed.video.comment.presenter;

import com.google.gson.Gson;
import com.norvarel.feed.video.comment.listener.CommunityCommentContact;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.common.presenter.BasePresenter;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.ui.toast.ToastUtils;

import java.util.List;

/**
 * Loads the comments of a video (commentId 0) or the replies to one comment, page by page, and
 * sends comments and likes.
 */
public class CommunityCommentPresenter extends BasePresenter<CommunityCommentContact.View> {
    /**
     * The last page that parsed; a load-more asks for one past it.
     */
    private int mPage;
    /**
     * Cleared only by the answer of the latest request, so a dropped answer leaves it true.
     */
    private boolean mLoading;
    private int mRequest;

    public void getCommentsData(long gid, long commentId, int sourceType) {
        // A first-page load is not held back by mLoading; its newer number makes any pending
        // answer be ignored.
        load(gid, commentId, sourceType, 1);
    }

    public void loadMoreComments(long gid, long commentId, int sourceType) {
        if (!mLoading) {
            load(gid, commentId, sourceType, mPage + 1);
        }
    }

    /**
     * A refusal is shown as a toast, and the view puts the like back.
     */
    public void sendLikeEvent(long gid, final long commentId, int sourceType, boolean like) {
        request(Method.Post, "/comment/like", new Callback() {
            @Override
            public void onData(String data) {
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.shortToast(message);
                getView().onLikeRefused(commentId);
            }
        }, "gid", gid, "comment_id", commentId, "source_type", sourceType, "type", like ? "like" : "dislike");
    }

    /**
     * Sends text as a comment on the video (rootComment) or a reply to commentId; a refusal is
     * shown as a toast and the dialog stays.
     */
    public void sendCommentsData(long gid, long commentId, int sourceType, final String text, final int position,
                                 final boolean rootComment) {
        request(Method.Post, "/comment/send", new Callback() {
            @Override
            public void onData(String data) {
                CommentItemModel comment = new Gson().fromJson(data, CommentItemModel.class);
                getView().handleSendCommentData(comment, text, position, rootComment);
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.shortToast(message);
            }
        }, "gid", gid, "comment_id", rootComment ? 0 : commentId, "source_type", sourceType, "content", text);
    }

    private void load(long gid, long commentId, int sourceType, final int page) {
        mLoading = true;
        // Suppose page 2 is requested with number 1, then a refresh takes number 2. Page 2's
        // answer then fails the check below and is dropped.
        final int request = ++mRequest;
        request(Method.Get, "/comment/list", new Callback() {
            @Override
            public void onData(String data) {
                if (request != mRequest) {
                    return;
                }
                mLoading = false;
                CommentPage result = new Gson().fromJson(data, CommentPage.class);
                // An unparsable or empty reply becomes a null list for the view.
                List<CommentItemModel> list = result == null ? null : result.list;
                if (list != null) {
                    mPage = page;
                    for (CommentItemModel item : list) {
                        // A null reply list counts as 0 shown.
                        int shown = item.getChildComments() == null ? 0 : item.getChildComments().size();
                        // With 5 replies in total and 2 shown, the item gets the show-all type;
                        // with 2 of 2, the other type.
                        item.setItemViewType(item.getTotalCountChildComments() > shown
                                ? CommentItemModel.FEED_COMMENT_SHOW_ALL_COMMENTS : CommentItemModel.FEED_COMMENT_NOT_SHOW_ALL_COMMENTS);
                    }
                }
                // hasMore is false when nothing parsed.
                getView().updateCommentData(list, result != null && result.hasMore, page == 1, null, null);
            }

            @Override
            public void onFailed(String message) {
                if (request != mRequest) {
                    return;
                }
                mLoading = false;
                // On failure the view gets no data and no more pages, still told whether this was
                // the first page.
                getView().updateCommentData(null, false, page == 1, null, null);
            }
        }, "gid", gid, "comment_id", commentId, "source_type", sourceType, "page", page);
    }

    /**
     * One page of the answer.
     */
    private static class CommentPage {
        /**
         * Gson fills these two fields by their names, list and hasMore.
         */
        List<CommentItemModel> list;
        boolean hasMore;
    }
}
