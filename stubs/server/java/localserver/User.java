/* Local replacement of the app's backend: one user account (visitor or mobile), in memory. */
package localserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A user: a visitor (made by each visitor login) or a mobile account (made by the first SMS login
 * of its mobile, or by binding a mobile to the visitor that logs in). The token stays the user's
 * until the operator ends the sessions, so the same mobile logs in as the same user with the same
 * token; a login after that gives the user a new one. Later areas keep
 * their own per-user state through area().
 */
public final class User {
    public final long id;
    public String token;
    public boolean visitor;
    public String mobile = "";
    public String name;
    public String portrait = "";
    /** As the app codes it: 0 male, 1 female; -1 not given. */
    public int gender = -1;
    public long birthday;
    public final String inviteCode;
    /** Invite code of the user who invited this one, or "". */
    public String inviter = "";
    /** Coin balance, and coins earned today. */
    public long coins;
    public long coinsToday;
    /** Typing coins collected today and gold boxes opened today (the keyboard's gold strip). */
    public int typingCoinsToday;
    public int boxesToday;
    /** The newcomer red packet is still to be taken (/inspire/status). */
    public boolean newcomer = true;
    /** Push client id (/push/setClientId) and keyboard status ("1" enabled, /deviceInputBind/report). */
    public String clientId = "";
    public String keyboardStatus = "";
    /** Third-party accounts bound to this user (BindsInfo: account, type, portrait, nickName). */
    public final List<JsonObject> binds = new ArrayList<>();
    /** The coin ledger, oldest first: every credit (User.credit) with its title, coins and time. */
    public final List<Credit> credits = new ArrayList<>();
    private LocalDate day = LocalDate.now();
    private final Map<Class<?>, Object> areas = new HashMap<>();

    User(long id, boolean visitor) {
        this.id = id;
        this.visitor = visitor;
        this.name = (visitor ? "游客" : "用户") + id;
        this.inviteCode = Long.toString(id * 7919 + 100000, 36).toUpperCase();
    }

    /** One entry of the coin ledger (the coin detail's flow: title, coin, createTime in ms). */
    public static final class Credit {
        public final String title;
        public final long coin;
        public final long createTime;

        Credit(String title, long coin, long createTime) {
            this.title = title;
            this.coin = coin;
            this.createTime = createTime;
        }
    }

    /** Pays coins: raises the balance and today's coins, and writes the ledger entry. */
    public void credit(String title, long coin) {
        coins += coin;
        coinsToday += coin;
        credits.add(new Credit(title, coin, System.currentTimeMillis()));
    }

    /** Starts a new day's counters when the date has changed since the last request. */
    void rollDay() {
        LocalDate today = LocalDate.now();
        if (!today.equals(day)) {
            day = today;
            coinsToday = 0;
            typingCoinsToday = 0;
            boxesToday = 0;
        }
    }

    /** The state an area keeps for this user, made on first use. */
    public <T> T area(Class<T> type, Supplier<T> create) {
        Object v = areas.get(type);
        if (v == null) {
            v = create.get();
            areas.put(type, v);
        }
        return type.cast(v);
    }
}
