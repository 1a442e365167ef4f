package com.qualavel.client.pinyin;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeyboardVoiceTest {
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

    @Test
    public void voicePanelStartsTheRecognizerAndTellsItsError() throws Exception {
        KeyboardManager.getInstance().saveKeyBoardMode(RuntimeEnvironment.getApplication(), 0);
        KeyboardManager.getInstance().changeEnglishMode(false);
        kb = ImeDriver.start(RuntimeEnvironment.getApplication());
        kb.settle(500);
        kb.click("clickVoiceMic");
        kb.settle(300);
        for (View p : kb.popups()) {
            System.out.println("POPUP " + ImeDriver.texts(p));
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("vSpeckPanelView", "id", RuntimeEnvironment.getApplication().getPackageName());
            View v = p.findViewById(id);
            if (v != null) System.out.println("CTX " + v.getContext() + " ims " + kb.ims + " inflater " + android.view.LayoutInflater.from(kb.ims).getContext());
        }
        System.out.println("TOAST " + ShadowToast.shownToastCount() + " " + (ShadowToast.getLatestToast() == null ? null : ImeDriver.texts(ShadowToast.getLatestToast().getView())));
    }
}
