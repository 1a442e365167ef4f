package com.norvarel.feed.video.detail;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collection.FeedCollectionListActivity;
import com.norvarel.feed.video.mutilCollection.FeedMoreCollectionActivity;
import com.qualavel.client.fast.AppStart;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;

import static com.norvarel.feed.video.detail.ShortVideoFeedTest.tab;
import static com.norvarel.feed.video.detail.ShortVideoFeedTest.videoFragment;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From a video of a collection, its bar opens the collection's episodes and one of them
 * the player page, which loads the later episodes; the 合集 tab's 查看更多 opens a category's
 * collections, and an episode there plays on the player page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCollectionsTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void barAndCollectionTabLeadToEpisodesThatLoadTheirLaterOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        ShortVideoFragment video = videoFragment(home.get());
        RecyclerView pager = video.getView().findViewById(R.id.community_recycler_view);
        tab(home.get(), 3);
        settle(() -> pager.getAdapter().getItemCount() == 4);
        // The third video is the first of 城市漫步 (5 episodes, 4 a page).
        AppStart.gesture(pager, 0, -pager.getHeight() * 0.7f, false);
        AppStart.gesture(pager, 0, -pager.getHeight() * 0.7f, false);
        tap(video.getView(), "合集 · 城市漫步");

        Activity list = open(app, FeedCollectionListActivity.class);
        // Rows that arrive after the list's footer was laid out leave the list at its end: the user scrolls back up.
        RecyclerView rows = list.findViewById(R.id.feed_collection_list_recycler_view);
        settle(() -> rows.getAdapter().getItemCount() > 1);
        AppStart.gesture(rows, 0, rows.getHeight(), false);
        tap(list.getWindow().getDecorView(), "第1集 | 城市漫步：从东门到南桥");
        Activity player = open(app, ShortVideoActivity.class);
        RecyclerView episodes = player.findViewById(R.id.community_recycler_view);
        settle(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() == 4);
        AppStart.gesture(episodes, 0, -episodes.getHeight() * 0.7f, false);
        settle(() -> episodes.getAdapter().getItemCount() == 5);

        // The 合集 tab: a category's 查看更多, its second episode.
        tap(video.getParentFragment().getView(), "合集");
        tap(video.getParentFragment().getView(), "查看更多");
        Activity more = open(app, FeedMoreCollectionActivity.class);
        tap(more.getWindow().getDecorView(), "第2集");
        Activity second = open(app, ShortVideoActivity.class);
        RecyclerView secondEpisodes = second.findViewById(R.id.community_recycler_view);
        settle(() -> secondEpisodes.getAdapter() != null && secondEpisodes.getAdapter().getItemCount() == 5);
        assertEquals(1, ((android.support.v7.widget.LinearLayoutManager) secondEpisodes.getLayoutManager()).findFirstVisibleItemPosition());
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        home.pause().stop().destroy();
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The next screen of that class the program starts, as the system starts it. */
    private <T extends Activity> T open(Application app, Class<T> type) throws InterruptedException {
        ActivityController<T> screen = Robolectric.buildActivity(type, next(app, type)).setup();
        opened.add(0, screen);
        return screen.get();
    }

    /** Waits for the view showing text, then taps it (or the row that takes its click). */
    private static void tap(View root, String text) throws InterruptedException {
        settle(() -> ImeDriver.findText(root, text) != null);
        ImeDriver.clickable(ImeDriver.findText(root, text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
