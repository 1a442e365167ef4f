/* Local replacement of the app's backend: configuration — app parameters, index config, keyboard switches, gold box rule, version, newcomer status, pop-ups. */
package localserver;

import com.google.gson.JsonObject;

/**
 * The configuration the start and the base framework ask for, from the state's config objects:
 * GET /config (AppConfig: ParameterConfig), GET /config/init (IndexConfigResponse: IndexConfig),
 * GET /config/keyboard (TrialModeResponse: the switches plus the caller's nickname, portrait and
 * balance), GET /config/word/box (GoldBoxConfigResponse: the rule plus the caller's coin and box
 * counts of the day), GET /config/app/version (the latest release), GET /inspire/status
 * (InspireStatusResponse: 1 while the caller's newcomer red packet is untaken),
 * POST /appSuspension/config (no floating entry configured), GET /popupconfig/list
 * (PopConfigResponse) and GET /typing/coinPopup (KeyboardPopData).
 */
public final class ConfigApi implements Area {

    @Override
    public void register(Router r, State s) {
        r.get("/config", req -> Json.ok(s.appConfig));
        r.get("/config/init", req -> Json.ok(s.indexConfig));
        r.get("/config/keyboard", req -> {
            JsonObject data = s.keyboardConfig.deepCopy();
            data.addProperty("nickname", req.user.name);
            data.addProperty("portrait", req.user.portrait);
            data.addProperty("balance", req.user.coins);
            return Json.ok(data);
        });
        r.get("/config/word/box", req -> Json.ok(Json.obj(
                "conf", s.goldBoxConf,
                "cnt", String.valueOf(req.user.typingCoinsToday),
                "boxCnt", String.valueOf(req.user.boxesToday))));
        r.get("/config/app/version", req -> Json.ok(s.release));
        r.get("/inspire/status", req -> Json.ok(Json.obj(
                "inspireStatus", req.user.newcomer ? 1 : 0,
                "redPacketAmount", s.newcomerRedPacket)));
        r.post("/appSuspension/config", req -> Json.ok());
        r.get("/popupconfig/list", req -> Json.ok(s.popups));
        r.get("/typing/coinPopup", req -> Json.ok(s.keyboardPops));
    }
}
