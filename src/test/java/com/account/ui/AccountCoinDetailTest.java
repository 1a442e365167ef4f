package com.account.ui;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.R;
import com.account.adapter.CoinDetailAdapter;
import com.account.widget.chartview.ChartDataInfo;
import com.qualavel.client.fast.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static com.account.ui.AccountLoginTest.loginAs;
import static com.account.ui.AccountLoginTest.meTab;
import static com.account.ui.AccountLoginTest.open;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;

/** The coin detail shows the ledger's balance, the seven days' chart and the day's list, page by page. */
@RunWith(RobolectricTestRunner.class)
public class AccountCoinDetailTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, before the test logs in against it.
        LocalServer.start();
    }

    @Test
    public void coinDetailShowsTheLedgerTheChartAndPagesTheDaysList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        loginAs("13900000021");
        State s = LocalServer.state();
        // Server state is shared with its request threads, so it is changed only under its lock.
        synchronized (s) {
            User u = s.userByToken(UserUtils.getToken());
            for (int i = 1; i <= 25; i++) {
                u.credit("打字金币", i);
            }
        }
        meTab(home.get()).getView().findViewById(R.id.mainCardCoinLayout).performClick();
        ActivityController<CoinDetailActivity> detail = open(app, CoinDetailActivity.class);
        CoinDetailActivity page = detail.get();
        CoinDetailAdapter list = ReflectionHelpers.getField(page, "coinDetailAdapter");
        // Waits until both the balance and the list's data have arrived before asserting.
        settle(() -> text(page, R.id.coin_detail_balance).equals("325") && list.getCoinDetailData() != null);
        assertEquals("325", text(page, R.id.coin_detail_today_coin));
        assertEquals("325", text(page, R.id.coin_detail_total_coin));
        List<ChartDataInfo> chart = ReflectionHelpers.getField(page.findViewById(R.id.lineXChartView), "data");
        assertEquals(7, chart.size());
        // The seventh point is today, holding all 325 coins.
        assertEquals(325, chart.get(6).getDaValue());
        assertEquals(20, list.getCoinDetailData().size());
        // The newest credit, 25 coins, heads the first page.
        assertEquals(25, list.getCoinDetailData().get(0).coin);

        // The user scrolls to the end of the list and lifts the finger: the next page comes.
        ScrollView scroll = page.findViewById(R.id.coinDetailScrollView);
        // Scrolls far past the end; the scroll view clamps to its bottom.
        scroll.scrollTo(0, 100000);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP event stands for the finger being lifted at the bottom.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        settle(() -> list.getCoinDetailData().size() == 25);
        // The last of the 25 entries is the oldest credit, 1 coin.
        assertEquals(1, list.getCoinDetailData().get(24).coin);

        // Yesterday has no coins.
        page.findViewById(R.id.coin_detail_date).performClick();
        ((View) ReflectionHelpers.getField(page, "tvTop")).performClick();
        // Opening the date row and tapping the top item picks yesterday, which holds no entries.
        settle(() -> page.findViewById(R.id.coin_detail_list_no_detail_layout).getVisibility() == View.VISIBLE);
        // The user leaves the page and comes back (a coin came meanwhile): 昨天 still shows yesterday's empty list.
        synchronized (s) {
            // One more coin makes the balance 326, which proves the page reloaded after coming
            // back.
            s.userByToken(UserUtils.getToken()).credit("打字金币", 1);
        }
        // Stops and restarts the same activity without destroying it, as when the user leaves and
        // returns.
        detail.pause().stop().restart().start().resume();
        settle(() -> text(page, R.id.coin_detail_balance).equals("326"));
        assertEquals("昨天", text(page, R.id.coin_detail_date));
        // The reload keeps yesterday's empty list instead of returning to today.
        assertEquals(View.VISIBLE, page.findViewById(R.id.coin_detail_list_no_detail_layout).getVisibility());
        detail.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    private static String text(CoinDetailActivity page, int id) {
        // Reads a text view of the page as a plain string.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
