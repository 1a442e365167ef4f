/* Local replacement of the app's backend: the keyboard's own endpoints — toolbar red packet, side ball, keyboard tasks, time reward, voice templates, push and third-party account settings. */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Toolbar red packet (PackageReceiveResponse / PackageDoubleResponse): POST /keyboard/redPacket/config
 * tells whether the packet can be opened now (receiveStatus 1) or how long until it can
 * (countDownTime, ms); /receive opens it: refused with 3004 while switched off
 * (keyboardRedPacketReceiveStatus), used up for the day (keyboardRedPacketTimes) or still counting
 * down (keyboardRedPacketReceiveInterval, s); else it grants the coins, starts the next countdown
 * and hands out a ticket that /double (ticket) redeems once for doubleNum times the coins.
 * Side ball: GET /side/info (env: 1 QQ, 2 WeChat) lists the user's running activities of that
 * chat (KbvSideResponse; a red packet whose countdown the app reported ended, or whose coins were
 * taken, is gone); POST /side/coin (id) pays a red packet's coins once (CoinTimeCfgResponse);
 * POST /side/times (id, times) records a show/end ("1") or a game click ("5").
 * GET /weather/simple: today's weather of the user's city (WeatherResponse), from the week's table.
 * POST /keyboard/reward/configV2: the toolbar task (KeyboardTaskBean). POST
 * /keyboard/guide/config4JS (taskId, showCount): the gold strip's task (KeyboardTaskResponse): the
 * daily typing-coin task until its reward is taken, then the plain tasks in turn, moving on after
 * a task was shown three times. POST /keyboard/timeReward: whether the timed red packet can be
 * taken (KeyTimeRewardResponse). GET /voiceTemplate/my (VoiceTemplateResponse: unlock true =
 * still locked) and POST /voiceTemplate/exchange (voiceId): unlocking a template costs its coins
 * (refused: unknown, already unlocked, 3001 not enough coins). GET /uc/profile/device and POST
 * /uc/profile/notification/status (status 0|1): the push switch. GET /uc/profile/binds/list, POST
 * /uc/profile/binds (openType 2 WeChat | 3 QQ, extInfo) and /uc/profile/binds/unbind (openType,
 * openId): third-party accounts of the user; an account bound to another user is answered 6003
 * until the app resends with continueCode 6003, which moves it over.
 */
public final class KeyboardApi implements Area {
    static final int CODE_NOT_NOW = 3004;
    static final int CODE_NO_COINS = 3001;
    static final int CODE_BOUND_ELSEWHERE = 6003;
    static final long TIME_REWARD_INTERVAL_MS = 30 * 60 * 1000L;

    /** What the keyboard offers, the same for all users; a test may change it before the app asks. */
    public static final class Offers {
        public int redPacketCoin = 30;
        public int redPacketDoubleNum = 2;
        public final List<JsonObject> sides = new ArrayList<>();
        public final List<JsonObject> voiceTemplates = new ArrayList<>();
        public final List<JsonObject> tasks = new ArrayList<>();
        public final JsonObject toolbarTask;
        /** The daily task: take the typing coin dailyTaskTimes times for dailyTaskPrize coins. */
        public int dailyTaskId = 101;
        public int dailyTaskTimes = 3;
        public int dailyTaskPrize = 50;
        /** The weather the task bar shows: the city and its week, Monday first (textDay, codeDay, low, high). */
        public String city = "杭州";
        public final String[][] week = {{"晴", "0", "8", "17"}, {"多云", "4", "9", "16"}, {"阴", "9", "10", "15"},
                {"小雨", "13", "9", "13"}, {"晴", "0", "7", "16"}, {"多云", "4", "8", "18"}, {"阵雨", "10", "11", "17"}};

