package com.qualavel.client.pinyin.toolbar;

import android.app.Dialog;

import com.qualavel.client.pinyin.ImeDriver;
import com.qualavel.client.pinyin.KeyboardManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The toolbar's red packet as the user opens it on the bound keyboard: the packet's pop-up shows
 * the coins the server paid into the user's balance.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardRedPacketTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void redPacketOpensFromTheToolbarAndPays() throws Exception {
        // The pop-up wobbles without end: frames follow the clock, as on a device.
        ShadowChoreographer.setPaused(true);
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), 0);
        ImeDriver kb = ImeDriver.start(RuntimeEnvironment.getApplication());
        kb.settle(500);
        kb.click("redPackageLayout");
        kb.settle(1000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = ImeDriver.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("恭喜获得") && texts.contains("30"));
        State state = LocalServer.state();
        synchronized (state) {
            assertEquals(30, state.userByToken(UserUtils.getToken()).coins);
        }
        kb.close();
    }
}
