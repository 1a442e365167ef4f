/*
 * Seeds a video's comments over the local server's HTTP API as a separate user, then drives the
 * feed's comment sheet in the app and checks each UI action against the server state. The server
 * is started for the class, and the seeded comment ids feed the later checks. The list helper
 * waits for a tagged sheet, and data counts only its comment entries. The two sheets are found by
 * tags, and the final steps depend on the token set just before them.
 */
package com.norvarel.feed.video.detail;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.qualavel.client.fast.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.support.utils.UserUtils;
import localserver.FeedApi;
import localserver.LocalServer;
import localserver.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.norvarel.feed.video.detail.ShortVideoFeedTest.login;
import static com.norvarel.feed.video.detail.ShortVideoFeedTest.tab;
import static com.norvarel.feed.video.detail.ShortVideoFeedTest.videoFragment;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video's comments in their sheet, 10 a page; a comment's replies on their own page,
 * where a logged-in user replies; likes of comments, and a refused one goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentsTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void sheetPagesOpensRepliesSendsAndLikes() throws Exception {
        // Another viewer left 11 comments on the second video, the newest with 3 replies.
        OkHttpClient http = new OkHttpClient();
        String token;
        State state = LocalServer.state();
        synchronized (state) {
            // This user is created on the server only and is never logged into the app, so its
            // comments come from another viewer.
            token = state.newUser(false).token;
        }
        long newest = 0;
        // For i from 1 to 11, comment_id is 0, so each post is a top-level comment. For i from 12
        // to 14, comment_id is comment 11's id, so these three posts are its replies.
        for (int i = 1; i <= 14; i++) {
            FormBody form = new FormBody.Builder().add("gid", "1002").add("comment_id", String.valueOf(i > 11 ? newest : 0))
                    .add("content", "评论" + i).build();
            try (Response r = http.newCall(new Request.Builder().url(state.baseUrl + FeedApi.FEED + "/comment/send")
                    .header("Auth-Token", token).post(form).build()).execute()) {
                // Only the 11th response is parsed, reading data.commentId. Every other pass keeps
                // newest unchanged, so posts 12 to 14 carry comment 11's id.
                newest = i == 11 ? new org.json.JSONObject(r.body().string()).getJSONObject("data").getLong("commentId") : newest;
            }
        }

        ActivityController<MainActivity> home = openHome(RuntimeEnvironment.getApplication());
        MainActivity main = home.get();
        ShortVideoFragment video = videoFragment(main);
        RecyclerView pager = video.getView().findViewById(R.id.community_recycler_view);
        tab(main, 3);
        settle(() -> pager.getAdapter().getItemCount() == 4);
        pager.scrollToPosition(1);
        // Idling the main looper runs the layout, so the view at position 1 exists when
        // findViewByPosition asks for it.
        shadowOf(Looper.getMainLooper()).idle();
        pager.getLayoutManager().findViewByPosition(1).findViewById(R.id.feed_video_comment).performClick();
        RecyclerView comments = list(main, "root_comment");
        // The first page shows 10 of the 11 top-level comments.
        settle(() -> data(comments) == 10);
        // Scrolled to the end of the list (its loading row): the next page.
        comments.smoothScrollToPosition(comments.getAdapter().getItemCount() - 1);
        settle(() -> data(comments) == 11);

        // A like, after login.
        login("13800138031");
        comments.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View first = comments.getLayoutManager().findViewByPosition(0);
        // The first row is the newest comment, so the like is checked on comment 11 on the server.
        first.findViewById(R.id.feed_comment_like_count).performClick();
        // newest is reassigned in the loop and so cannot be captured by the lambda; this
        // effectively-final copy can.
        long liked = newest;
        settle(() -> {
            synchronized (state) {
                return FeedApi.feed(state).commentsById.get(liked).likeCount == 1;
            }
        });

        // The replies' page, and a reply from there.
        first.findViewById(R.id.feed_comment_look_more).performClick();
        RecyclerView replies = list(main, "second_fragment");
        // The replies page must show 4 entries before the reply is sent.
        settle(() -> data(replies) == 4);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("second_fragment")).getView()
                .findViewById(R.id.feed_comment_reply_container).performClick();
        // The reply input opens as the latest dialog.
        View send = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) send.findViewById(R.id.acomment_edt_comment)).setText("说得好");
        send.findViewById(R.id.acomment_btn_send).performClick();
        settle(() -> data(replies) == 5);
        synchronized (state) {
            // The new reply is expected at index 0 of the server's reply list.
            assertEquals("说得好", FeedApi.feed(state).commentsById.get(liked).replies.get(0).content);
        }

        // Back on the sheet, a like the server refuses (the login has lapsed) goes back.
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("second_fragment")).getView()
                .findViewById(R.id.feed_comment_close).performClick();
        // The app still holds a login, but the server refuses this token.
        UserUtils.setToken("expired");
        comments.getLayoutManager().findViewByPosition(1).findViewById(R.id.feed_comment_like_count).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Advancing the clock a second lets the row's reverting update run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The count text ends empty, so the refused like does not stay on the row.
        assertEquals("", ((TextView) comments.getLayoutManager().findViewByPosition(1).findViewById(R.id.feed_comment_like_count)).getText().toString());
        home.pause().stop().destroy();
    }

    /** The comment list of the sheet with that tag, once it shows. */
    private static RecyclerView list(MainActivity main, String tag) throws InterruptedException {
        // Both the fragment and its view are required, because a fragment can be added before its
        // view is created.
        settle(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.feed_comment_list_recycler_view);
    }

    private static int data(RecyclerView list) {
        // Counts the adapter's data list, not getItemCount, so the loading row at the end is left
        // out of the count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
