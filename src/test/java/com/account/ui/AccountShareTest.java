/*
 * Opens the share poster in two ways and checks what it shows. The first test logs in, taps the
 * App分享 row of the Me tab, and reads the slogan and page count the server's share data supplies.
 * It then switches to the second page, grants storage, and taps layWXShare: the QR code is drawn,
 * and the toast "暂不支持该平台" follows. The second test has the make-money page's script ask to share
 * with info naming no pictures, and checks that the page switcher stays on page 1 without failing.
 */
package com.account.ui;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.R;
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
import static com.account.ui.AccountLoginTest.toasted;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.makeMoneyTab;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;

/** App分享 opens the poster with the server's share data; sharing draws the QR code and ends in the share stand-in's refusal. */
@RunWith(RobolectricTestRunner.class)
public class AccountShareTest {

    /**
     * Runs once before both tests.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void sharePosterPagesAndDrawsItsQrCodeThenTheShareIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        loginAs("13900000071");
        RecyclerView rows = meTab(home.get()).getView().findViewById(R.id.recycleView);
        // The menu has 7 rows, and all of them must be laid out before row 3 can be tapped.
        settle(() -> rows.getChildCount() == 7);
        rows.getChildAt(3).performClick(); // App分享
        ActivityController<ShareActivity> share = open(app, ShareActivity.class);
        ShareActivity page = share.get();
        assertEquals("打字也能赚钱", ((TextView) page.findViewById(R.id.tvContent)).getText().toString());
        // The total page count comes from the server's share data for this user.
        assertEquals("2", ((TextView) page.findViewById(R.id.tvTotalPage)).getText().toString());
        page.findViewById(R.id.changePageRelay).performClick();
        // Tapping the switcher once moves from page 1 to page 2.
        assertEquals("2", ((TextView) page.findViewById(R.id.tvCurrentPage)).getText().toString());

        // The user has allowed the storage the poster is saved to.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage granted, the share first draws the QR code into the poster and then reports
        // the platform as unsupported.
        page.findViewById(R.id.layWXShare).performClick();
        // Waits until the QR image view holds a drawable, since the drawing finishes after the tap
        // returns.
        settle(() -> ((ImageView) page.findViewById(R.id.ivqrCode)).getDrawable() != null);
        toasted(app, "暂不支持该平台");
        share.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void aSharePageWithoutPicturesKeepsItsPageSwitcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        // The 赚钱 page's script asks to share, its share info naming no pictures.
        makeMoneyTab(home.get()).invokeJSPeedShare("{\"title\":\"一起打字赚金币\",\"slogan\":\"打字也能赚钱\"}");
        // The share screen is started by the page's script call, with no login and no Me tab
        // involved.
        ActivityController<ShareActivity> share = open(app, ShareActivity.class);
        ShareActivity page = share.get();
        assertEquals("打字也能赚钱", ((TextView) page.findViewById(R.id.tvContent)).getText().toString());
        page.findViewById(R.id.changePageRelay).performClick();
        // With no pictures there is only one page, so tapping the switcher leaves the current page
        // at "1".
        assertEquals("1", ((TextView) page.findViewById(R.id.tvCurrentPage)).getText().toString());
        share.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
