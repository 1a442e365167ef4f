/* Local replacement of the app's backend: the scratch card game (cards, their coins, doubling). */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The scratch card (base host, all need the token):
 * <ul>
 * <li>GET /game/guagua2/homeInfo: the caller's card to scratch, ScratchInfo {coinBalance,
 * cardItemList: nine {type, key, amount}, awardDetail}; the same card until its coins are taken.
 * PLAYS_PER_DAY cards a day; after them only coinBalance comes (no awardDetail).</li>
 * <li>GET /game/guagua2/acquireAward: pays the card's awardAmount + extraAmount once (data = the
 * coins); refused without a card.</li>
 * <li>POST /game/guagua2/acquireDouble (awardId): for a paid card whose needDouble is set, pays its
 * coins once more (data = the coins); refused otherwise.</li>
 * </ul>
 * A card shows iconAmount (1-3) icons of its iconType among nine; each such icon is worth
 * ICON_COIN coins; a card of three also offers doubling. The cards are drawn at random; only a
 * test's call to seed fixes the draws.
 */
public final class ScratchApi implements Area {
    static final int PLAYS_PER_DAY = 10;
    static final int ICON_COIN = 10;
    static final int ICON_TYPES = 9;

    /** One card. */
    static final class Card {
        int id;
        int iconType;
        int iconAmount;
        int awardAmount;
        int extraAmount;
        boolean needDouble;
        boolean paid;
        boolean doubled;
        final List<JsonObject> items = new ArrayList<>();
    }

    /** One user's game today. */
    static final class Game {
        LocalDate day = LocalDate.now();
        int played;
        Card card;
    }

    private static volatile Random random = new Random();
    private int nextId = 1;

    /** Only a test's call: the cards drawn from now on follow this seed. */
    public static void seed(long seed) {
        random = new Random(seed);
    }

    @Override
    public void register(Router r, State s) {
        r.get("/game/guagua2/homeInfo", req -> {
            Game g = game(req.user);
            if ((g.card == null || g.card.paid) && g.played < PLAYS_PER_DAY) {
                g.card = newCard();
            }
            JsonObject data = Json.obj("coinBalance", req.user.coins);
            if (g.card != null && !g.card.paid) {
                JsonArray items = new JsonArray();
                g.card.items.forEach(items::add);
                data.add("cardItemList", items);
                data.add("awardDetail", Json.obj("id", g.card.id, "iconType", g.card.iconType, "iconAmount", g.card.iconAmount,
                        "awardAmount", g.card.awardAmount, "extraAmount", g.card.extraAmount, "needDouble", g.card.needDouble,
                        "adType", 0, "awardResult", false, "awardRate", 100, "order", g.played + 1, "times", g.played,
                        "remainTimes", PLAYS_PER_DAY - g.played));
            }
            return Json.ok(data);
        });
        r.get("/game/guagua2/acquireAward", req -> {
            Game g = game(req.user);
            if (g.card == null || g.card.paid) {
                return Json.fail(400, "请先刮开卡片");
            }
            g.card.paid = true;
            g.played++;
            int coins = g.card.awardAmount + g.card.extraAmount;
            req.user.credit("刮刮卡", coins);
            return Json.ok(coins);
        });
        r.post("/game/guagua2/acquireDouble", req -> {
            Game g = game(req.user);
            Card c = g.card;
            if (c == null || c.id != req.num("awardId", -1) || !c.paid || !c.needDouble || c.doubled) {
                return Json.fail(400, "该奖励不能翻倍");
            }
            c.doubled = true;
            int coins = c.awardAmount + c.extraAmount;
            req.user.credit("刮刮卡翻倍", coins);
            return Json.ok(coins);
        });
    }

    private Game game(User u) {
        Game g = u.area(Game.class, Game::new);
        if (!g.day.equals(LocalDate.now())) {
            g.day = LocalDate.now();
            g.played = 0;
            g.card = null;
        }
        return g;
    }

    private synchronized Card newCard() {
        Card c = new Card();
        c.id = nextId++;
        c.iconType = random.nextInt(ICON_TYPES);
        c.iconAmount = 1 + random.nextInt(3);
        c.awardAmount = c.iconAmount * ICON_COIN;
        c.extraAmount = c.iconAmount == 3 ? ICON_COIN : 0;
        c.needDouble = c.iconAmount == 3;
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            boolean key = i < c.iconAmount;
            int type = key ? c.iconType : (c.iconType + 1 + random.nextInt(ICON_TYPES - 1)) % ICON_TYPES;
            items.add(Json.obj("type", type, "key", key, "amount", 1));
        }
        Collections.shuffle(items, random);
        c.items.addAll(items);
        return c;
    }
}
