/*
 * Runs the app's own login calls (visitor login, user info, SMS code send, SMS login) against the
 * local server and checks the answers together with what UserUtils keeps afterwards. Each call is
 * asynchronous, so every helper turns the call's listener into a Reply and await pumps the main
 * looper until the listener fills it. The test reads SMS codes from the server's state instead of
 * from a phone. The helpers assert their own success (visitorLogin, userInfo, sendCode), so a
 * broken precondition fails at the helper rather than at the later check.
 */
package common.support.net;

import android.os.Looper;

import com.lzy.okgo.model.HttpParams;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import common.support.base.BaseApp;
import common.support.helper.LoginListener;
import common.support.model.BaseResponse;
import common.support.model.LoginData;
import common.support.model.response.LoginResponse;
import common.support.utils.UserUtils;
import localserver.LocalServer;
import localserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login rules the start rests on, through the app's own calls against the local server:
 * visitor login, SMS login (its request, CQRequestTool.userLoginMobile, as LoginHelper.doLogin
 * sends it), and the token.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Started once for the whole class; all requests in every test below go to this server.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void visitorLoginGivesANewUserAndTokenEachTimeAndSavesThem() {
        visitorLogin();
        String firstId = UserUtils.getUserId();
        String firstToken = UserUtils.getToken();
        // The second visitor login replaces what the first one stored, so both the user id and the
        // token must change.
        visitorLogin();

        assertNotEquals(firstId, UserUtils.getUserId());
        assertNotEquals(firstToken, UserUtils.getToken());
        // Ties the stored id to the server: user info, asked with the stored token, must name the
        // same user.
        assertEquals(UserUtils.getUserId(), String.valueOf(userInfo().getData().getId()));
    }

    @Test
    public void smsLoginWithTheSentCodeKeepsOneUserAndTokenPerMobile() {
        // Each test uses its own mobile, so codes and users that another test makes for another
        // number do not affect this one.
        String mobile = "13800000001";
        visitorLogin();
        String visitorToken = UserUtils.getToken();
        String code = sendCode(mobile);

        // With a visitor logged in, a plain SMS login is answered 6001; sending it again with
        // continueCode "6001" is accepted, and the returned token is the visitor's own.
        assertEquals(6001, login(mobile, code, "").code);
        Reply<LoginResponse> first = login(mobile, code, "6001");
        assertEquals(200, first.code);
        assertEquals(visitorToken, first.body.getData().getToken());
        assertEquals(mobile, userInfo().getData().getMobile());

        // Clears local user data and logs in a fresh visitor; logging in again with the same
        // mobile must give back the first user id and the first visitor token, not the new
        // visitor's.
        UserUtils.clearUserData();
        visitorLogin();
        LoginData again = login(mobile, sendCode(mobile), "").body.getData();
        assertEquals(first.body.getData().getId(), again.getId());
        assertEquals(visitorToken, again.getToken());
    }

    @Test
    public void wrongOrUsedSmsCodeIsRefused() {
        String mobile = "13800000002";
        visitorLogin();
        String code = sendCode(mobile);
        // Picks a wrong code that surely differs from the real one: if the sent code is 000000,
        // 111111 is used instead.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // Order matters: the wrong code is refused with 400, the right code then logs in, and that
        // same code is refused when used a second time.
        assertEquals(400, login(mobile, wrong, "6001").code);
        assertEquals(200, login(mobile, code, "6001").code);
        assertEquals(400, login(mobile, code, "").code);
    }

    @Test
    public void unknownTokenIs401AndClearsTheUserAMissingOneLogsInAVisitorFirst() {
        visitorLogin();
        UserUtils.setMobile("13800000003");
        // A token the server does not know, with a mobile set so that the local state looks like a
        // logged-in user.
        UserUtils.setToken("no-such-token");

        Reply<LoginResponse> refused = await(infoRequest());
        // The listener's onFail gets 0 here, and the stored token and user id have been emptied by
        // then.
        assertEquals(0, refused.code);
        assertEquals("", UserUtils.getToken());
        assertEquals("", UserUtils.getUserId());
        assertFalse(UserUtils.isLogin());

        // The test expects a user-info request with no stored token still to succeed, and the
        // token it returns to be the one now stored.
        LoginResponse info = userInfo();
        assertNotNull(info);
        assertEquals(UserUtils.getToken(), info.getData().getToken());
    }

    /** A request's outcome: code 200 with the body, or the code onFail got. */
    private static final class Reply<T> {
        /**
         * Volatile because await reads it in its loop while a listener sets it; set writes code
         * and body before done, so once done reads true both are visible.
         */
        volatile boolean done;
        int code;
        T body;

        void set(int code, T body) {
            this.code = code;
            this.body = body;
            done = true;
        }
    }

    private static <T> Reply<T> await(Reply<T> reply) {
        // Ten seconds in all; after that the assert below fails with "no answer".
        long end = System.currentTimeMillis() + 10000;
        while (!reply.done && System.currentTimeMillis() < end) {
            // Runs what is queued on the main looper, where the listeners' callbacks are expected
            // to arrive, then sleeps 10 ms so the network work can go on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", reply.done);
        return reply;
    }

    private static void visitorLogin() {
        Reply<Object> r = new Reply<>();
        // Success is recorded as 200 and a failure as its own code, so the assert below reports
        // the failing code.
        NetUtils.doVisiter(BaseApp.getContext(), new LoginListener() {
            @Override
            public void onLoginSuccess() {
                r.set(200, null);
            }

            @Override
            public void onLoginFail(int code, String msg) {
                r.set(code, null);
            }
        });
        assertEquals(200, await(r).code);
    }

    /**
     * Returns without waiting, so a test can look at a refused answer (code and body) while
     * userInfo insists on 200.
     */
    private static Reply<LoginResponse> infoRequest() {
        Reply<LoginResponse> r = new Reply<>();
        CQRequestTool.updateUserInfo(BaseApp.getContext(), LoginResponse.class, new NetUtils.OnGetNetDataListener<LoginResponse>() {
            @Override
            public HttpParams onParams(HttpParams params) {
                // Adds nothing: the request goes with only the parameters CQRequestTool itself
                // puts in.
                return params;
            }

            @Override
            public void onSuccess(LoginResponse obj) {
                r.set(200, obj);
            }

            @Override
            public void onFail(int errorCode, String err, LoginResponse obj) {
                r.set(errorCode, obj);
            }
        });
        return r;
    }

    private static LoginResponse userInfo() {
        Reply<LoginResponse> r = await(infoRequest());
        assertEquals(200, r.code);
        return r.body;
    }

    /**
     * Sends any POST call through a listener whose onParams adds the test's parameters to those
     * the call already put in; with putAll, a test value replaces one under the same key.
     */
    private static <T> Reply<T> post(PostCall call, HashMap<String, Object> params) {
        Reply<T> r = new Reply<>();
        call.run(new NetUtils.OnPostNetDataListener<T>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> p) {
                p.putAll(params);
                return p;
            }

            @Override
            public void onSuccess(T obj) {
                r.set(200, obj);
            }

            @Override
            public void onFail(int errorCode, String err, T obj) {
                r.set(errorCode, obj);
            }
        });
        return await(r);
    }

    private interface PostCall {
        /**
         * Takes the listener as a raw type, so one lambda form fits each CQRequestTool POST method
         * whatever its response class.
         */
        void run(NetUtils.OnPostNetDataListener listener);
    }

    /** Asks the server to text a code to the mobile and reads it off the "phone" (the server's outbox). */
    private static String sendCode(String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        Reply<BaseResponse> r = post(l -> CQRequestTool.checkcodeSend(BaseApp.getContext(), BaseResponse.class, l), params);
        assertEquals(200, r.code);
        State state = LocalServer.state();
        // Reads the code under the state's lock, the lock the tests also hold when they change the
        // server's state.
        synchronized (state) {
            return state.smsCode(mobile);
        }
    }

    private static Reply<LoginResponse> login(String mobile, String code, String continueCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("checkcode", code);
        // An empty continueCode makes a plain login; "6001" answers the server's 6001 reply.
        params.put("continueCode", continueCode);
        return post(l -> CQRequestTool.userLoginMobile(BaseApp.getContext(), LoginResponse.class, l), params);
    }
}
