/*
 * Edits a user's profile through its screens against LocalServer and checks each change on the
 * server's copy of the user. The first test credits coins to a logged-in user and opens the edit
 * screen from the Me tab's name. It saves gender and birthday with each dialog's default choice.
 * It tries a nickname the server refuses, makes a free change and a second change confirmed for a
 * fee, and picks an avatar. The second test stores an overlong nickname for a new user and checks
 * that the save button still tracks the field.
 */
package com.account.ui;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.account.R;
import com.qualavel.client.fast.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static com.account.ui.AccountLoginTest.loginAs;
import static com.account.ui.AccountLoginTest.meTab;
import static com.account.ui.AccountLoginTest.open;
import static com.account.ui.AccountLoginTest.tapInDialog;
import static com.account.ui.AccountLoginTest.toasted;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Edit profile: gender, birthday, nickname (a sensitive word refused, the fee confirmed), avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    /**
     * Runs once before the tests, so both tests talk to the same running server.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void profileEditsGoToTheServerAndTheSecondNicknameCostsItsFee() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        loginAs("13900000051");
        State s = LocalServer.state();
        // The user object is kept outside the lock so that later synchronized blocks check the
        // same server-side user.
        User u;
        synchronized (s) {
            u = s.userByToken(UserUtils.getToken());
            // 1500 coins are enough to pay the fee for the second nickname change below.
            u.credit("打字金币", 1500);
        }
        meTab(home.get()).getView().findViewById(R.id.tvHomeUserName).performClick();
        ActivityController<UserInfoEditActivity> edit = open(app, UserInfoEditActivity.class);
        UserInfoEditActivity page = edit.get();
        TextView sex = page.findViewById(R.id.tvSex);
        // A new user has no gender yet, so the field starts empty.
        assertEquals("", sex.getText().toString());
        page.findViewById(R.id.relaySex).performClick();
        // Saving without choosing keeps the picker's default, which shows as "男" and reaches the
        // server as gender 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSaveEdit).performClick();
        settle(() -> sex.getText().toString().equals("男"));
        page.findViewById(R.id.relayBirthday).performClick();
        // The birthday is likewise saved with its default, so only a non-empty field and a
        // non-zero stored value are checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSaveEdit).performClick();
        settle(() -> !((TextView) page.findViewById(R.id.tvBirthday)).getText().toString().isEmpty());
        synchronized (s) {
            assertEquals(0, u.gender);
            assertEquals(true, u.birthday != 0);
        }

        page.findViewById(R.id.relayNiChen).performClick();
        ActivityController<EditUserNickNameActivity> nick;
        nick = open(app, EditUserNickNameActivity.class);
        ((TextView) nick.get().findViewById(R.id.edt_nickName)).setText("官方小编");
        // The server refuses "官方小编", and the screen shows "昵称已被占用" instead of saving.
        nick.get().findViewById(R.id.nickNameCommit).performClick();
        toasted(app, "昵称已被占用");
        ((TextView) nick.get().findViewById(R.id.edt_nickName)).setText("小明");
        nick.get().findViewById(R.id.nickNameCommit).performClick();
        // The first change goes through without a fee dialog.
        toasted(app, "修改成功");
        nick.pause().stop().destroy();
        page.findViewById(R.id.relayNiChen).performClick();
        nick = open(app, EditUserNickNameActivity.class);
        ((TextView) nick.get().findViewById(R.id.edt_nickName)).setText("小红");
        nick.get().findViewById(R.id.nickNameCommit).performClick();
        // The second change asks for confirmation; "是" accepts the fee.
        tapInDialog("是");
        toasted(app, "修改成功");
        synchronized (s) {
            assertEquals("小红", u.name);
            // Worked numbers: 1500 credited, the first change free, the second charged, leaving
            // 500, so the fee taken is 1000.
            assertEquals(500, u.coins);
        }
        nick.pause().stop().destroy();

        page.findViewById(R.id.userPhoto).performClick();
        ActivityController<UserImageEditActivity> photo = open(app, UserImageEditActivity.class);
        RecyclerView portraits = photo.get().findViewById(R.id.user_image_recyclerView);
        // The server offers three portraits, and all three rows must be laid out before one is
        // tapped.
        settle(() -> portraits.getChildCount() == 3);
        // Index 1 is the second portrait, which the server stores as the path ending in
        // portrait2.png.
        portraits.getChildAt(1).performClick();
        photo.get().titleBarRightClick();
        // The screen finishes only after the save went through, so waiting for that precedes the
        // server check.
        settle(() -> photo.get().isFinishing());
        synchronized (s) {
            assertEquals(true, u.portrait.endsWith("/portrait2.png"));
        }
        photo.pause().stop().destroy();
        // The screens are torn down in reverse order of opening.
        edit.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void aStoredNicknameOverTheLimitKeepsTheSaveButtonUpdating() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        State s = LocalServer.state();
        synchronized (s) {
            // The user is created and bound to the number before loginAs, so the login lands on
            // this user with the long stored name.
            User u = s.newUser(false);
            s.setMobile(u, "13900000052");
            u.name = "一个很长很长的昵称";
        }
        loginAs("13900000052");
        // The nickname screen is built directly instead of being reached through the profile
        // screen.
        ActivityController<EditUserNickNameActivity> nick = Robolectric.buildActivity(EditUserNickNameActivity.class).setup();
        TextView field = nick.get().findViewById(R.id.edt_nickName);
        View save = nick.get().findViewById(R.id.nickNameCommit);
        // The field shows the stored name as it is, even though it is longer than the screen
        // accepts, and save stays disabled.
        assertEquals("一个很长很长的昵称", field.getText().toString());
        assertFalse(save.isEnabled());
        // setText runs the field's text listeners at once, so the button's state can be asserted
        // straight after without waiting.
        field.setText("小明");
        assertTrue(save.isEnabled());
        // An empty field disables save again, so the button follows every edit, not only the
        // first.
        field.setText("");
        assertFalse(save.isEnabled());
        nick.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
