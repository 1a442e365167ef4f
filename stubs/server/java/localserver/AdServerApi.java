/* Local replacement of the app's backend: what the ad screens ask beside the ad configuration — the user's cards (the keyboard's gold pop asks for a speed card). */
package localserver;

import com.google.gson.JsonArray;

/**
 * <ul>
 * <li>GET /card/queryCardList: the user's cards (CardData: cardType …); the gold pop shows its
 * speed-card double when one is there. Nothing the app calls hands out cards, so a user holds
 * none.</li>
 * </ul>
 */
public final class AdServerApi implements Area {

    /** A user's cards. */
    public static final class Cards {
        public final JsonArray list = new JsonArray();
    }

    @Override
    public void register(Router r, State s) {
        r.get("/card/queryCardList", req -> Json.ok(req.user.area(Cards.class, Cards::new).list));
    }
}
