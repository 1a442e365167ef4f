/*
 * Drives the app under Robolectric against the local server: from the home screen it routes to the
 * collections screen, opens the recommended-albums screen through 添加专辑, picks the 晚安加油 row and, on
 * that album's page, collects it. Each screen is built from the intent that next returns for its
 * class, so the steps must follow the order in which the app starts them. The test checks that the
 * button turns disabled and that the server records album 3 once for the user behind the app's
 * token.
 */
package com.fennetec.ui.album;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import common.support.utils.UserUtils;
import localserver.EmotionApi;
import localserver.LocalServer;
import localserver.State;

import static com.fennetec.ui.album.CollectionsTest.row;
import static com.fennetec.ui.album.CollectionsTest.tap;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 推荐专辑 lists every album; an album's page shows its pictures, and its 收藏专辑 collects it once. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {

    /**
     * Starts the local server once for the class, before any test runs.
     */
    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void recommendedAlbumShowsItsPicturesAndIsCollectedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        ARouter.getInstance().build("/collect/my").navigation();
        ActivityController<ExpressionCollectActivity> collect = Robolectric.buildActivity(ExpressionCollectActivity.class,
                next(app, ExpressionCollectActivity.class)).setup();
        tap(collect.get().getWindow().getDecorView(), "添加专辑");
        Activity recommended = Robolectric.buildActivity(EmotionAlbumRecomdActivity.class,
                next(app, EmotionAlbumRecomdActivity.class)).setup().get();
        // The third album has its row on the screen too.
        View list = recommended.getWindow().getDecorView();
        // settle polls until the condition holds, because the list fills only after the server
        // answers.
        settle(() -> ImeDriver.findText(list, "晚安加油") != null);
        // row climbs from the text's view to the RecyclerView's direct child, so the click reaches
        // the whole row and not just its label.
        row(list, "晚安加油").performClick();
        ActivityController<ExpressionAlbumDetailActivity> detail = Robolectric.buildActivity(ExpressionAlbumDetailActivity.class,
                next(app, ExpressionAlbumDetailActivity.class)).setup();
        View page = detail.get().getWindow().getDecorView();
        RecyclerView pictures = page.findViewById(com.fennetec.R.id.album_detail_list);
        // The album page is ready only when its list holds all three pictures.
        settle(() -> pictures.getAdapter().getItemCount() == 3);

        tap(page, "收藏专辑");
        settle(() -> ImeDriver.findText(page, "已收藏") != null);
        // clickable resolves the view that takes the click for the label; that view being disabled
        // shows a second collect is not offered.
        assertFalse(ImeDriver.clickable(ImeDriver.findText(page, "已收藏")).isEnabled());
        State state = LocalServer.state();
        // Holds the state's lock while reading, so the read does not overlap a change made under
        // the same lock.
        synchronized (state) {
            // A single-element list proves both that album 3 was stored and that it was stored
            // once, with no duplicate.
            assertEquals(Collections.singletonList(3L), state.userByToken(UserUtils.getToken())
                    .area(EmotionApi.MyEmotions.class, EmotionApi.MyEmotions::new).albums);
        }
        // Tears down the screens in the reverse order of their creation.
        detail.pause().stop().destroy();
        collect.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
