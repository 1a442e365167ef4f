/* Local replacement of the app's backend: the account area — messages, third-party login with a mobile, invite codes, profile, portraits, coin detail, feedback, share data, withdrawals, account cancellation, and the "me" page's content. */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The account's endpoints (base host unless named; all need the token but the third-party login):
 * <ul>
 * <li>/msg/notice/count, list (noticeType ACTIVITY|SYSTEM, current: PAGE a page, newest first),
 * read (noticeType or noticeId), clear (noticeType): the user's own messages; each user starts with
 * the server's notices, a withdrawal adds a system message.</li>
 * <li>POST /uc/login/thirdparty/register: a third-party account (type, openId) logs in as the user
 * it is bound to; unbound, it needs a mobile (6002); with the mobile's SMS code it is bound to the
 * mobile's user (6003 first when that user has another account of the type bound), or to a new
 * account (6001 first).</li>
 * <li>GET /invite2/accept (code): another user's invite code, once: pays inviteCoin.</li>
 * <li>POST /uc/profile/update (userGender | userBirthday | name): a nickname change after the
 * first costs nicknameFee coins: 6010 asks first, 405 when the coins are short.</li>
 * <li>GET /emotion/sensitiveword/detect (word): the sensitive words the word holds.</li>
 * <li>GET /game/savingsBank/portraitIdList, POST /user/saveDressUp (portraitId): portraits.</li>
 * <li>GET /pocket/info, /pocket/coin/list (page, size, day 0|-1|-2): the ledger (User.credits).</li>
 * <li>POST /feedback/ (content, url, contact ...): kept; an empty content is refused. The config's
 * OSS endpoint is this server: PUT and GET /feedback/KEY keep and serve the images.</li>
 * <li>GET /share, /share/counting, /invite/new/counting: the poster's data, counters.</li>
 * <li>GET /etypeuser/getBasicInfo, POST /withdraw (withdrawId, type), GET /withdraw/list,
 * GET /thridpart/data/2/token, POST /withdraw/account (type, code), POST /two/check: withdrawals
 * to a bound account; 405 when the coins are short; a withdrawal lowers the balance.</li>
 * <li>POST /uc/cancellation/apply, rollback, GET /uc/cancellation/status (ms left).</li>
 * <li>The "me" page's banners, coin tasks and medals (HomeApi answers them from here), and
 * GET /account/art/NAME.png: a plain picture for each of these contents.</li>
 * </ul>
 */
public final class AccountApi implements Area {
    static final int PAGE = 10;
    static final int CODE_NEW_ACCOUNT = 6001;
    static final int CODE_NEEDS_MOBILE = 6002;
    static final int CODE_MOBILE_BOUND = 6003;
    static final int CODE_FEE = 6010;
    static final int CODE_NO_COINS = 405;
    static final String OSS_BUCKET = "feedback-images";
    static final String OSS_KEY_ID = "local-key";
    /** Where the feedback images' keys (feedback/...) live on the bucket's domain, this server. */
    static final String OSS_PREFIX = "/feedback/";
    static final long CANCELLATION_MS = 7L * 24 * 3600 * 1000;
    static final String[] SENSITIVE_WORDS = {"管理员", "官方", "客服", "赌博", "色情", "毒品"};
    /** Withdrawal amounts in yuan: {id, amount, type} (type 1 normal). */
    static final String[][] AMOUNTS = {{"1", "0.3"}, {"2", "1"}, {"3", "5"}, {"4", "20"}};
    /** Portraits: {id, name, colour}; the first two are everyone's. */
    static final Object[][] PORTRAITS = {{1, "小鹿", 0xFFE0A060}, {2, "小熊", 0xFF8060C0}, {3, "小猪", 0xFFF08080}};

    /** One message of a user's box. */
    static final class Notice {
        final int id;
        final String type;
        final String title;
        final String content;
        final String jumpCode;
        final long createTime;
        boolean read;

