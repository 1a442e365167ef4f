/*
 * Checks the voice-template rules against the local server by calling the panel's own request
 * helpers directly instead of going through views. templates() and exchange() each turn an
 * asynchronous callback into a return value: the callback writes into a one-slot array and await()
 * pumps the main looper until that slot fills or ten seconds pass. The single test reads the list,
 * tries an unlock the server refuses, grants coins through the server's shared State under its
 * lock, then unlocks and retries, so each step depends on the server state the previous one left.
 */
package com.qualavel.client.voice;

import android.os.Looper;

import com.qualavel.client.voice.tool.RequestVoiceTemplate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice changer's templates, through the panel's requests: the list (free and locked ones),
 * and unlocking a locked template, which costs its coins and is refused without them or twice.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTemplateRulesTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void lockedTemplateUnlocksOnceForItsCoins() {
        // As the asserts use it, unlock true marks a template still locked: "1" comes free, and
        // "4" stays locked until its exchange succeeds.
        VoiceTemplateBean robot = find(templates(), "4");
        assertFalse(find(templates(), "1").unlock);
        assertTrue(robot.unlock);

        // The first exchange is refused with 3001 before the user has been given any coins for it.
        assertEquals(3001, exchange(robot.voiceId));
        State state = LocalServer.state();
        // The server state is shared with its request threads, so it is changed only under its own
        // lock; coins of cost + 5 leave exactly 5 after one paid unlock, e.g. a cost of 30 gives
        // 35, then 5.
        synchronized (state) {
            state.userByToken(UserUtils.getToken()).coins = robot.costCoin + 5;
        }
        assertEquals(200, exchange(robot.voiceId));
        // A fresh list request shows that the unlock took effect on the server.
        assertFalse(find(templates(), "4").unlock);
        // A second exchange of the same template is refused with 400 and, as the check below
        // shows, takes no more coins.
        assertEquals(400, exchange(robot.voiceId));
        synchronized (state) {
            assertEquals(5, state.userByToken(UserUtils.getToken()).coins);
        }
    }

    private static VoiceTemplateBean find(List<VoiceTemplateBean> list, String code) {
        for (VoiceTemplateBean bean : list) {
            if (code.equals(bean.code)) {
                return bean;
            }
        }
        throw new AssertionError("no template " + code);
    }

    private static List<VoiceTemplateBean> templates() {
        // One slot shared with the callback: it ends holding either the list or, on failure, the
        // message string, so the instanceof check below tells the two apart.
        Object[] got = new Object[1];
        RequestVoiceTemplate.request(new IRequestVoiceTemplate() {
            @Override
            public void onSuccess(List<VoiceTemplateBean> voiceTemplateBeans) {
                got[0] = voiceTemplateBeans;
            }

            @Override
            public void onFail(String msg, int code) {
                got[0] = msg;
            }
        });
        await(got);
        assertTrue(got[0] instanceof List);
        @SuppressWarnings("unchecked")
        List<VoiceTemplateBean> list = (List<VoiceTemplateBean>) got[0];
        return list;
    }

    /** The panel's unlock request; answers 200 or the refusal's code. */
    private static int exchange(int voiceId) {
        // got[0] ends as 200 on success or as the failure's error code, which the test compares
        // with 3001 and 400.
        Object[] got = new Object[1];
        CQRequestTool.exChangeVoiceTemplate(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("voiceId", voiceId);
                return params;
            }

            @Override
            public void onSuccess(Object response) {
                got[0] = 200;
            }

            @Override
            public void onFail(int errorCode, String errorMsg, Object errorResponse) {
                got[0] = errorCode;
            }
        });
        await(got);
        return (Integer) got[0];
    }

    private static void await(Object[] got) {
        // Polls for up to ten seconds: idling the main looper runs callbacks posted there, and the
        // short sleep leaves time for the answer to arrive; a slot still null afterwards fails
        // with "no answer".
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", got[0] != null);
    }
}
