/*
 * Exercises the red packet's rules by calling its requests directly through post, which records
 * each answer's code and body and then idles the main looper until the answer comes. The test's
 * order matters: config, receive, config, a second receive, double, a second double, then the
 * server balance. The second config and receive see the effect of the first receive, and both
 * doubles use the ticket it returned.
 */
package com.qualavel.client.pinyin.toolbar;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import common.support.base.BaseApp;
import common.support.model.redpackage.PackageDoubleResponse;
import common.support.model.redpackage.PackageReceiveResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The toolbar red packet's rules, through the requests the toolbar (config) and the red packet
 * pop-up (receive, double) make: it opens once per countdown, and its ticket doubles the coins
 * once.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketRulesTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void packetOpensOncePerCountdownAndDoublesOnce() {
        Object[] config = post(l -> CQRequestTool.getRedPackageConfig(BaseApp.getContext(), PackageReceiveResponse.class, l), null);
        // Before any receive the config reports receiveStatus 1.
        assertEquals(1, ((PackageReceiveResponse) config[1]).data.receiveStatus);

        Object[] got = post(l -> CQRequestTool.getRedPackageReceiver(BaseApp.getContext(), PackageReceiveResponse.class, l), null);
        assertEquals(200, got[0]);
        // The ticket from the receive is what the double requests send.
        String ticket = ((PackageReceiveResponse) got[1]).data.ticket;
        assertEquals(30, ((PackageReceiveResponse) got[1]).data.coin);

        config = post(l -> CQRequestTool.getRedPackageConfig(BaseApp.getContext(), PackageReceiveResponse.class, l), null);
        // After the receive the status is 0 with a positive countdown, and a second receive inside
        // that countdown is refused with 3004.
        assertEquals(0, ((PackageReceiveResponse) config[1]).data.receiveStatus);
        assertTrue(((PackageReceiveResponse) config[1]).data.countDownTime > 0);
        assertEquals(3004, post(l -> CQRequestTool.getRedPackageReceiver(BaseApp.getContext(), PackageReceiveResponse.class, l), null)[0]);

        HashMap<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        Object[] doubled = post(l -> CQRequestTool.packageDouble(BaseApp.getContext(), PackageDoubleResponse.class, l), params);
        // The first double turns the 30 coins into 60.
        assertEquals(60, ((PackageDoubleResponse) doubled[1]).data.coinAfterDouble);
        // The same ticket again is refused with 400, so the balance ends at 60 rather than rising
        // further.
        assertEquals(400, post(l -> CQRequestTool.packageDouble(BaseApp.getContext(), PackageDoubleResponse.class, l), params)[0]);

        State state = LocalServer.state();
        synchronized (state) {
            assertEquals(60, state.userByToken(UserUtils.getToken()).coins);
        }
    }

    /**
     * Lets each line pass the request method that takes the listener; the listener is typed Object
     * so one helper serves both response types, and callers cast the body.
     */
    private interface Call {
        void run(NetUtils.OnPostNetDataListener<Object> listener);
    }

    /** The answer's code (200, or the refusal's code) and body. */
    private static Object[] post(Call call, HashMap<String, Object> params) {
        Object[] reply = new Object[2];
        call.run(new NetUtils.OnPostNetDataListener<Object>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> p) {
                // null means the request needs no extra parameters; otherwise they are merged into
                // the request's own.
                if (params != null) {
                    p.putAll(params);
                }
                return p;
            }

            @Override
            public void onSuccess(Object obj) {
                reply[1] = obj;
                // The body is stored before the code because the wait loop keys off the code slot.
                reply[0] = 200;
            }

            @Override
            public void onFail(int errorCode, String err, Object obj) {
                reply[1] = obj;
                // On failure the code slot takes errorCode, which is what 3004 and 400 are
                // compared against.
                reply[0] = errorCode;
            }
        });
        // 10-second deadline; each pass runs the due main-looper tasks, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails with "no answer" if nothing came back before the deadline.
        assertTrue("no answer", reply[0] != null);
        return reply;
    }
}
