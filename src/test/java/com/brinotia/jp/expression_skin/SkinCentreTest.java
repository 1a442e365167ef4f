/*
 * Robolectric tests that drive the keyboard's skin centre end to end against a local server. The
 * server starts once per class. Each test first calls newStart to reset the static singletons,
 * then opens the home screen, starts the keyboard driver and opens the centre from the keyboard's
 * settings. From there the test taps its way through by visible text. The helpers tap, dialog and
 * keyColor share one rule: wait with settle until the text or view exists, then act. The skin
 * flows from the server's list to the apply dialog, then to SkinOpenActivity, then to the
 * keyboard's key colours, the Room rows and the package file on disk.
 */
package com.brinotia.jp.expression_skin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinotia.jp.expression_skin.db.SkinDatabase;
import com.brinotia.jp.expression_skin.db.SkinEntity;
import com.brinotia.jp.expression_skin.db.SkinManager;
import com.brinotia.jp.expression_skin.nui.activity.KeyboardSkinActivity;
import com.brinotia.jp.expression_skin.nui.activity.SkinOpenActivity;
import com.brinotia.jp.expression_skin.nui.fragment.MySkinFragment;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.pinyin.KeyboardManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okserver.OkDownload;

import common.support.model.response.LoginResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.queue.QueueManager;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import skin.support.SkinCompatManager;
import skin.support.utils.SkinFileUtils;
import skin.support.utils.SkinPreference;
import localserver.State;
import localserver.User;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The skin centre from the keyboard's settings: the server's skins, one downloaded and
 * applied (the keys take its colours), kept in the Room database, deleted from 我的皮肤 once another
 * is applied; a priced skin is refused without
 * the coins and unlocked with them.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinCentreTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class, so both tests share one server and its state; each
        // test logs in or credits its own user rather than relying on a fresh server.
        LocalServer.start();
    }

    @Test
    public void appliedSkinRestylesTheKeysAndStaysInTheDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before openHome so the skin singletons are rebuilt around this test's
        // application and not one left from an earlier test.
        newStart(app);
        ActivityController<MainActivity> main = openHome(app);
        ImeDriver kb = keyboard(app);
        // Before any skin is applied the key background is opaque white, which makes the later
        // check against 0xFF2E5C8A meaningful.
        assertEquals(0xFFFFFFFF, keyColor(kb.key("q")));
        Activity centre = openCentre(app, kb);

        tap(centre.getWindow().getDecorView(), "海洋");
        tap(dialog(), "立即启用");
        // The apply goes through SkinOpenActivity; next has to see that start before the keyboard
        // is laid out again.
        next(app, SkinOpenActivity.class);
        // Lays the keyboard out again so the key views pick up the newly applied skin's drawables.
        kb.layout();
        assertEquals(0xFF2E5C8A, keyColor(kb.key("q")));
        // A new start reads the skin back from the database file.
        List<SkinEntity> rows = SkinDatabase.getDefault(app, null).getSkinDao().getAll();
        assertEquals(1, rows.size());
        assertEquals("海洋", rows.get(0).name);
        // The version is kept as a string; together with the name it forms the package file name
        // checked below, 海洋 plus "_" plus 1 plus ".skin".
        assertEquals("1", rows.get(0).skinVersion);
        // The dialog's corner button reads 取消 and closes it; the skin stays.
        tap(centre.getWindow().getDecorView(), "海洋");
        // Kept before the tap so the same dialog can be checked as closed afterwards.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) dialog().findViewById(R.id.btn_delete)).getText().toString());
        tap(dialog(), "取消");
        assertFalse(shown.isShowing());
        // One row and the package file still there prove that 取消 only closed the dialog and
        // deleted nothing.
        assertEquals(1, SkinDatabase.getDefault(app, null).getSkinDao().getAll().size());
        assertTrue(new File(SkinFileUtils.getSkinDir(app), "海洋_1.skin").exists());

        // Another skin applied, the first is deleted from 我的皮肤 (long press, its delete icon).
        tap(centre.getWindow().getDecorView(), "樱花");
        tap(dialog(), "立即启用");
        next(app, SkinOpenActivity.class);
        tap(centre.getWindow().getDecorView(), "我的皮肤");
        View mine = null;
        // Keeps the view of the last MySkinFragment found; if the manager holds none, mine stays
        // null and the waits below fail.
        for (Fragment f : ((FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            mine = f instanceof MySkinFragment ? f.getView() : mine;
        }
        // mine is reassigned in the loop and so cannot be captured by the lambdas; this final copy
        // can.
        View list = mine;
        settle(() -> ImeDriver.findText(list, "海洋") != null);
        // The long press puts the 我的皮肤 list into its delete mode, where each row shows a delete
        // icon.
        ImeDriver.clickable(ImeDriver.findText(list, "海洋")).performLongClick();
        // A one-element array lets the lambda hand the found icon out to the code after the wait.
        View[] delete = new View[1];
        settle(() -> {
            View item = ImeDriver.findText(list, "海洋");
            // Climbs from the text to the RecyclerView's direct child, the row, so id_del_iv is
            // looked up in 海洋's row and not in another row that has the same id.
            while (!(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            delete[0] = item.findViewById(R.id.id_del_iv);
            return delete[0].getVisibility() == View.VISIBLE;
        });
        delete[0].performClick();
        tap(dialog(), "确定");
        // Waits until the row leaves the list; only then is the package file expected to be gone
        // from the skin directory.
        settle(() -> ImeDriver.findText(list, "海洋") == null);
        assertFalse(new File(SkinFileUtils.getSkinDir(app), "海洋_1.skin").exists());
        kb.close();
        main.pause().stop().destroy();
    }

    @Test
    public void pricedSkinIsRefusedWithoutTheCoinsAndUnlockedWithThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newStart(app);
        ActivityController<MainActivity> main = openHome(app);
        ImeDriver kb = keyboard(app);
        Activity centre = openCentre(app, kb);
        tap(centre.getWindow().getDecorView(), "森林");
        // The price button of a priced skin; with fewer coins than the price the dialog swaps in
        // the 金币不足 text instead of unlocking.
        tap(dialog(), "花费200");
        assertTrue(ImeDriver.texts(dialog()).contains("金币不足，去赚取金币"));
        tap(dialog(), "取消");

        State state = LocalServer.state();
        User user;
        // The server's state is shared with its request threads, so it is read and changed only
        // under its lock; user is kept for the coin check at the end.
        synchronized (state) {
            user = state.userByToken(UserUtils.getToken());
            // 300 coins against the price of 200, enough for the unlock and leaving 100.
            user.credit("test", 300);
        }
        // The balance the app keeps is refreshed from the server, as the Me tab does.
        CQRequestTool.updateUserInfo(app, LoginResponse.class, new NetUtils.OnGetNetDataListener<LoginResponse>() {
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            public void onSuccess(LoginResponse response) {
                UserUtils.saveUserData(response.getData());
            }

            // A failure is ignored; the balance then never reads 300 and the wait below does not
            // pass.
            public void onFail(int code, String msg, LoginResponse response) {
            }
        });
        // The saved balance is a string, so it is compared as "300".
        settle(() -> "300".equals(UserUtils.getAccountObject().getBalance()));
        tap(centre.getWindow().getDecorView(), "森林");
        tap(dialog(), "花费200");
        tap(dialog(), "确定");
        next(app, SkinOpenActivity.class);
        synchronized (state) {
            // 300 credited minus the price of 200 leaves 100 coins on the server.
            assertEquals(100, user.coins);
        }
        kb.close();
        main.pause().stop().destroy();
    }

    /**
     * Each test has its own application and server, as each start of the app has; the skin
     * manager, the skin database, the downloads and the task queue, like ARouter, keep the first
     * ones: they start again with this one.
     */
    static void newStart(Application app) throws Exception {
        // types[i] and names[i] pair by index, the class and its static singleton field, so both
        // arrays must keep the same length and order.
        Class<?>[] types = {SkinCompatManager.class, SkinPreference.class, SkinManager.class, OkDownload.class, QueueManager.class};
        String[] names = {"sInstance", "sInstance", "instance", "instance", "intance"};
        for (int i = 0; i < types.length; i++) {
            Field instance = types[i].getDeclaredField(names[i]);
            instance.setAccessible(true);
            // The fields are static, so a null target is allowed; clearing them drops the
            // instances built for an earlier test's application.
            instance.set(null, null);
        }
        // Skin support is set up again only after the reset, so it binds to this application.
        SkinCompatManager.init(app);
    }

    /** The keyboard on a field, in its full (qwerty) mode. */
    static ImeDriver keyboard(Application app) throws Exception {
        // Mode 0 is saved before the keyboard starts, so it opens in the full layout where
        // key("q") exists.
        KeyboardManager.getInstance().saveKeyBoardMode(app, 0);
        ImeDriver kb = ImeDriver.start(app);
        kb.settle(2000);
        return kb;
    }

    /** The keyboard's settings pop-up, 皮肤中心. */
    static Activity openCentre(Application app, ImeDriver kb) throws Exception {
        kb.click("clickSettingLayout");
        assertTrue(kb.tap("皮肤中心"));
        // Robolectric records the started activity but does not run it, so the centre is built
        // from the intent the keyboard sent.
        Intent intent = next(app, KeyboardSkinActivity.class);
        Activity centre = Robolectric.buildActivity(KeyboardSkinActivity.class, intent).setup().get();
        // 樱花 showing means the server's skin list has loaded and the centre is ready for taps.
        settle(() -> ImeDriver.findText(centre.getWindow().getDecorView(), "樱花") != null);
        return centre;
    }

    static View dialog() {
        // Always the most recently shown dialog, so callers tap it only after the tap that opens
        // it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tap(View root, String text) throws InterruptedException {
        // Waits for the text to appear before clicking, since lists and dialogs fill in after the
        // server replies.
        settle(() -> ImeDriver.findText(root, text) != null);
        ImeDriver.clickable(ImeDriver.findText(root, text)).performClick();
        // The condition is already true, so settle returns after one pass, giving the click's
        // effects that pass before the next step.
        settle(() -> true);
    }

    static int keyColor(View key) {
        // The key background's current state is expected to be a GradientDrawable; its colour
        // state list's default colour is the fill that the skin sets.
        return ((GradientDrawable) key.getBackground().getCurrent()).getColor().getDefaultColor();
    }
}