        Notice(int id, String type, String title, String content, String jumpCode, long createTime) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.content = content;
            this.jumpCode = jumpCode;
            this.createTime = createTime;
        }
    }

    /** One user's account state. */
    static final class Account {
        final List<Notice> notices = new ArrayList<>();
        int nextNotice = 1;
        int nicknameChanges;
        int portraitId;
        long cancelAt;
        final List<JsonObject> withdrawals = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();

        void notice(String type, String title, String content, String jumpCode) {
            notices.add(new Notice(nextNotice++, type, title, content, jumpCode, System.currentTimeMillis()));
        }
    }

    static Account account(User u) {
        return u.area(Account.class, () -> {
            Account a = new Account();
            a.notice("SYSTEM", "欢迎", "欢迎使用本输入法，打字就能赚金币。", "ME");
            String[][] activity = {{"福利", "今日福利已更新，快去领取", "PIG_TTL"}, {"存钱罐", "存钱罐里的金币可以领取了", "PIG_SAVING"},
                    {"赚钱", "新的赚钱任务上线了", "EARNMONEY"}, {"提现", "金币攒够了就能提现", "WITHDRAW"}};
            for (int i = 0; i < 12; i++) {
                String[] n = activity[i % activity.length];
                a.notice("ACTIVITY", n[0] + " " + (i + 1), n[1], n[2]);
            }
            return a;
        });
    }

    @Override
    public void register(Router r, State s) {
        r.get(Hosts.MESSAGE + "/notice/count", req -> {
            int unread = 0;
            for (Notice n : account(req.user).notices) {
                unread += n.read ? 0 : 1;
            }
            return Json.ok(unread);
        });
        r.get(Hosts.MESSAGE + "/notice/list", req -> {
            String type = req.param("noticeType", "");
            List<Notice> mine = new ArrayList<>();
            for (Notice n : account(req.user).notices) {
                if (n.type.equals(type)) {
                    mine.add(0, n);
                }
            }
            int current = (int) Math.max(1, req.num("current", 1));
            JsonArray records = new JsonArray();
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = (current - 1) * PAGE; i < Math.min(mine.size(), current * PAGE); i++) {
                Notice n = mine.get(i);
                records.add(Json.obj("id", n.id, "userId", req.user.id, "type", type.equals("SYSTEM") ? 1 : 2, "subType", "",
                        "title", n.title, "content", n.content, "jumpCode", n.jumpCode, "jumpUrl", "", "needLogin", 0,
                        "status", n.read ? 1 : 0, "createTime", time.format(new Date(n.createTime))));
            }
            return Json.ok(Json.obj("records", records, "total", mine.size(), "size", PAGE, "current", current,
                    "pages", (mine.size() + PAGE - 1) / PAGE));
        });
        r.post(Hosts.MESSAGE + "/notice/read", req -> {
            String id = req.param("noticeId", "");
            for (Notice n : account(req.user).notices) {
                if (id.isEmpty() ? n.type.equals(req.param("noticeType", "")) : id.equals(String.valueOf(n.id))) {
                    n.read = true;
                }
            }
            return Json.ok();
        });
        r.post(Hosts.MESSAGE + "/notice/clear", req -> {
            account(req.user).notices.removeIf(n -> n.type.equals(req.param("noticeType", "")));
            return Json.ok();
        });

        r.open("POST", Hosts.USER + "/login/thirdparty/register", req -> thirdPartyLogin(s, req));
        r.get("/invite2/accept", req -> {
            String code = req.param("code", "").trim().toUpperCase();
            User inviter = null;
            for (User u : s.users.values()) {
                inviter = u.inviteCode.equals(code) ? u : inviter;
            }
            if (inviter == null) {
                return Json.fail(400, "邀请码不存在");
            } else if (inviter == req.user) {
                return Json.fail(400, "不能填写自己的邀请码");
            } else if (!req.user.inviter.isEmpty()) {
                return Json.fail(400, "您已填写过邀请码");
            }
            req.user.inviter = code;
            req.user.credit("填写邀请码", s.inviteCoin);
            return Json.ok(Json.obj("coin", s.inviteCoin, "amount", yuan(s, s.inviteCoin)));
        });

        r.post(Hosts.USER + "/profile/update", req -> {
            User u = req.user;
            if (req.param("userGender") != null) {
                u.gender = (int) req.num("userGender", -1);
            } else if (req.param("userBirthday") != null) {
                u.birthday = req.num("userBirthday", 0);
            } else {
                String name = req.param("name", "").trim();
                if (name.isEmpty() || !detect(name).isEmpty()) {
                    return Json.fail(400, "昵称不可用");
                }
                Account a = account(u);
                if (a.nicknameChanges > 0) {
                    if (!String.valueOf(CODE_FEE).equals(req.param("continueCode"))) {
                        return Json.fail(CODE_FEE, "修改昵称需花费" + s.nicknameFee + "金币，是否继续？");
                    } else if (u.coins < s.nicknameFee) {
                        return Json.fail(CODE_NO_COINS, "您的金币余额不足");
                    }
                    debit(u, "修改昵称", s.nicknameFee);
                }
                a.nicknameChanges++;
                u.name = name;
            }
            return Json.ok();
        });
        r.get(Hosts.EMOTION + "/sensitiveword/detect", req -> Json.ok(detect(req.param("word", ""))));
        r.get("/game/savingsBank/portraitIdList", req -> {
            JsonArray list = new JsonArray();
            for (Object[] p : PORTRAITS) {
                int id = (Integer) p[0];
                list.add(Json.obj("id", id, "name", p[1], "imageUrl", art(s, "portrait" + id), "type", 1,
                        "getCondition", id <= 2 ? "" : "存钱罐满10次获得", "effectiveTime", "永久", "remarks", "",
                        "obtainStatus", obtained(id) ? 1 : 0, "useStatus", account(req.user).portraitId == id ? 1 : 0));
            }
            return Json.ok(list);
        });
        r.post("/user/saveDressUp", req -> {
            int id = (int) req.num("portraitId", 0);
            if (id < 1 || id > PORTRAITS.length || !obtained(id)) {
                return Json.fail(400, "尚未获得该头像");
            }
            account(req.user).portraitId = id;
            req.user.portrait = art(s, "portrait" + id);
            return Json.ok();
        });

        r.get("/pocket/info", req -> {
            User u = req.user;
            long total = 0;
            JsonArray flow = new JsonArray();
            for (int i = u.credits.size() - 1; i >= 0; i--) {
                User.Credit c = u.credits.get(i);
                total += Math.max(0, c.coin);
                if (flow.size() < req.num("size", 20)) {
                    flow.add(credit(c));
                }
            }
            JsonArray sums = new JsonArray();
            for (int d = -6; d <= 0; d++) {
                long coin = 0;
                for (User.Credit c : u.credits) {
                    coin += day(c).equals(LocalDate.now().plusDays(d)) ? Math.max(0, c.coin) : 0;
                }
                sums.add(Json.obj("day", LocalDate.now().plusDays(d).toString(), "coin", coin));
            }
            return Json.ok(Json.obj("cur", u.coins, "today", u.coinsToday, "total", total,
                    "rate", s.appConfig.get("coinExchangeRate").getAsString(), "optionCoin", 0, "optionCoinStatus", 0,
                    "flow", Json.obj("list", flow), "sums", sums));
        });
        r.get("/pocket/coin/list", req -> {
            int day = (int) req.num("day", 0);
            long page = Math.max(1, req.num("page", 1));
            long size = Math.max(1, req.num("size", 20));
            JsonArray list = new JsonArray();
            int skipped = 0;
            for (int i = req.user.credits.size() - 1; i >= 0 && list.size() < size; i--) {
                User.Credit c = req.user.credits.get(i);
                if (day(c).equals(LocalDate.now().plusDays(day)) && skipped++ >= (page - 1) * size) {
                    list.add(credit(c));
                }
            }
            return Json.ok(Json.obj("day", day, "list", list));
        });

        r.post("/feedback/", req -> {
            if (req.param("content", "").trim().isEmpty()) {
                return Json.fail(400, "请输入反馈内容");
            }
            account(req.user).feedback.add(Json.obj("content", req.param("content"), "url", req.param("url", ""),
                    "contact", req.param("contact", ""), "type", req.param("type", ""), "createTime", System.currentTimeMillis()));
            return Json.ok();
        });

        r.get("/share", req -> Json.ok(Json.obj("title", "一起打字赚金币", "desc", "用我的邀请码注册，双方都得金币",
                "icon", art(s, "share"), "wxUrl", s.baseUrl + Hosts.PAGES + "/invite?code=" + req.user.inviteCode,
                "qqUrl", s.baseUrl + Hosts.PAGES + "/invite?code=" + req.user.inviteCode, "code", req.user.inviteCode,
                "channel", 0, "slogan", "打字也能赚钱", "imgs", Json.arr(art(s, "poster1"), art(s, "poster2")),
                "inviteCode", req.user.inviteCode)));
        r.get("/share/counting", req -> {
            s.report(req);
            return Json.ok();
        });
        r.get("/invite/new/counting", req -> {
            s.report(req);
            return Json.ok();
        });

        r.get("/etypeuser/getBasicInfo", req -> {
            JsonArray normal = new JsonArray();
            for (int i = 0; i < AMOUNTS.length; i++) {
                normal.add(Json.obj("id", AMOUNTS[i][0], "amount", AMOUNTS[i][1], "type", 1, "rank", i + 1,
                        "threeDayStatus", 0, "apkStatus", 0, "apkList", new JsonArray(), "apkOrderConfig", new JsonArray()));
            }
            return Json.ok(Json.obj("tkType", 0, "normalWithdrawAmountList", normal, "smallWithdrawAmountList", new JsonArray(),
                    "activityWithdrawAmountList", new JsonArray(), "smallWithdrawCheck", false, "smallWithdrawCheckMsg", "",
                    "cpaApkFinishedList", new JsonArray()));
        });
        r.post("/withdraw", req -> {
            String[] amount = null;
            for (String[] a : AMOUNTS) {
                amount = a[0].equals(req.param("withdrawId")) ? a : amount;
            }
            int type = (int) req.num("type", 0);
            if (amount == null) {
                return Json.fail(400, "提现金额不存在");
            } else if (bind(req.user, type) == null) {
                return Json.fail(400, "请先绑定提现账号");
            }
            long coins = new BigDecimal(amount[1]).divide(rate(s), 0, RoundingMode.UP).longValue();
            if (req.user.coins < coins) {
                return Json.fail(CODE_NO_COINS, "金币不足");
            }
            debit(req.user, "提现", coins);
            account(req.user).withdrawals.add(0, Json.obj("amount", amount[1], "type", type, "status", 0,
                    "remark", "审核中", "createTime", System.currentTimeMillis()));
            account(req.user).notice("SYSTEM", "提现申请已提交", "您的" + amount[1] + "元提现申请已提交，1~3个工作日内到账。", "WITHDRAW");
            return Json.ok();
        });
        r.get("/withdraw/list", req -> {
            JsonArray list = new JsonArray();
            account(req.user).withdrawals.forEach(list::add);
            return Json.ok(list);
        });
        r.get("/thridpart/data/2/token", req -> Json.ok("apiname=com.alipay.account.auth&app_id=" + req.user.id
                + "&method=alipay.open.auth.sdk.code.get&pid=" + req.user.id + "&scope=kuaijie&target_id=" + req.user.token));
        r.post("/withdraw/account", req -> {
            int type = (int) req.num("type", 0);
            String code = req.param("code", "").trim();
            if (type < 1 || type > 3 || code.isEmpty()) {
                return Json.fail(400, "授权失败");
            }
            req.user.binds.removeIf(b -> b.get("type").getAsInt() == type);
            req.user.binds.add(Json.obj("account", code, "type", type, "portrait", "", "nickName", req.user.name));
            return Json.ok(Json.obj("subMsg", "提现账号绑定成功"));
        });
        r.post("/two/check", req -> Json.ok(Json.obj("subMsg", "")));

        r.post(Hosts.USER + "/cancellation/apply", req -> {
            account(req.user).cancelAt = System.currentTimeMillis() + CANCELLATION_MS;
            return Json.ok();
        });
        r.post(Hosts.USER + "/cancellation/rollback", req -> {
            if (account(req.user).cancelAt == 0) {
                return Json.fail(400, "账号未在注销中");
            }
            account(req.user).cancelAt = 0;
            return Json.ok();
        });
        r.get(Hosts.USER + "/cancellation/status", req -> {
            long at = account(req.user).cancelAt;
            return Json.ok(at == 0 ? 0 : Math.max(0, at - System.currentTimeMillis()));
        });

        // The feedback images' storage: the config's OSS endpoint is this server under its host
        // name (the OSS client takes a host name as the bucket's own domain; an IP address would
        // need a Host header the app does not give); objects are kept in memory and served back.
        s.appConfig.addProperty("ossEndpoint", "http://localhost" + s.baseUrl.substring(s.baseUrl.lastIndexOf(':')));
        s.appConfig.addProperty("ossBucket", OSS_BUCKET);
        s.appConfig.addProperty("ossAccessKeyId", OSS_KEY_ID);
        s.appConfig.addProperty("ossAccessKeySecret", "local-secret");
        java.util.Map<String, byte[]> objects = new java.util.HashMap<>();
        r.prefix("PUT", OSS_PREFIX, false, req -> {
            // Only the key id after "OSS " is checked and the signature after the colon is not
            // verified, whereas OSS checks it and answers 403 SignatureDoesNotMatch.
            if (req.header("Authorization") == null || !req.header("Authorization").startsWith("OSS " + OSS_KEY_ID + ":")) {
                return Reply.text(403, "application/xml", "<Error><Code>AccessDenied</Code></Error>");
            }
            objects.put(req.rest, req.body);
            return Reply.text(200, "application/xml", "");
        });
        // Every object comes back as image/png whatever Content-Type it was uploaded with, whereas
        // OSS returns the stored type.
        r.prefix("GET", OSS_PREFIX, false, req -> objects.containsKey(req.rest)
                ? new Reply(200, "image/png", objects.get(req.rest)) : Reply.text(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>"));
        r.prefix("GET", "/account/art/", false, req -> new Reply(200, "image/png",
                FeedApi.png(64, 64, 0xFF000000 | (req.rest.hashCode() * 0x9E3779B1 & 0xFFFFFF))));
    }

    private static Object thirdPartyLogin(State s, Request req) {
        int type = (int) req.num("type", 0);
        String openId = req.param("openId", "").trim();
        if (openId.isEmpty()) {
            return Json.fail(400, "授权失败");
        }
        String mobile = req.param("mobile", "").trim();
        User bound = null;
        for (User u : s.users.values()) {
            JsonObject b = bind(u, type);
            bound = b != null && b.get("account").getAsString().equals(openId) ? u : bound;
        }
        if (bound != null && !bound.mobile.isEmpty()) {
            return Json.ok(UserApi.loginData(s, bound));
        } else if (mobile.isEmpty()) {
            return Json.fail(CODE_NEEDS_MOBILE, "该账号需绑定手机号");
        } else if (s.smsCode(mobile) == null || !s.smsCode(mobile).equals(req.param("checkcode", "").trim())) {
            return Json.fail(400, "验证码错误");
        }
        String goOn = req.param("continueCode", "");
        User u = s.userByMobile(mobile);
        if (u == null) {
            if (!String.valueOf(CODE_NEW_ACCOUNT).equals(goOn)) {
                return Json.fail(CODE_NEW_ACCOUNT, "该手机号尚未注册，是否注册新账号？");
            }
            u = req.user != null && req.user.visitor ? req.user : s.newUser(false);
            s.setMobile(u, mobile);
        } else if (bind(u, type) != null && !String.valueOf(CODE_MOBILE_BOUND).equals(goOn)) {
            return Json.fail(CODE_MOBILE_BOUND, "该手机号已绑定其他账号，是否改绑？");
        }
        s.useSmsCode(mobile);
        final int t = type;
        u.binds.removeIf(b -> b.get("type").getAsInt() == t);
        u.binds.add(Json.obj("account", openId, "type", type, "portrait", req.param("imgUrl", ""), "nickName", req.param("nickName", "")));
        return Json.ok(UserApi.loginData(s, u));
    }

    static JsonObject bind(User u, int type) {
        for (JsonObject b : u.binds) {
            if (b.get("type").getAsInt() == type) {
                return b;
            }
        }
        return null;
    }

    static List<String> detect(String word) {
        List<String> found = new ArrayList<>();
        for (String w : SENSITIVE_WORDS) {
            if (word.contains(w)) {
                found.add(w);
            }
        }
        return found;
    }

    /** Takes coins from the balance, with a ledger entry of minus coins. */
    static void debit(User u, String title, long coin) {
        u.coins -= coin;
        u.credits.add(new User.Credit(title, -coin, System.currentTimeMillis()));
    }

    private static boolean obtained(int portraitId) {
        return portraitId <= 2;
    }

    private static BigDecimal rate(State s) {
        return s.appConfig.get("coinExchangeRate").getAsBigDecimal();
    }

    private static String yuan(State s, long coins) {
        return rate(s).multiply(BigDecimal.valueOf(coins)).stripTrailingZeros().toPlainString();
    }

    private static LocalDate day(User.Credit c) {
        return Instant.ofEpochMilli(c.createTime).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static JsonObject credit(User.Credit c) {
        return Json.obj("title", c.title, "coin", c.coin, "createTime", c.createTime);
    }

    static String art(State s, String name) {
        return s.baseUrl + "/account/art/" + name + ".png";
    }

    /** The "me" page's banners (BannerData), coin tasks (Encourage) and the user's medals (Achievement). */
    static JsonArray banners(State s) {
        return Json.arr(Json.obj("id", "1", "title", "邀请好友", "subTitle", "每邀请一位好友得金币", "cover", art(s, "banner1"),
                "url", "", "type", 0));
    }

    static JsonArray tasks(State s) {
        String[][] t = {{"G93_BIAOQING_SHOUCANG", "收藏表情", "去收藏"}, {"G94_BIAOQING_ZHIZUO", "制作表情", "去制作"},
                {"G_FENXIANG", "分享给好友", "去分享"}};
        JsonArray list = new JsonArray();
        for (int i = 0; i < t.length; i++) {
            list.add(Json.obj("coinTask", Json.obj("id", 901 + i, "code", t[i][0], "name", t[i][1], "buttonName", t[i][2],
                    "icon", art(s, "task" + i), "coin", 50, "countLimit", 1)));
        }
        return list;
    }

    static JsonArray medals(State s, User u) {
        Object[][] m = {{1, "新手上路", "登录账号", !u.mobile.isEmpty()}, {2, "小有积蓄", "累计金币满1000", u.coins >= 1000},
                {3, "邀请达人", "填写邀请码", !u.inviter.isEmpty()}};
        JsonArray list = new JsonArray();
        for (Object[] x : m) {
            list.add(Json.obj("id", x[0], "medalConfigId", x[0], "userId", u.id, "code", "M" + x[0], "title", x[1], "descrip", x[2],
                    "imgUrl", art(s, "medal" + x[0]), "status", (Boolean) x[3] ? 1 : 0, "doneValue", (Boolean) x[3] ? 1 : 0,
                    "groupId", 1, "doneTime", ""));
        }
        return list;
    }
}
