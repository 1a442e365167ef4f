package com.qualavel.client.pinyin.widiget;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.pic.IMEExpressionAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

import common.support.share.bean.IMEExpressionData;
import common.support.utils.UserUtils;
import localserver.EmotionApi;
import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In a chat field the typed word brings the server's pictures for it into the 表情联想 strip; a tap on one sends it into the chat and records the click. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionStripTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void typedWordShowsItsPicturesAndATapSendsAndRecordsOne() throws Exception {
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
        IMEExpressionData picture = ((IMEExpressionAdapter) strip.getAdapter()).getItem(0);
        // Sending reads the picture from Fresco's disk cache, which its background executor writes.
        settle(() -> Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(picture.url)));
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        State state = LocalServer.state();
        settle(() -> {
            synchronized (state) {
                return state.userByToken(UserUtils.getToken()).area(EmotionApi.MyEmotions.class, EmotionApi.MyEmotions::new)
                        .recent.equals(Collections.singletonList(101));
            }
        });
        // In WeChat a still picture is sent as its file's path typed into the chat field.
        settle(() -> kb.text().endsWith(".jpg"));
        File sent = new File(kb.text().substring("开心".length()));
        assertTrue(sent.getPath(), sent.getParent().endsWith("sendPic") && sent.length() > 0);
        kb.close();
        main.pause().stop().destroy();
    }
}
