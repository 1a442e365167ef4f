/*
 * Builds a custom keyboard skin through the skin centre's maker screen and checks the skin that
 * gets applied. NATIVE graphics mode renders real bitmaps, so the chosen picture's colours can be
 * read. openCentre opens the skin centre through its router path, and openMaker taps 制作皮肤, lays
 * the maker out and draws it at 720 by 1280 until a preview picture is in Fresco's disk cache.
 * Each test calls newStart, then opens home, the centre and the maker in that order. The first
 * test names the skin, refusing an empty name and a sensitive one; the second clears the token so
 * the upload must sign in as a visitor first. toast is package-level for other skin tests.
 */
package com.brinotia.jp.expression_skin;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotia.jp.expression_skin.nui.activity.CusSkinActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.brinotia.jp.expression_skin.nui.activity.CusSkinNameModifyActivity;
import com.brinotia.jp.expression_skin.nui.activity.KeyboardSkinActivity;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import common.support.utils.UserUtils;
import localserver.LocalServer;
import skin.support.utils.SkinFileUtils;
import skin.support.utils.SkinPreference;

import static com.brinotia.jp.expression_skin.SkinCentreTest.newStart;
import static com.brinotia.jp.expression_skin.SkinCentreTest.tap;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 制作皮肤 builds a skin package from the template with the chosen picture's colours, uploads
 * and applies it, then names it: an empty name and a sensitive one are refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CusSkinTest {

    @BeforeClass
    public static void server() {
        // Started once before both tests.
        LocalServer.start();
    }

    @Test
    public void customSkinIsBuiltUploadedAppliedAndRenamed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newStart(app);
        ActivityController<MainActivity> main = openHome(app);
        ActivityController<KeyboardSkinActivity> centreScreen = openCentre(app);
        ActivityController<CusSkinActivity> makerScreen = openMaker(app, centreScreen.get());
        // rightTv builds the skin package, uploads it, applies it and then starts the naming
        // screen.
        makerScreen.get().findViewById(R.id.rightTv).performClick();

        // The naming screen is built from the intent that next collected, so it gets the extras
        // the maker sent.
        ActivityController<CusSkinNameModifyActivity> naming = Robolectric.buildActivity(CusSkinNameModifyActivity.class,
                next(app, CusSkinNameModifyActivity.class)).setup();
        // The applied name has the form 自定义皮肤 plus digits plus _1.0.skin, for example
        // 自定义皮肤3_1.0.skin.
        String built = SkinPreference.getInstance().getSkinName();
        // The name is passed as the message, so a failing match shows the actual name.
        assertTrue(built, built.matches("自定义皮肤\\d+_1.0.skin"));
        Activity name = naming.get();
        EditText field = name.findViewById(R.id.id_success_et);
        // An empty field is refused on the spot with a toast, so no waiting is needed before
        // reading it.
        name.findViewById(R.id.id_cancel_tv).performClick();
        assertTrue(toast().contains("请输入皮肤名称"));
        field.setText("赌博皮肤");
        name.findViewById(R.id.id_cancel_tv).performClick();
        // The sensitive word is checked by the server, so the toast arrives later and is polled
        // for.
        settle(() -> toast().contains("皮肤名称中包含敏感词,请重新输入"));
        field.setText("晴天");
        name.findViewById(R.id.id_cancel_tv).performClick();
        // An accepted name replaces the generated part and keeps the _1.0.skin suffix, so "晴天"
        // becomes 晴天_1.0.skin.
        settle(() -> "晴天_1.0.skin".equals(SkinPreference.getInstance().getSkinName()));
        // The skin file itself is renamed in the skin directory, not only the stored preference.
        assertTrue(new File(SkinFileUtils.getSkinDir(app), "晴天_1.0.skin").isFile());
        naming.pause().stop().destroy();
        makerScreen.pause().stop().destroy();
        centreScreen.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Without a token the upload first signs in as a visitor, then still uploads and applies the skin. */
    @Test
    public void customSkinIsUploadedAfterAVisitorLoginWhenNoTokenIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newStart(app);
        ActivityController<MainActivity> main = openHome(app);
        ActivityController<KeyboardSkinActivity> centreScreen = openCentre(app);
        ActivityController<CusSkinActivity> makerScreen = openMaker(app, centreScreen.get());
        // The token is cleared after the maker is open, so only the upload meets the missing
        // token.
        UserUtils.setToken("");
        makerScreen.get().findViewById(R.id.rightTv).performClick();

        // The naming screen still starts, so the upload and apply finished after the visitor
        // login.
        next(app, CusSkinNameModifyActivity.class);
        assertTrue(SkinPreference.getInstance().getSkinName().matches("自定义皮肤\\d+_1.0.skin"));
        // The visitor login stored a fresh token.
        assertFalse(UserUtils.getToken().isEmpty());
        makerScreen.pause().stop().destroy();
        centreScreen.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    private static ActivityController<KeyboardSkinActivity> openCentre(Application app) throws Exception {
        // Navigates by router path as the app does; next picks up the intent it started.
        ARouter.getInstance().build("/skin/list").navigation();
        return Robolectric.buildActivity(KeyboardSkinActivity.class, next(app, KeyboardSkinActivity.class)).setup();
    }

    /** 制作皮肤 from the skin centre, with the maker's pictures loaded. */
    private static ActivityController<CusSkinActivity> openMaker(Application app, Activity centre) throws Exception {
        // Taps the view showing that text anywhere in the centre's window.
        tap(centre.getWindow().getDecorView(), "制作皮肤");
        ActivityController<CusSkinActivity> makerScreen = Robolectric.buildActivity(CusSkinActivity.class, next(app, CusSkinActivity.class)).setup();
        Activity maker = makerScreen.get();
        // The maker is ready once its input_method view is shown.
        settle(() -> maker.findViewById(R.id.input_method).isShown());
        // The pictures show on the screen (which loads them into the image cache the maker reads).
        View screen = maker.getWindow().getDecorView();
        // An exact 720 by 1280 measure and layout give the views real sizes, so drawing below
        // makes the image views request their pictures.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        screen.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        Uri picture = Uri.parse(LocalServer.state().baseUrl + "/emotion/skin/preview/4.png");
        // Polls until preview picture 4 is in Fresco's disk cache, which the maker reads from when
        // building the skin.
        settle(() -> Fresco.getImagePipeline().isInDiskCacheSync(picture));
        return makerScreen;
    }

    static List<String> toast() {
        // Idling first runs toasts posted to the main looper before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With no toast the list is empty, so contains is false and a settle around it keeps
        // polling.
        return ShadowToast.getLatestToast() == null ? Collections.emptyList() : ImeDriver.texts(ShadowToast.getLatestToast().getView());
    }
}
