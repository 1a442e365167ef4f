/* Local replacement of the app's backend: users and tokens — SMS codes, visitor and SMS login, the user's info. */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * POST /uc/sms/send (mobile): "sends" a new code, i.e. keeps it in the state and logs it.
 * POST /uc/login/register: with isVisitor=1 a new visitor user; else mobile + checkcode, where
 * only the code last sent to that mobile is accepted. A known mobile logs in as its user (same id,
 * same token, a new one once the operator ended it); an unknown one is answered 6001 ("new account?") until the app resends with
 * continueCode=6001, which makes the calling visitor (or, without one, a new user) that mobile's
 * account. GET /user/info: the caller's LoginData. The answers are LoginResponse {data: LoginData}.
 */
public final class UserApi implements Area {
    static final int CODE_NEW_ACCOUNT = 6001;

    @Override
    public void register(Router r, State s) {
        r.open("POST", Hosts.USER + "/sms/send", req -> {
            String mobile = req.param("mobile", "").trim();
            if (!validMobile(mobile)) {
                return Json.fail(400, "手机号格式不正确");
            }
            String code = s.newSmsCode(mobile);
            System.out.println("[server] SMS code for " + mobile + ": " + code);
            return Json.ok();
        });
        r.open("POST", Hosts.USER + "/login/register", req -> {
            if (req.num("isVisitor", 0) == 1) {
                return Json.ok(loginData(s, s.newUser(true)));
            }
            String mobile = req.param("mobile", "").trim();
            if (!validMobile(mobile)) {
                return Json.fail(400, "手机号格式不正确");
            }
            String sent = s.smsCode(mobile);
            if (sent == null || !sent.equals(req.param("checkcode", "").trim())) {
                return Json.fail(400, "验证码错误");
            }
            User u = s.userByMobile(mobile);
            if (u == null) {
                if (!String.valueOf(CODE_NEW_ACCOUNT).equals(req.param("continueCode"))) {
                    return Json.fail(CODE_NEW_ACCOUNT, "该手机号尚未注册，是否注册新账号？");
                }
                u = req.user != null && req.user.visitor ? req.user : s.newUser(false);
                s.setMobile(u, mobile);
            }
            s.useSmsCode(mobile);
            return Json.ok(loginData(s, u));
        });
        r.get("/user/info", req -> Json.ok(loginData(s, req.user)));
    }

    static boolean validMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** The user as LoginData (with LoginAccountItem and ActivitiesStatus) reads it; a token the operator ended is renewed. */
    public static JsonObject loginData(State s, User u) {
        if (s.userByToken(u.token) != u) {
            s.newToken(u);
        }
        JsonArray binds = new JsonArray();
        for (JsonObject b : u.binds) {
            binds.add(b);
        }
        return Json.obj(
                "id", u.id,
                "token", u.token,
                "name", u.name,
                "portrait", u.portrait,
                "mobile", u.mobile,
                "inviterCode", u.inviteCode,
                "inviter", u.inviter,
                "canBeInvited", u.inviter.isEmpty() ? 1 : 0,
                "inviteCoin", s.inviteCoin,
                "usernameUpdateFee", String.valueOf(s.nicknameFee),
                "userGender", u.gender,
                "birthdayStamp", u.birthday,
                "binds", binds,
                "activity", Json.obj("twoStatus", 0, "thirtyCentStatus", 0),
                "account", Json.obj(
                        "portrait", u.portrait,
                        "nickName", u.name,
                        "balance", String.valueOf(u.coins),
                        "coinToday", String.valueOf(u.coinsToday),
                        "type", 0,
                        "account", "",
                        "hasBind", 0,
                        "optionCoin", 0,
                        "optionCoinStatus", 0));
    }
}
