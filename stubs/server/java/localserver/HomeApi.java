/* Local replacement of the app's backend: the home tabs — the "me" page's banners, tasks and medals, the short-video coin timer. */
package localserver;

import com.google.gson.JsonArray;

import java.time.LocalDate;

/**
 * The home screen's tabs (base host, all need the token):
 * <ul>
 * <li>GET /mypage/banner/list (BannerListData): the operators' banners of the "me" page (AccountApi's unless set).</li>
 * <li>GET /home/task/encourage (EncourageResponse): the coin tasks the "me" page offers (AccountApi's unless set) and
 * WebApi's download-an-app task, each under coinTask (Encourage).</li>
 * <li>GET /medal/getMyMedal (AchievementResponse): the caller's medals (AccountApi).</li>
 * <li>GET /qttVideo/coinConfig (CoinTimeCfgResponse): the short-video timer: status 1 while rounds
 * are left today, speed (seconds a round), maxTime (seconds of play a round counts), cur/total rounds.</li>
 * <li>GET /qttVideo/receiveCoin: pays a finished round's ROUND_COIN coins (coin, copywriting,
 * multiple, extra = the coins a double adds, 0 once today's DOUBLES are used); after the day's ROUNDS, status 0 and no coins.</li>
 * <li>GET /qttVideo/multiple: pays the last round's coins MULTIPLE - 1 times more, once (coin = the
 * round's coins after doubling); refused without a round to double or after DOUBLES a day.</li>
 * </ul>
 */
public final class HomeApi implements Area {
    static final int ROUNDS = 10;
    /** A round fits in one play of the player's 15 s video, whose end pauses the timer. */
    static final int ROUND_SECONDS = 10;
    static final int ROUND_COIN = 20;
    static final int MULTIPLE = 2;
    static final int DOUBLES = 3;

    /** The operators' banners and coin tasks when a test sets them; else AccountApi's. */
    final JsonArray banners = new JsonArray();
    final JsonArray tasks = new JsonArray();

    /** One user's video timer today. */
    static final class Timer {
        LocalDate day = LocalDate.now();
        int rounds;
        int lastCoin;
        int doubled;
    }

    @Override
    public void register(Router r, State s) {
        r.get("/mypage/banner/list", req -> Json.ok(banners.size() > 0 ? banners : AccountApi.banners(s)));
        r.get("/home/task/encourage", req -> {
            JsonArray offered = (tasks.size() > 0 ? tasks : AccountApi.tasks(s)).deepCopy();
            offered.add(Json.obj("coinTask", WebApi.downloadTask(s)));
            return Json.ok(Json.obj("encourage", offered));
        });
        r.get("/medal/getMyMedal", req -> Json.ok(AccountApi.medals(s, req.user)));
        r.get("/qttVideo/coinConfig", req -> Json.ok(config(timer(req.user), 0)));
        r.get("/qttVideo/receiveCoin", req -> {
            Timer t = timer(req.user);
            if (t.rounds >= ROUNDS) {
                return Json.ok(config(t, 0));
            }
            t.rounds++;
            t.lastCoin = ROUND_COIN;
            req.user.credit("看视频得金币", ROUND_COIN);
            return Json.ok(config(t, ROUND_COIN));
        });
        r.get("/qttVideo/multiple", req -> {
            Timer t = timer(req.user);
            if (t.lastCoin == 0) {
                return Json.fail(400, "没有可翻倍的金币");
            }
            if (t.doubled >= DOUBLES) {
                return Json.fail(400, "今日翻倍次数已用完");
            }
            t.doubled++;
            int extra = t.lastCoin * (MULTIPLE - 1);
            req.user.credit("看视频金币翻倍", extra);
            int coin = t.lastCoin * MULTIPLE;
            t.lastCoin = 0;
            return Json.ok(Json.obj("coin", coin));
        });
    }

    private static com.google.gson.JsonObject config(Timer t, int coin) {
        // A paid round keeps status 1 so the app shows its coins; the next ask ends the timer.
        int status = t.rounds < ROUNDS || coin > 0 ? 1 : 0;
        return Json.obj("status", status, "speed", ROUND_SECONDS, "maxTime", ROUND_SECONDS, "cur", t.rounds, "total", ROUNDS,
                "coin", coin, "multiple", MULTIPLE, "copywriting", coin > 0 ? "看视频得金币" : "", "extra", coin > 0 && t.doubled < DOUBLES ? coin * (MULTIPLE - 1) : 0);
    }

    private static Timer timer(User u) {
        Timer t = u.area(Timer.class, Timer::new);
        if (!t.day.equals(LocalDate.now())) {
            t.day = LocalDate.now();
            t.rounds = 0;
            t.lastCoin = 0;
            t.doubled = 0;
        }
        return t;
    }
}
