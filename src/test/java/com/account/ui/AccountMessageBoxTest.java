package com.account.ui;

import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.account.R;
import com.account.modle.MessageDetail;
import com.account.ui.fragment.MeFragment;
import com.account.ui.msgbox.CusSystemMsgFragment;
import com.account.ui.msgbox.InteractiveMsgFragment;
import com.account.ui.msgbox.MsgAdapter;
import com.business.getcash.CashActivity;
import com.qualavel.client.fast.MainActivity;
import com.qualavel.client.pinyin.ImeDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import common.support.base.dialog.NiceDialog;
import localserver.LocalServer;

import static com.account.ui.AccountLoginTest.loginAs;
import static com.account.ui.AccountLoginTest.meTab;
import static com.account.ui.AccountLoginTest.open;
import static com.account.ui.AccountLoginTest.tapInDialog;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.next;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.openHome;
import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;

/** The message box's two tabs, paging, a message's jump, read all and clear. */
@RunWith(RobolectricTestRunner.class)
public class AccountMessageBoxTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void messageBoxPagesJumpsReadsAllAndClears() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = openHome(app);
        loginAs("13900000041");
        MeFragment me = meTab(home.get());
        settle(() -> me.getView().findViewById(R.id.vRedDot).getVisibility() == View.VISIBLE);
        me.getView().findViewById(R.id.relayMessage).performClick();
        ActivityController<MessageBoxActivity> box = open(app, MessageBoxActivity.class);
        MessageBoxActivity page = box.get();
        InteractiveMsgFragment activity = fragment(page, InteractiveMsgFragment.class);
        MsgAdapter list = ReflectionHelpers.getField(activity, "msgAdapter");
        RecyclerView rows = activity.getView().findViewById(R.id.msgInteractiveRecycleView);
        settle(() -> list.getItemCount() >= 10);
        // The user swipes up to the end of the list: the next page comes.
        for (int swipe = 0; swipe < 3; swipe++) {
            swipeUp(rows);
        }
        settle(() -> list.getDatas().size() == 12);
        // Once more: the list has ended.
        settle(() -> {
            swipeUp(rows);
            return ImeDriver.findText(rows, "没有更多数据了") != null;
        });

        // The newest activity message leads to the cash page.
        rows.scrollToPosition(0);
        settle(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        next(app, CashActivity.class);
        // The message read, page 1 comes again; scrolling to its end brings the next page again.
        settle(() -> list.getDatas().size() == 10);
        settle(() -> {
            swipeUp(rows);
            return list.getDatas().size() == 12;
        });

        page.findViewById(R.id.rightTv).performClick();
        tapInDialog("全部已读");
        // The list comes again from the server, every message read.
        settle(() -> list.getDatas().size() >= 10 && list.getDatas().stream().allMatch(m -> ((MessageDetail) m).status == 1));
        page.findViewById(R.id.rightTv).performClick();
        tapInDialog("清空消息");
        settle(() -> activity.getView().findViewById(R.id.relayDefault).getVisibility() == View.VISIBLE);

        TabLayout tabs = page.findViewById(R.id.tbMessage);
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        CusSystemMsgFragment system = fragment(page, CusSystemMsgFragment.class);
        settle(() -> ((MsgAdapter) ReflectionHelpers.getField(system, "msgAdapter")).getDatas().size() == 1);

        // The screen is rebuilt (a rotation) while the action dialog is open: it comes back
        // without the dialog, which its rebuilt copy can no longer show.
        page.findViewById(R.id.rightTv).performClick();
        settle(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NiceDialog));
        box.recreate();
        settle(() -> box.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NiceDialog));
        box.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** The user swipes the list up by a screen's part and lifts the finger. */
    private static void swipeUp(RecyclerView rows) {
        long down = android.os.SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int step = 1; step <= 10; step++) {
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 16, step == 10 ? android.view.MotionEvent.ACTION_UP
                    : android.view.MotionEvent.ACTION_MOVE, 100, 400 - step * 60, 0));
        }
    }

    private static <T extends Fragment> T fragment(MessageBoxActivity page, Class<T> type) throws Exception {
        Object[] found = new Object[1];
        settle(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                found[0] = type.isInstance(f) && f.getView() != null ? f : found[0];
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
