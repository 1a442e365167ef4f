/*
 * Drives the app's CoinHelper calls against the local server and checks the ledger the server
 * keeps. Each helper turns a call's callbacks into a two-slot reply, status code first and payload
 * second, and the test compares these step by step. The server's state is shared with its request
 * threads, so every read or change of it below is made under its lock.
 */
package com.qualavel.client.fast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.support.base.BaseApp;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.net.CoinHelper;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;

import static com.qualavel.client.pinyin.toolbar.RedPacketDoubleTest.settle;
import static org.junit.Assert.assertEquals;

/**
 * The coin ledger's rules through the app's own coin calls (CoinHelper): a ticket pays once, a
 * double needs a paid ticket and a double left, and the day's cap is refused with 3004 (which the
 * coin pop shows as its cap dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class CoinRulesTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void ticketPaysOnceDoublesOnceAndTheCapRefuses() throws Exception {
        String ticket = (String) add("12")[1];
        // Doubling before the ticket is confirmed is refused with 400.
        assertEquals(400, doubleCoin(ticket)[0]);
        assertEquals(20, ((ConfirmOrDoubleCoinResponse.ConfirmDoubleData) confirm(ticket)[1]).coin);
        // A second confirm of the same ticket is refused, so a ticket pays only once.
        assertEquals(400, confirm(ticket)[0]);
        Object[] doubled = doubleCoin(ticket);
        // The balance goes from 20 to 40 because the double adds the ticket's 20 coins a second
        // time.
        assertEquals(40, ((ConfirmOrDoubleCoinResponse.ConfirmDoubleData) doubled[1]).balance);
        assertEquals(400, doubleCoin(ticket)[0]);
        // An add for event id 0 is refused with 400.
        assertEquals(400, add("0")[0]);

        State state = LocalServer.state();
        synchronized (state) {
            state.appConfig.addProperty("dailyCoinLimit", 40);
        }
        // With the day's cap set to 40 and 40 coins already earned today, a further add gets 3004.
        assertEquals(3004, add("12")[0]);
        synchronized (state) {
            assertEquals(40, state.userByToken(UserUtils.getToken()).coinsToday);
            // Only two ledger entries exist, one for the confirm and one for the double; the
            // refused calls added none.
            assertEquals(2, state.userByToken(UserUtils.getToken()).credits.size());
        }
    }

    private static Object[] add(String eventId) throws InterruptedException {
        // Slot 0 holds 200 on success or the error code on failure; slot 1 holds the ticket.
        Object[] reply = new Object[2];
        CoinHelper.addCoin(BaseApp.getContext(), eventId, new CoinHelper.AddCoinListener() {
            @Override
            public void onGetTicket(String ticket) {
                // The payload is stored before the code, so once slot 0 is set, the waiting check
                // already finds slot 1 filled.
                reply[1] = ticket;
                reply[0] = 200;
            }

            @Override
            public void onGetError(int code, String msg) {
                reply[0] = code;
            }
        });
        settle(() -> reply[0] != null);
        return reply;
    }

    private static Object[] confirm(String ticket) throws InterruptedException {
        Object[] reply = new Object[2];
        CoinHelper.ConfirmCoin(BaseApp.getContext(), ticket, new CoinHelper.ConfirmCoinListener() {
            @Override
            public void onGetConfirmCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data) {
                reply[1] = data;
                reply[0] = 200;
            }

            @Override
            public void onGetError(int code, String msg) {
                reply[0] = code;
            }
        });
        settle(() -> reply[0] != null);
        return reply;
    }

    private static Object[] doubleCoin(String ticket) throws InterruptedException {
        Object[] reply = new Object[2];
        CoinHelper.DoubleCoin(BaseApp.getContext(), ticket, new CoinHelper.DoubleCoinListener() {
            @Override
            public void onGetDoubleCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData data) {
                reply[1] = data;
                reply[0] = 200;
            }

            @Override
            public void onGetError(int code, String msg) {
                reply[0] = code;
            }
        });
        settle(() -> reply[0] != null);
        return reply;
    }
}
