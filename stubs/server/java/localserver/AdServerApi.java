/* Local replacement of the app's backend: what the ad screens ask beside a position's ad configuration — the user's cards, the whole configuration — and a plain stand-in of the API ad's outside ad server (one video ad, its video and landing page). */
package localserver;

import com.google.gson.JsonArray;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * <ul>
 * <li>GET /card/queryCardList: the user's cards (CardData: cardType …); the gold pop shows its
 * speed-card double when one is there. Nothing the app calls hands out cards, so a user holds
 * none.</li>
 * <li>GET /adapi/ad/ad: the whole ad configuration (AdData: [{code, kp, configList}]), one entry
 * for each position the app has asked AdApi about, with the channels AdApi gives it now.</li>
 * <li>GET /ext/gorgon.youdao.com/gorgon/request.s?id=PLACE&amp;…: the API ad's ad server (YDaoVideo's
 * host; not rebuilt): one video ad (YdaoVideoData) for the place, whose video and landing page this
 * server serves at /adx/video.mp4 (a 2 s solid picture, stubs/server/adx) and /adx/landing.html;
 * no place id: errorCode 102, no ad.</li>
 * </ul>
 */
public final class AdServerApi implements Area {
    static final String API_AD_HOST = "gorgon.youdao.com";

    /** A user's cards. */
    public static final class Cards {
        public final JsonArray list = new JsonArray();
    }

    @Override
    public void register(Router r, State s) {
        r.get("/card/queryCardList", req -> Json.ok(req.user.area(Cards.class, Cards::new).list));
        r.get(Hosts.AD + "/ad/ad", req -> {
            AdApi.Ads ads = AdApi.ads(s);
            JsonArray data = new JsonArray();
            for (String code : ads.codes) {
                char kind = code.charAt(code.length() - 1);
                JsonArray configList = new JsonArray();
                ads.channels.get(kind).forEach((dsp, weight) -> configList.add(AdApi.channel(code, kind, dsp, weight)));
                data.add(Json.obj("code", code, "kp", "0", "configList", configList));
            }
            return Json.ok(data);
        });
        r.open("GET", Hosts.ext(API_AD_HOST) + "/gorgon/request.s", req -> {
            String place = req.param("id", "");
            if (place.isEmpty()) {
                return Json.obj("errorCode", 102);
            }
            return Json.obj("title", "趣味小游戏", "text", "一起来玩", "ctaText", "查看详情", "ydAdType", 0,
                    "clk", s.baseUrl + "/adx/landing.html?id=" + place, "videourl", s.baseUrl + "/adx/video.mp4",
                    "mainimage", "", "iconimage", "", "imptracker", new JsonArray(), "clktrackers", new JsonArray(),
                    "videoloaded", new JsonArray(), "playtrackers", Json.obj("videoclose", new JsonArray()),
                    "endcardhtml", "<html><body><h3>趣味小游戏</h3></body></html>");
        });
        r.open("GET", "/adx/video.mp4", req -> new Reply(200, "video/mp4", Files.readAllBytes(Paths.get("stubs/server/adx/video.mp4"))));
        r.open("GET", "/adx/landing.html", req -> Reply.text(200, "text/html",
                "<html><body><h3>趣味小游戏</h3><p>" + req.param("id", "") + "</p></body></html>"));
    }
}
