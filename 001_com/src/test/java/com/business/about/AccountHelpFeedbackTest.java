package com.business.about;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.account.ui.AboutActivity;
import com.account.ui.HelperActivity;
import com.business.R;
import com.qualavel.client.fast.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import localserver.LocalServer;

import static com.account.ui.AccountLoginTest.loginAs;
import static com.account.ui.AccountLoginTest.meTab;
import static com.account.ui.AccountLoginTest.open;
import static com.account.ui.AccountLoginTest.tapInDialog;
import static com.account.ui.AccountLoginTest.toasted;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: help, feedback with text and contact, about (cache, update check). */
@RunWith(RobolectricTestRunner.class)
public class AccountHelpFeedbackTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void feedbackIsSentAndAboutClearsTheCacheAndChecksForUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        loginAs("13900000081");
        RecyclerView rows = meTab(home.get()).getView().findViewById(com.account.R.id.recycleView);
        settle(() -> rows.getChildCount() == 7);

        rows.getChildAt(5).performClick(); // 帮助与反馈
        ActivityController<HelperActivity> help = open(app, HelperActivity.class);
        help.get().findViewById(com.account.R.id.helper_feedback).performClick();
        ActivityController<FeedbackActivity> feedback = open(app, FeedbackActivity.class);
        FeedbackActivity page = feedback.get();
        assertFalse(page.findViewById(R.id.doCommit).isEnabled());
        ((TextView) page.findViewById(R.id.edi)).setText("打字时候选词偶尔会卡一下");
        ((TextView) page.findViewById(R.id.qqEdi)).setText("13900000081");
        assertTrue(page.findViewById(R.id.doCommit).isEnabled());

        page.findViewById(R.id.doCommit).performClick();
        toasted(app, "提交成功");
        feedback.pause().stop().destroy();
        help.pause().stop().destroy();
        rows.getChildAt(6).performClick(); // 关于我们
        ActivityController<AboutActivity> about = open(app, AboutActivity.class);
        assertFalse(about.get().findViewById(com.account.R.id.tvEnvironmentLabel).isShown());
        about.get().findViewById(com.account.R.id.clearCache).performClick();
        tapInDialog("确认");
        toasted(app, "删除成功");
        about.get().findViewById(com.account.R.id.updateVersion).performClick();
        toasted(app, "已经是最新版本");
        about.pause().stop().destroy();

        home.pause().stop().destroy();
    }
}
