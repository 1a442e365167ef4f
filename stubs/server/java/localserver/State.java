/* Local replacement of the app's backend: its whole state, in memory (users and tokens, SMS codes, configuration, reports, and each area's own state). */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The one state all areas work on. The router runs handlers while holding this object's lock;
 * a test that reads or changes the state while the app runs does so inside synchronized (state).
 * The configuration objects are what the config endpoints answer, field for field as the app's
 * model classes read them; a test may change them (e.g. indexConfig's auditMode) before the app
 * asks. Areas that come later keep their state through area() (shared) or User.area() (per user).
 */
public final class State {
    /** The server's own base URL (http://127.0.0.1:port), for links to files it serves. */
    public final String baseUrl;

    public final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byMobile = new HashMap<>();
    /** The SMS code last sent to each mobile; only it logs that mobile in. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private long nextId = 10001;
    private final SecureRandom random = new SecureRandom();

    /** /config: the app parameters (ParameterConfig). */
    public final JsonObject appConfig = Json.obj(
            "coinExchangeRate", new BigDecimal("0.0001"),
            "dailyCoinLimit", 5000,
            "effectiveClickCount", 50,
            "effectiveRule", "",
            "wordDoubleTimes", 2,
            "wordDoubleFixTime", 2,
            "adTime", 5,
            "clouldAssociateShow", 0,
            "cursorAssociationStatus", 1,
            "cloudPredictInterval", 200,
            "keyboardRedPacketReceiveStatus", 1,
            "keyboardRedPacketTimes", 3,
            "keyboardRedPacketReceiveInterval", 60,
            "keyboardTimeRewardStatus", 1,
            "keyboardTimeRewardOpenNum", 3,
            "thirtyCentStatus", 0,
            "twoStatus", 0,
            "withDrawStatus", 0,
            "tiepianOpen", 0,
            "gdtOpen", 0,
            "tbkOpen", 0,
            "shortVideo", 1,
            "bqTemplateShow", 1,
            "bqImageFavorMakeEnable", 1,
            "bqPredictLocalImageEnable", 1,
            "jsbNewImageSendInterfaceQQEnable", 1,
            "jsbNewImageSendInterfaceWechatEnable", 1,
            "emojiOpen", "1",
            "hotDictUrl", "",
            "hotDictUrl2", "",
            "banDictUrl", "",
            "dictUrl", "",
            "qqGroupNum", "",
            "qqGroupKey", "",
            "withdrawAmounts", new JsonArray(),
            "withdrawNotices", new JsonArray(),
            "appRecommendList", new JsonArray(),
            "tabTasks", new JsonArray(),
            "popUp", new JsonArray(),
            "localMsg", new JsonArray(),
            "localMsgTime", new JsonArray(),
            "keyboardCanSkip", 1,
            "clearCoin", 0,
            "channelType", 0,
            "keyboardEventId", "15",
            "signUpEventId", "",
            "keyboardSettingsEventId", 0,
            "keyboardSettingsEventCoin", 0,
            "keyBoardDailyTimes", 0,
            "tongwanCoinReward", 0,
            "cornerCnt", 0,
            "emojiVersion", 0,
            "emojiUrl", "",
            "gkDictUrl", "",
            "gkDictUrlV2", "",
            "bqPredictLocalImageShowIndex", "11-10",
            "shareTitle", "",
            "shareSummery", "",
            "shareThumbnail", "",
            "shareUrl", "",
            "shareQQUrl", "",
            "noImageText", "",
            "jumpUrl", "",
            "timeRewardPageUrl", "",
            "garbage", "",
            "garbageKeyboardUrl", "",
            "garbageBqUrl", "",
            "ossEndpoint", "",
            "ossBucket", "",
            "ossAccessKeyId", "",
            "ossAccessKeySecret", "");
    /** /config/init: the index config SplashActivity asks for (IndexConfig). */
    public final JsonObject indexConfig = Json.obj("auditMode", 0, "keyboardCanSkip", 1, "shortVideo", 1);
    /** /config/keyboard: review mode and the keyboard's feature switches (TrialModeResponse.Data without the user's fields). */
    public final JsonObject keyboardConfig = Json.obj("auditMode", 0, "clearCoin", 0, "replaceHomePage", 0,
            "typingStatus", 1, "redPacketStatus", 1, "boxStatus", 1, "gameUrl", "");
    /** /config/word/box: the gold box rule (GoldBoxConfig.ConfBean); the day's counts come from the user. */
    public final JsonObject goldBoxConf = Json.obj("open", "1", "limit", "10", "freqCoin", "5", "freqBox", "1",
            "timeFloor", "2", "timesCeil", "5", "times", "2", "iconUrl", "", "nonLightingIconUrl", "");
    /** /config/app/version: the latest release (VersionData). */
    public final JsonObject release = Json.obj("version", "1.0", "forceUpdate", false, "url", "", "description", "", "appSize", "");
    /** /inspire/status: the newcomer red packet's amount in yuan. */
    public float newcomerRedPacket = 0.3f;
    /** Coins a nickname change costs after the first (free) one, and coins for entering an invite code. */
    public long nicknameFee = 1000;
    public int inviteCoin = 1000;
    /** /popupconfig/list (PopConfig), /typing/coinPopup (KeyboardPopConfig): operations' pop-ups, none by default. */
    public final JsonArray popups = new JsonArray();
    public final JsonArray keyboardPops = new JsonArray();

    /** Reports received (fire-and-forget endpoints), oldest first. */
    public final List<Report> reports = new ArrayList<>();

    private final Map<Class<?>, Object> areas = new HashMap<>();

    public static final class Report {
        public final String path;
        public final long userId;
        public final Map<String, String> params;

        Report(String path, long userId, Map<String, String> params) {
            this.path = path;
            this.userId = userId;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " user " + userId + " " + params;
        }
    }

    State(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public User newUser(boolean visitor) {
        User u = new User(nextId++, visitor);
        users.put(u.id, u);
        newToken(u);
        return u;
    }

    /** Gives the user a new token that the server accepts from now on. */
    void newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        u.token = token.toString();
        byToken.put(u.token, u);
    }

    public User userByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public User userByMobile(String mobile) {
        return byMobile.get(mobile);
    }

    /** The operator ends every session: the tokens given so far are refused from now on. */
    public void expireTokens() {
        byToken.clear();
    }

    /** The operator turns the review mode on (1) or off (0): the index config's auditMode the app reads at its start. */
    public void setAuditMode(int auditMode) {
        indexConfig.addProperty("auditMode", auditMode);
    }

    /** Makes the user the account of this mobile (a visitor stops being one). */
    public void setMobile(User u, String mobile) {
        if (!u.mobile.isEmpty()) {
            byMobile.remove(u.mobile);
        }
        if (u.visitor && u.name.equals("游客" + u.id)) {
            u.name = "用户" + u.id;
        }
        u.mobile = mobile;
        u.visitor = false;
        byMobile.put(mobile, u);
    }

    /** "Sends" a new SMS code to the mobile: keeps it (replacing the one before) and returns it. */
    public String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The SMS code last sent to the mobile, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    void useSmsCode(String mobile) {
        smsCodes.remove(mobile);
    }

    public void report(Request req) {
        reports.add(new Report(req.path, req.user == null ? 0 : req.user.id, new LinkedHashMap<>(req.params)));
    }

    /** The state an area keeps, made on first use. */
    public <T> T area(Class<T> type, Supplier<T> create) {
        Object v = areas.get(type);
        if (v == null) {
            v = create.get();
            areas.put(type, v);
        }
        return type.cast(v);
    }
}