        Offers(State s) {
            // type 2 red packet with its countdown (s) and coins, type 1 game; env 0 = both chats
            sides.add(Json.obj("timeId", 1, "type", 2, "env", 0, "name", "限时红包", "countDown", 300, "coin", 66, "url", ""));
            sides.add(Json.obj("timeId", 2, "type", 1, "env", 0, "name", "小游戏", "countDown", 0, "coin", 0,
                    "url", s.baseUrl + Hosts.PAGES + "/game/index.html"));
            String[][] voices = {{"1", "萝莉", "0", "1", "热门"}, {"2", "大叔", "0", "2", ""}, {"3", "童声", "0", "3", ""},
                    {"4", "机器人", "200", "4", "新"}, {"5", "大厅", "100", "5", ""}, {"6", "回声", "100", "6", ""},
                    {"7", "怪兽", "300", "7", ""}, {"8", "颤抖", "300", "8", ""}};
            for (String[] v : voices) {
                voiceTemplates.add(Json.obj("voiceId", Integer.parseInt(v[0]), "voiceName", v[1],
                        "costCoin", Integer.parseInt(v[2]), "code", v[3], "tag", v[4],
                        "iconUrl", "", "voiceTemplateType", "1"));
            }
            tasks.add(Json.obj("taskId", 11, "taskCode", "T_SIGN", "tagType", 0, "title", "每日签到领金币", "coin", 20,
                    "jumpType", 1, "jumpValue", "/combusiness/signdetail"));
            tasks.add(Json.obj("taskId", 12, "taskCode", "T_VIDEO", "tagType", 0, "title", "看视频赚金币", "coin", 100,
                    "jumpType", 1, "jumpValue", "/main/fastindex"));
            toolbarTask = Json.obj("taskId", "21", "title", "赚金币", "picUrl", "", "taskType", "3",
                    "linkUrl", s.baseUrl + Hosts.PAGES + "/task/index.html");
        }
    }

    /** One user's keyboard state. */
    static final class Mine {
        LocalDate day = LocalDate.now();
        int redPacketsToday;
        long redPacketOpensAt;
        final Map<String, Integer> redPacketTickets = new HashMap<>();
        final Set<Integer> sidesPaid = new HashSet<>();
        final Set<Integer> sidesEnded = new HashSet<>();
        final Map<Integer, Map<String, Integer>> sideTimes = new HashMap<>();
        final Set<Integer> voicesUnlocked = new HashSet<>();
        int taskIndex;
        boolean dailyTaskTaken;
        int timeRewardsToday;
        long timeRewardAt;
        int notificationStatus = 1;

        void rollDay() {
            LocalDate today = LocalDate.now();
            if (!today.equals(day)) {
                day = today;
                redPacketsToday = 0;
                redPacketOpensAt = 0;
                sidesEnded.clear();
                sidesPaid.clear();
                dailyTaskTaken = false;
                timeRewardsToday = 0;
            }
        }
    }

    public static Offers offers(State s) {
        return s.area(Offers.class, () -> new Offers(s));
    }

    static Mine mine(User u) {
        Mine m = u.area(Mine.class, Mine::new);
        m.rollDay();
        return m;
    }

    /** For the coin areas: the daily keyboard task's reward was taken. */
    public static void dailyTaskTaken(User u) {
        mine(u).dailyTaskTaken = true;
    }

    /** For the coin areas: the timed red packet was taken now. */
    public static void timeRewardTaken(User u) {
        Mine m = mine(u);
        m.timeRewardsToday++;
        m.timeRewardAt = System.currentTimeMillis();
    }

    private static int config(State s, String key, int absent) {
        JsonElement e = s.appConfig.get(key);
        return e == null || e.isJsonNull() ? absent : e.getAsInt();
    }

    private static void pay(User u, String title, long coins) {
        u.credit(title, coins);
    }

    @Override
    public void register(Router r, State s) {
        registerRedPacket(r, s);
        registerSide(r, s);
        registerTasks(r, s);
        registerVoice(r, s);
        registerProfile(r, s);
    }

