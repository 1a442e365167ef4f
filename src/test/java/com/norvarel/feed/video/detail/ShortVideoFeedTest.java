package com.norvarel.feed.video.detail;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.account.ui.LoginActivity;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.compatibleApi.common.IPlayerManager;
import com.qualavel.client.fast.AppStart;
import com.qualavel.client.fast.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import common.support.utils.UserUtils;
import localserver.FeedApi;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed on the launcher's 短视频 tab: it pages from the server, plays only while its tab
 * shows, pauses and plays, likes by double tap after login, loads more and refreshes; a like the
 * server refuses goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoFeedTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void feedPlaysOnItsTabLikesLoadsMoreAndRefreshes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        ShortVideoFragment video = videoFragment(home.get());
        RecyclerView pager = video.getView().findViewById(R.id.community_recycler_view);
        settle(() -> pager.getAdapter().getItemCount() == 4);
        // The server's first page (4 videos); at launch 储蓄罐 shows: the feed is loaded but does not play.
        assertFalse(video.isFragmentVisible());
        assertFalse(player(video).isPlaying());

        tab(home.get(), 3);
        settle(() -> video.isFragmentVisible() && player(video).isPlaying());

        // A tap pauses, the pause icon plays again.
        AppStart.gesture(video.getView().findViewById(R.id.fl_control_panel_container), 0, 0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(player(video).isPlaying());
        video.getView().findViewById(R.id.imv_pause).performClick();
        assertTrue(player(video).isPlaying());

        // Liking asks for login first.
        doubleTap(video.getView().findViewById(R.id.fl_control_panel_container));
        next(app, LoginActivity.class);
        login("13800138011");
        doubleTap(video.getView().findViewById(R.id.fl_control_panel_container));
        State state = LocalServer.state();
        settle(() -> {
            synchronized (state) {
                return FeedApi.feed(state).videos.get(1001L).likeCount == 129;
            }
        });
        assertEquals("129", ((TextView) pager.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_like)).getText().toString());

        // Near the end of a page the next one loads (10 videos in all); at the end the footer says so.
        for (int at = 1; at < 10; at++) {
            AppStart.gesture(pager, 0, -pager.getHeight() * 0.7f, false);
            int seen = at;
            settle(() -> pager.getAdapter().getItemCount() >= Math.min(10, seen + 3));
        }
        TextView footer = video.getView().findViewById(R.id.short_video_refresh_footer);
        assertEquals("没有更多了", footer.getText().toString());

        // Back at the top a pull refreshes: the first page again, and more can load.
        pager.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.gesture(pager, 0, pager.getHeight() * 0.7f, false);
        settle(() -> pager.getAdapter().getItemCount() == 4);
        assertEquals("加载中…", footer.getText().toString());

        // Another tab: the feed stops.
        tab(home.get(), 0);
        assertFalse(video.isFragmentVisible());
        assertFalse(player(video).isPlaying());
        home.pause().stop().destroy();
    }

    @Test
    public void aRefusedLikeGoesBack() throws Exception {
        ActivityController<MainActivity> home = openHome(RuntimeEnvironment.getApplication());
        ShortVideoFragment video = videoFragment(home.get());
        tab(home.get(), 3);
        settle(() -> player(video).isPlaying());
        TextView like = ((RecyclerView) video.getView().findViewById(R.id.community_recycler_view)).getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.tv_like);
        String count = like.getText().toString();
        login("13800138012");
        UserUtils.setToken("expired");

        doubleTap(video.getView().findViewById(R.id.fl_control_panel_container));
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(count, like.getText().toString());
        home.pause().stop().destroy();
    }

    static ShortVideoFragment videoFragment(MainActivity main) throws InterruptedException {
        ShortVideoFragment[] found = new ShortVideoFragment[1];
        settle(() -> (found[0] = find(main.getSupportFragmentManager().getFragments())) != null && found[0].getView() != null);
        return found[0];
    }

    private static ShortVideoFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            ShortVideoFragment found = f instanceof ShortVideoFragment ? (ShortVideoFragment) f
                    : f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(com.qualavel.client.fast.R.id.tl_home);
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        // The pager scrolls to the tab, frame by frame as its drawing does.
        View pages = main.findViewById(com.qualavel.client.fast.R.id.vp_home);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pages.computeScroll();
        }
    }

    private static IPlayerManager player(ShortVideoFragment video) {
        return ReflectionHelpers.getField(video, "iPlayerManager");
    }

    /** Two taps 100 ms apart, after a pause (taps in a row would go on liking and unliking). */
    private static void doubleTap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppStart.gesture(view, 0, 0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppStart.gesture(view, 0, 0, false);
    }

    /** A user with that mobile, logged in as the app keeps a login. */
    static void login(String mobile) {
        State state = LocalServer.state();
        synchronized (state) {
            User user = state.newUser(false);
            state.setMobile(user, mobile);
            UserUtils.setToken(user.token);
            UserUtils.setUserid(String.valueOf(user.id));
        }
        UserUtils.setMobile(mobile);
    }
}
