package com.qualavel.client.pinyin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualavel.client.pinyin.helper.DictUpdateHelper;
import com.qualavel.client.pinyin.utils.DownLoadUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import common.support.utils.ConfigUtils;
import localserver.LocalServer;
import localserver.State;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dictionary updates from the local server: when the keyboard hides it fetches the hot and ban
 * dictionaries the config names, the city's dictionary and (on Wi-Fi) the personal ones, one
 * download at a time; the next input loads them into the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryUpdateTest {
    private ImeDriver kb;

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @After
    public void close() {
        if (kb != null) {
            kb.close();
        }
    }

    private boolean offers(String pinyin, String word) {
        kb.type(pinyin);
        boolean found = kb.candidates().contains(word);
        kb.press("换行");
        return found;
    }

    /**
     * A fresh install on Wi-Fi: no dictionary downloaded or checked yet and no download running (the
     * key-value store, the engine's folder and the download flag outlive the test's application in
     * this host).
     */
    private static ConnectivityManager freshInstallOnWifi(android.app.Application app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (String key : new String[]{"HOT_DICT", "CITY_DICT", "PERSONAL_DICT_UPDATE_TIME", "PERSONAL_DICT_NEED_RELOAD"}) {
            common.support.kv.KVStorage.getDefault().remove(key);
        }
        for (File f : new File(DictUpdateHelper.getDictFolder()).listFiles()) {
            f.delete();
        }
        DownLoadUtils.isStart = false;
        KeyboardManager.getInstance().saveKeyBoardMode(app, 0);
        KeyboardManager.getInstance().changeEnglishMode(false);
        return cm;
    }

    @Test
    public void aNewHotDictionaryWhileOfflineKeepsTheOldOne() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = freshInstallOnWifi(app);
        kb = ImeDriver.start(app);
        kb.settle(500);
        kb.hide();
        kb.settle(2000);
        File hot = new File(DictUpdateHelper.getDictFolder() + "hot_v2.dat");
        assertTrue(hot.exists());
        // The config names a newer hot dictionary; the keyboard's next start reads it, then the device goes offline.
        State state = LocalServer.state();
        String url;
        synchronized (state) {
            url = state.appConfig.get("hotDictUrl2").getAsString();
            state.appConfig.addProperty("hotDictUrl2", url.replace("hot_v2", "hot_v3"));
        }
        try {
            kb.close();
            kb = ImeDriver.start(app);
            kb.settle(500);
            assertTrue(ConfigUtils.getConfig().hotDictUrl2.endsWith("hot_v3.dat"));
            shadowOf(cm).setActiveNetworkInfo(null);
            kb.hide();
            kb.settle(500);
            assertTrue("the old hot dictionary", hot.exists());
        } finally {
            synchronized (state) {
                state.appConfig.addProperty("hotDictUrl2", url);
            }
        }
    }

    @Test
    public void downloadedDictionariesReachTheCandidates() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        freshInstallOnWifi(app);
        kb = ImeDriver.start(app);
        kb.settle(500);
        // One download runs at a time: each hide fetches what is still missing.
        for (int i = 0; i < 3; i++) {
            kb.hide();
            kb.settle(2000);
            kb.startInput();
        }
        assertTrue("hot words", offers("wanghong", "网红"));
        assertTrue("city words", offers("shenzhenwan", "深圳湾"));
        assertTrue("personal words", offers("dagongren", "打工人"));
        assertFalse("banned words", offers("ni", "尼"));
    }
}