    private void registerRedPacket(Router r, State s) {
        r.post("/keyboard/redPacket/config", req -> {
            Mine m = mine(req.user);
            long wait = Math.max(0, m.redPacketOpensAt - System.currentTimeMillis());
            boolean open = config(s, "keyboardRedPacketReceiveStatus", 0) == 1;
            boolean left = m.redPacketsToday < config(s, "keyboardRedPacketTimes", 0);
            return Json.ok(Json.obj("receiveStatus", open && left && wait == 0 ? 1 : 0,
                    "keyboardRedPacketReceiveStatus", open ? 1 : 0,
                    "countDownTime", left ? wait : 0,
                    "doubleNum", offers(s).redPacketDoubleNum,
                    "maxDoubleNum", offers(s).redPacketDoubleNum,
                    "balance", req.user.coins));
        });
        r.post("/keyboard/redPacket/receive", req -> {
            Mine m = mine(req.user);
            if (config(s, "keyboardRedPacketReceiveStatus", 0) != 1) {
                return Json.fail(CODE_NOT_NOW, "红包活动未开启");
            }
            if (m.redPacketsToday >= config(s, "keyboardRedPacketTimes", 0)) {
                return Json.fail(CODE_NOT_NOW, "今天的红包已经领完了，明天再来吧");
            }
            long now = System.currentTimeMillis();
            if (now < m.redPacketOpensAt) {
                return Json.fail(CODE_NOT_NOW, "红包还没到开启时间");
            }
            int coin = offers(s).redPacketCoin;
            pay(req.user, "键盘红包", coin);
            m.redPacketsToday++;
            long interval = config(s, "keyboardRedPacketReceiveInterval", 0) * 1000L;
            m.redPacketOpensAt = now + interval;
            String ticket = UUID.randomUUID().toString();
            m.redPacketTickets.put(ticket, coin);
            return Json.ok(Json.obj("ticket", ticket, "receiveResult", 1, "receiveStatus", 0, "coin", coin,
                    "balance", req.user.coins, "doubleNum", offers(s).redPacketDoubleNum,
                    "maxDoubleNum", offers(s).redPacketDoubleNum, "countDownTime", interval,
                    "keyboardRedPacketReceiveStatus", 1));
        });
        r.post("/keyboard/redPacket/double", req -> {
            Integer coin = mine(req.user).redPacketTickets.remove(req.param("ticket", ""));
            if (coin == null) {
                return Json.fail(400, "红包凭证无效或已使用");
            }
            int times = offers(s).redPacketDoubleNum;
            pay(req.user, "键盘红包翻倍", (long) coin * (times - 1));
            return Json.ok(Json.obj("coin", coin, "doubleNum", times, "coinAfterDouble", coin * times,
                    "balance", req.user.coins));
        });
    }

