/*
 * Calls KbAvPort and CQRequestTool directly against LocalServer, with no keyboard. Each request
 * answers through a callback run on the main looper. await idles that looper until the callback
 * has written into a one-slot array. Balances are read from the server's user for the current
 * token.
 */
package com.qualavel.client.pinyin.kbatv;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import common.biz.cointimer.api.CoinTimeCfgResponse;
import common.support.base.BaseApp;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;
import localserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating activity ball against the local server, through KbAvPort as the ball and the
 * launcher call it: the WeChat list holds the red packet and the game; the red packet's coins
 * are paid once; a red packet whose countdown ran out is gone and pays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SideBallTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void redPacketPaysOnceThenLeavesTheList() {
        // The list for env 2 must hold both the red packet and the game.
        List<KbvSideInfo> list = sides(2);
        KbvSideInfo red = find(list, KBActivteFloatBall.HUODONG_RED_TYPE);
        assertNotNull(red);
        assertNotNull(find(list, KBActivteFloatBall.HUODONG_GAME_TYPE));

        // A one-element array lets the callback lambda write a result the test can read.
        int[] coin = {0};
        KbAvPort.getSideCoin(String.valueOf(red.timeId), value -> coin[0] = value);
        await(() -> coin[0] != 0);
        // The red packet pays 66, and the server's balance shows the same amount.
        assertEquals(66, coin[0]);
        assertEquals(66, user().coins);

        // Claiming the same id again is refused with code 3004, the balance stays 66, and the
        // packet is gone from the list.
        assertEquals(3004, claim(red.timeId));
        assertEquals(66, user().coins);
        assertEquals(null, find(sides(2), KBActivteFloatBall.HUODONG_RED_TYPE));
    }

    @Test
    public void endedRedPacketIsGoneAndPaysNothing() {
        KbvSideInfo red = find(sides(1), KBActivteFloatBall.HUODONG_RED_TYPE);
        assertNotNull(red);
        // After this call the env 1 list is polled until the red packet leaves it.
        KbAvPort.addSideTimes(String.valueOf(red.timeId), "1");
        await(() -> find(sides(1), KBActivteFloatBall.HUODONG_RED_TYPE) == null);

        assertEquals(3004, claim(red.timeId));
        // The refused claim left the balance at 0.
        assertEquals(0, user().coins);
    }

    /**
     * Returns the first entry of the type, or null when none matches.
     */
    private static KbvSideInfo find(List<KbvSideInfo> list, int type) {
        for (KbvSideInfo info : list) {
            if (info.type == type) {
                return info;
            }
        }
        return null;
    }

    private static List<KbvSideInfo> sides(int env) {
        // The slot holds either the list or the string "fail", so the instanceof check turns a
        // failed request into an assertion failure.
        Object[] got = new Object[1];
        KbAvPort.getKbAvInfo(env, new KbAvInfoCallback() {
            @Override
            public void onSuccess(List<KbvSideInfo> infoList) {
                got[0] = infoList;
            }

            @Override
            public void onFail() {
                got[0] = "fail";
            }
        });
        await(() -> got[0] != null);
        assertTrue(got[0] instanceof List);
        @SuppressWarnings("unchecked")
        List<KbvSideInfo> list = (List<KbvSideInfo>) got[0];
        return list;
    }

    /** The launcher's claim request after the red packet's ad; answers the code. */
    private static int claim(int id) {
        // -1 marks the request as not yet answered. onSuccess writes 200, while onFail writes the
        // body's code when a body came back and errorCode otherwise, so a refusal reads as the
        // server's code, such as 3004.
        int[] code = {-1};
        CQRequestTool.sideCoin(BaseApp.getContext(), CoinTimeCfgResponse.class, new NetUtils.OnPostNetDataListener<CoinTimeCfgResponse>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                // The id is sent as a string parameter.
                params.put("id", String.valueOf(id));
                return params;
            }

            @Override
            public void onSuccess(CoinTimeCfgResponse obj) {
                code[0] = 200;
            }

            @Override
            public void onFail(int errorCode, String err, CoinTimeCfgResponse obj) {
                code[0] = obj != null ? obj.getCode() : errorCode;
            }
        });
        await(() -> code[0] != -1);
        return code[0];
    }

    private static User user() {
        State state = LocalServer.state();
        // Read under the state's lock, as every read of the server state here is.
        synchronized (state) {
            return state.userByToken(UserUtils.getToken());
        }
    }

    private interface Cond {
        boolean met();
    }

    private static void await(Cond cond) {
        // 10-second deadline; each pass runs the due main-looper tasks and then sleeps 10 ms so a
        // reply made elsewhere can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked again after the loop, so a timeout fails with "no answer".
        assertTrue("no answer", cond.met());
    }
}
