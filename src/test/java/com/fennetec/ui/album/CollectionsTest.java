package com.fennetec.ui.album;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fennetec.modle.ExpressionModleImpl;
import com.qualavel.client.fast.AppStart;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import common.support.net.IGetResultListener;
import common.support.utils.UserUtils;
import localserver.EmotionApi;
import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;

/**
 * My collections (表情收藏): a collected picture and the albums collected on the recommended
 * albums page show there; the screen's long-press drag reorders the albums and its long press
 * deletes one, on the server too; on the pictures tab a selected picture is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void collectedPicturesAndAlbumsShowAndAreReorderedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        ExpressionModleImpl model = new ExpressionModleImpl(app);
        // A picture and an album collected where they are shown (the picture's and the album's 收藏); twice is refused.
        call(listener -> model.likeEmotionCollect(LocalServer.state().baseUrl + "/emotion/img/104.png", listener), true);
        call(listener -> model.likeAlbumsCollect(2, listener), true);
        call(listener -> model.likeAlbumsCollect(2, listener), false);

        ARouter.getInstance().build("/collect/my").navigation();
        ActivityController<ExpressionCollectActivity> collect = Robolectric.buildActivity(ExpressionCollectActivity.class,
                next(app, ExpressionCollectActivity.class)).setup();
        View root = collect.get().getWindow().getDecorView();
        settle(() -> ImeDriver.findText(root, "哈哈哈") != null);
        tap(root, "添加专辑");
        Activity recommended = Robolectric.buildActivity(EmotionAlbumRecomdActivity.class,
                next(app, EmotionAlbumRecomdActivity.class)).setup().get();
        tap(recommended.getWindow().getDecorView(), "收藏");
        State state = LocalServer.state();
        EmotionApi.MyEmotions mine;
        synchronized (state) {
            mine = state.userByToken(UserUtils.getToken()).area(EmotionApi.MyEmotions.class, EmotionApi.MyEmotions::new);
            // Another user collected 哈哈哈 too: its 收藏 counts both.
            state.newUser(false).area(EmotionApi.MyEmotions.class, EmotionApi.MyEmotions::new).albums.add(2L);
        }
        settle(() -> {
            synchronized (state) {
                return mine.albums.equals(Arrays.asList(1L, 2L));
            }
        });
        recommended.finish();
        settle(() -> ImeDriver.findText(root, "开心每一天") != null && ImeDriver.findText(root, "哈哈哈") != null
                && ImeDriver.findText(row(root, "开心每一天"), "收藏: 1") != null && ImeDriver.findText(row(root, "哈哈哈"), "收藏: 2") != null);

        // 管理, then a long-press drag moves 开心每一天 below 哈哈哈; 完成 keeps the order.
        tap(root, "管理");
        View first = row(root, "开心每一天");
        AppStart.gesture(first, 0, first.getHeight() * 1.5f, true);
        tap(root, "完成");
        settle(() -> {
            synchronized (state) {
                return mine.albums.equals(Arrays.asList(2L, 1L));
            }
        });
        // Out of 管理, a long press on an album asks to delete it (the user presses again while the list still refreshes).
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        settle(() -> {
            if (ShadowDialog.getLatestDialog() == before) {
                AppStart.gesture(row(root, "哈哈哈"), 0, 0, true);
            }
            return ShadowDialog.getLatestDialog() != before;
        });
        ShadowDialog.getLatestDialog().findViewById(common.support.R.id.tvStandardConfirm).performClick();
        settle(() -> {
            synchronized (state) {
                return mine.albums.equals(Collections.singletonList(1L));
            }
        });
        // On 斗图表情, 管理, a tap selects the collected picture, and 删除 with the dialog removes it.
        tap(root, "斗图表情");
        tap(root, "管理");
        RecyclerView pictures = root.findViewById(com.fennetec.R.id.emotionRecycleView);
        settle(() -> pictures.findViewHolderForAdapterPosition(0) != null);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(root, "删除(1)");
        ShadowDialog.getLatestDialog().findViewById(common.support.R.id.tvStandardConfirm).performClick();
        settle(() -> {
            synchronized (state) {
                return mine.collected.isEmpty();
            }
        });
        collect.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    interface Call {
        void run(IGetResultListener listener);
    }

    /** Runs the model's request and waits for its answer: success or not, as expected. */
    static void call(Call call, boolean success) throws InterruptedException {
        Boolean[] answer = new Boolean[1];
        call.run(new IGetResultListener() {
            public void success(Object object) {
                answer[0] = true;
            }

            public void fial(Object object) {
                answer[0] = false;
            }
        });
        settle(() -> answer[0] != null);
        assertEquals(success, answer[0]);
    }

    /** The list row that shows the text. */
    static View row(View root, String text) {
        View view = ImeDriver.findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void tap(View root, String text) throws InterruptedException {
        settle(() -> ImeDriver.findText(root, text) != null);
        ImeDriver.clickable(ImeDriver.findText(root, text)).performClick();
    }
}