    private static JsonObject side(State s, long id) {
        for (JsonObject o : offers(s).sides) {
            if (o.get("timeId").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    private void registerSide(Router r, State s) {
        r.get("/side/info", req -> {
            long env = req.num("env", -1);
            if (env != 1 && env != 2) {
                return Json.fail(400, "未知的聊天环境");
            }
            Mine m = mine(req.user);
            JsonArray list = new JsonArray();
            for (JsonObject o : offers(s).sides) {
                int id = o.get("timeId").getAsInt();
                int e = o.get("env").getAsInt();
                boolean red = o.get("type").getAsInt() == 2;
                if ((e == 0 || e == env) && !(red && (m.sidesPaid.contains(id) || m.sidesEnded.contains(id)))) {
                    JsonObject item = o.deepCopy();
                    item.remove("coin");
                    list.add(item);
                }
            }
            return Json.ok(list);
        });
        r.post("/side/times", req -> {
            long id = req.num("id", -1);
            String times = req.param("times", "");
            JsonObject o = side(s, id);
            if (o == null || !(times.equals("1") || times.equals("5"))) {
                return Json.fail(400, "参数错误");
            }
            Mine m = mine(req.user);
            m.sideTimes.computeIfAbsent((int) id, k -> new LinkedHashMap<>()).merge(times, 1, Integer::sum);
            if (o.get("type").getAsInt() == 2 && times.equals("1")) {
                m.sidesEnded.add((int) id);
            }
            return Json.ok();
        });
        r.post("/side/coin", req -> {
            long id = req.num("id", -1);
            JsonObject o = side(s, id);
            if (o == null || o.get("type").getAsInt() != 2) {
                return Json.fail(400, "活动不存在");
            }
            Mine m = mine(req.user);
            if (m.sidesPaid.contains((int) id)) {
                return Json.fail(CODE_NOT_NOW, "红包已经领过了");
            }
            if (m.sidesEnded.contains((int) id)) {
                return Json.fail(CODE_NOT_NOW, "红包已过期");
            }
            int coin = o.get("coin").getAsInt();
            m.sidesPaid.add((int) id);
            pay(req.user, "限时红包", coin);
            return Json.ok(Json.obj("coin", coin, "total", req.user.coins, "status", 1));
        });
    }

    private void registerTasks(Router r, State s) {
        r.get("/weather/simple", req -> {
            Offers offers = offers(s);
            LocalDate today = LocalDate.now();
            String[] day = offers.week[today.getDayOfWeek().getValue() - 1];
            return Json.ok(Json.obj("city", offers.city, "textDay", day[0], "codeDay", day[1], "low", day[2], "high", day[3],
                    "date", today.toString()));
        });
        r.post("/keyboard/reward/configV2", req -> Json.ok(offers(s).toolbarTask));
        r.post("/keyboard/guide/config4JS", req -> {
            Offers offers = offers(s);
            Mine m = mine(req.user);
            if (!m.dailyTaskTaken) {
                int done = Math.min(req.user.typingCoinsToday, offers.dailyTaskTimes);
                return Json.ok(Json.obj("taskId", offers.dailyTaskId, "taskCode", "T_TYPING_COIN", "tagType",
                        done >= offers.dailyTaskTimes ? 1 : 0, "title", "领取打字金币", "coin", offers.dailyTaskPrize,
                        "jumpType", 0, "jumpValue", "",
                        "dailyVO", Json.obj("id", offers.dailyTaskId, "taskId", offers.dailyTaskId,
                                "title", "领取" + offers.dailyTaskTimes + "次打字金币", "subTitle", "",
                                "prize", offers.dailyTaskPrize, "finishNum", req.user.typingCoinsToday,
                                "maxNum", offers.dailyTaskTimes, "status", done >= offers.dailyTaskTimes ? 2 : 1)));
            }
            if (offers.tasks.isEmpty()) {
                return Json.ok();
            }
            JsonObject current = offers.tasks.get(m.taskIndex % offers.tasks.size());
            if (req.num("taskId", -1) == current.get("taskId").getAsLong() && req.num("showCount", 0) >= 3) {
                m.taskIndex++;
                current = offers.tasks.get(m.taskIndex % offers.tasks.size());
            }
            return Json.ok(current);
        });
        r.post("/keyboard/timeReward", req -> {
            Mine m = mine(req.user);
            boolean on = config(s, "keyboardTimeRewardStatus", 0) == 1;
            boolean left = m.timeRewardsToday < config(s, "keyboardTimeRewardOpenNum", 0);
            boolean due = System.currentTimeMillis() - m.timeRewardAt >= TIME_REWARD_INTERVAL_MS;
            return Json.ok(Json.obj("receiveStatus", on && left && due ? 1 : 0, "lastReceiveTime", m.timeRewardAt));
        });
    }

    private void registerVoice(Router r, State s) {
        r.get("/voiceTemplate/my", req -> {
            Mine m = mine(req.user);
            JsonArray list = new JsonArray();
            for (JsonObject o : offers(s).voiceTemplates) {
                JsonObject item = o.deepCopy();
                int id = o.get("voiceId").getAsInt();
                item.addProperty("userId", req.user.id);
                item.addProperty("unlock", o.get("costCoin").getAsInt() > 0 && !m.voicesUnlocked.contains(id));
                list.add(item);
            }
            return Json.ok(list);
        });
        r.post("/voiceTemplate/exchange", req -> {
            long id = req.num("voiceId", -1);
            JsonObject template = null;
            for (JsonObject o : offers(s).voiceTemplates) {
                if (o.get("voiceId").getAsLong() == id) {
                    template = o;
                }
            }
            if (template == null) {
                return Json.fail(400, "变声模板不存在");
            }
            Mine m = mine(req.user);
            int cost = template.get("costCoin").getAsInt();
            if (cost == 0 || m.voicesUnlocked.contains((int) id)) {
                return Json.fail(400, "该模板已解锁");
            }
            if (req.user.coins < cost) {
                return Json.fail(CODE_NO_COINS, "金币不足");
            }
            AccountApi.debit(req.user, "解锁变声", cost);
            m.voicesUnlocked.add((int) id);
            return Json.ok();
        });
    }

    private static JsonObject bindOf(User u, int type) {
        for (JsonObject b : u.binds) {
            if (b.get("type").getAsInt() == type) {
                return b;
            }
        }
        return null;
    }

    private void registerProfile(Router r, State s) {
        r.get(Hosts.USER + "/profile/device", req -> Json.ok(Json.obj("notificationStatus", mine(req.user).notificationStatus)));
        r.post(Hosts.USER + "/profile/notification/status", req -> {
            String status = req.param("status", "");
            if (!status.equals("0") && !status.equals("1")) {
                return Json.fail(400, "参数错误");
            }
            mine(req.user).notificationStatus = Integer.parseInt(status);
            return Json.ok();
        });
        r.get(Hosts.USER + "/profile/binds/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : req.user.binds) {
                list.add(Json.obj("openType", b.get("type").getAsInt(), "openId", b.get("account").getAsString(),
                        "nickName", b.get("nickName").getAsString()));
            }
            return Json.ok(list);
        });
        r.post(Hosts.USER + "/profile/binds", req -> {
            int type = (int) req.num("openType", -1);
            JsonElement ext = req.json.get("extInfo");
            if (ext != null && ext.isJsonPrimitive()) {
                ext = com.google.gson.JsonParser.parseString(ext.getAsString());
            }
            JsonObject info = ext != null && ext.isJsonObject() ? ext.getAsJsonObject() : null;
            String openId = info != null && info.has("openId") ? info.get("openId").getAsString() : "";
            if ((type != 2 && type != 3) || openId.isEmpty()) {
                return Json.fail(400, "绑定信息不完整");
            }
            if (req.user.visitor) {
                return Json.fail(401, "请先登录");
            }
            if (bindOf(req.user, type) != null) {
                return Json.fail(400, type == 2 ? "已绑定微信" : "已绑定QQ");
            }
            for (User other : s.users.values()) {
                JsonObject b = bindOf(other, type);
                if (other != req.user && b != null && b.get("account").getAsString().equals(openId)) {
                    if (!String.valueOf(CODE_BOUND_ELSEWHERE).equals(req.param("continueCode"))) {
                        return Json.fail(CODE_BOUND_ELSEWHERE, "该账号已绑定其他用户，继续绑定将解除原有绑定");
                    }
                    other.binds.remove(b);
                }
            }
            String nick = info.has("nickName") ? info.get("nickName").getAsString() : "";
            String portrait = info.has("imgUrl") ? info.get("imgUrl").getAsString() : "";
            req.user.binds.add(Json.obj("account", openId, "type", type, "portrait", portrait, "nickName", nick));
            return Json.ok(Json.obj("openType", type, "openId", openId, "nickName", nick));
        });
        r.post(Hosts.USER + "/profile/binds/unbind", req -> {
            JsonObject b = bindOf(req.user, (int) req.num("openType", -1));
            if (b == null || !b.get("account").getAsString().equals(req.param("openId", ""))) {
                return Json.fail(400, "未绑定该账号");
            }
            req.user.binds.remove(b);
            return Json.ok();
        });
    }
}
