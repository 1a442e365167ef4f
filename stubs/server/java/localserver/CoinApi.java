/* Local replacement of the app's backend: the coin ledger's endpoints — coins for events through a ticket, doubling, the daily task's reward, the gold box, the make-money video. */
package localserver;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Coins for the events of the app (base host, all need the token); every credit goes through
 * User.credit, so the balance, today's coins and the ledger agree:
 * <ul>
 * <li>POST /coin/add (eventId): a ticket (AddCoinResponse) for EVENT_COIN coins; refused 400 for an
 * event id that is no number above 0, 3004 once today's coins reached dailyCoinLimit.</li>
 * <li>POST /coin/confirm (ticket): pays the ticket's coins, once (ConfirmOrDoubleCoinResponse:
 * coin, balance, times = the multiplier a double pays, doubleNum = doubles left). The
 * keyboard's typing coin (keyboardEventId) also counts towards typingCoinsToday.</li>
 * <li>POST /coin/double, GET /coin/signUp/double (ticket): pays a confirmed ticket's coins
 * times - 1 times more, while it has doubles left; coin = the ticket's coins.</li>
 * <li>POST /task/daily/add (dailyId): the keyboard's daily typing task's prize, once a day, after
 * its typing coins were taken.</li>
 * <li>GET /coin/box/add: opens a gold box (GoldBoxResponse: coin, ticket, boxCnt), refused 3004
 * after the day's limit (goldBoxConf); GET /coin/box/double (ticket): the box's coins once more.</li>
 * <li>GET /makeMoneyVideo/receiveCoin: MAKE_MONEY_COIN coins after a make-money video.</li>
 * </ul>
 */
public final class CoinApi implements Area {
    static final int CODE_CAP = 3004;
    static final int EVENT_COIN = 20;
    static final int BOX_COIN = 10;
    static final int MAKE_MONEY_COIN = 50;

    /** One ticket: its coins, whether they were paid, the doubles left. */
    static final class Ticket {
        final String title;
        final int coin;
        final boolean typing;
        boolean paid;
        int doublesLeft;

        Ticket(String title, int coin, boolean typing, boolean paid, int doublesLeft) {
            this.title = title;
            this.coin = coin;
            this.typing = typing;
            this.paid = paid;
            this.doublesLeft = doublesLeft;
        }
    }

    /** One user's tickets. */
    static final class Tickets {
        final Map<String, Ticket> byId = new HashMap<>();
    }

    private static Map<String, Ticket> tickets(User u) {
        return u.area(Tickets.class, Tickets::new).byId;
    }

    private static String newTicket(User u, Ticket t) {
        String id = UUID.randomUUID().toString();
        tickets(u).put(id, t);
        return id;
    }

    private static int config(State s, String key) {
        JsonElement e = s.appConfig.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean capped(State s, User u) {
        int limit = config(s, "dailyCoinLimit");
        return limit > 0 && u.coinsToday >= limit;
    }

    private static JsonElement paid(State s, User u, int coin, Ticket t) {
        return Json.ok(Json.obj("coin", coin, "balance", u.coins, "times", config(s, "wordDoubleTimes"),
                "doubleNum", t == null ? 0 : t.doublesLeft));
    }

    @Override
    public void register(Router r, State s) {
        r.post("/coin/add", req -> {
            long event = req.num("eventId", 0);
            if (event <= 0) {
                return Json.fail(400, "未知的金币任务");
            }
            if (capped(s, req.user)) {
                return Json.fail(CODE_CAP, "今日金币获取已达上限");
            }
            boolean typing = String.valueOf(event).equals(s.appConfig.get("keyboardEventId").getAsString());
            String id = newTicket(req.user, new Ticket(typing ? "打字金币" : "任务金币", EVENT_COIN, typing, false, 1));
            return Json.ok(Json.obj("ticket", id));
        });
        r.post("/coin/confirm", req -> {
            Ticket t = tickets(req.user).get(req.param("ticket", ""));
            if (t == null || t.paid) {
                return Json.fail(400, "金币凭证无效或已使用");
            }
            t.paid = true;
            req.user.credit(t.title, t.coin);
            if (t.typing) {
                req.user.typingCoinsToday++;
            }
            return paid(s, req.user, t.coin, t);
        });
        Router.Handler doubler = req -> {
            Ticket t = tickets(req.user).get(req.param("ticket", ""));
            if (t == null || !t.paid) {
                return Json.fail(400, "金币凭证无效");
            }
            if (t.doublesLeft <= 0) {
                return Json.fail(400, "已经翻倍过了");
            }
            t.doublesLeft--;
            req.user.credit(t.title + "翻倍", (long) t.coin * (config(s, "wordDoubleTimes") - 1));
            return paid(s, req.user, t.coin, t);
        };
        r.post("/coin/double", doubler);
        r.get("/coin/signUp/double", doubler);
        r.post("/task/daily/add", req -> {
            KeyboardApi.Offers offers = KeyboardApi.offers(s);
            if (req.num("dailyId", -1) != offers.dailyTaskId) {
                return Json.fail(400, "任务不存在");
            }
            KeyboardApi.Mine m = KeyboardApi.mine(req.user);
            if (m.dailyTaskTaken || req.user.typingCoinsToday < offers.dailyTaskTimes) {
                return Json.fail(400, m.dailyTaskTaken ? "奖励已领取" : "任务还未完成");
            }
            KeyboardApi.dailyTaskTaken(req.user);
            req.user.credit("每日任务", offers.dailyTaskPrize);
            return paid(s, req.user, offers.dailyTaskPrize, null);
        });
        r.get("/coin/box/add", req -> {
            if (req.user.boxesToday >= s.goldBoxConf.get("limit").getAsInt()) {
                return Json.fail(CODE_CAP, "今日宝箱已开完");
            }
            req.user.boxesToday++;
            req.user.credit("金宝箱", BOX_COIN);
            String id = newTicket(req.user, new Ticket("金宝箱", BOX_COIN, false, true, 1));
            return Json.ok(Json.obj("coin", BOX_COIN, "ticket", id, "boxCnt", req.user.boxesToday));
        });
        r.get("/coin/box/double", req -> {
            Ticket t = tickets(req.user).get(req.param("ticket", ""));
            if (t == null || !t.paid || t.doublesLeft <= 0) {
                return Json.fail(400, "宝箱凭证无效或已使用");
            }
            t.doublesLeft--;
            req.user.credit("金宝箱额外奖励", t.coin);
            return Json.ok(Json.obj("coin", String.valueOf(t.coin)));
        });
        r.get("/makeMoneyVideo/receiveCoin", req -> {
            if (capped(s, req.user)) {
                return Json.fail(CODE_CAP, "今日金币获取已达上限");
            }
            req.user.credit("看视频赚金币", MAKE_MONEY_COIN);
            return Json.ok(Json.obj("coin", MAKE_MONEY_COIN));
        });
    }
}
