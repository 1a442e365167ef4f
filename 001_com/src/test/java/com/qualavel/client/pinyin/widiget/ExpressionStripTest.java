package com.qualavel.client.pinyin.widiget;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.pinyin.KeyboardManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import common.support.utils.UserUtils;
import localserver.EmotionApi;
import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: in a chat field the typed word brings the server's pictures for it into the 表情联想 strip; a tap on one records the click. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionStripTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void typedWordShowsItsPicturesAndATapRecordsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = openHome(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KeyboardManager.getInstance().saveKeyBoardMode(app, 0);
        ImeDriver kb = ImeDriver.start(app);
        kb.startInputIn("com.tencent.mm");
        kb.type("kaixin");
        kb.pick(0);
        RecyclerView strip = (RecyclerView) kb.view("rv_expression");
        settle(() -> strip.getAdapter().getItemCount() == 3);
        kb.layout();
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        State state = LocalServer.state();
        settle(() -> {
            synchronized (state) {
                return state.userByToken(UserUtils.getToken()).area(EmotionApi.MyEmotions.class, EmotionApi.MyEmotions::new)
                        .recent.equals(Collections.singletonList(101));
            }
        });
        kb.close();
        main.pause().stop().destroy();
    }
}
