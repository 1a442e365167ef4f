/* Local replacement of the app's backend: the ad configuration (which ad networks serve each ad position), the daily cap of reward videos, and the ad collect report. */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * GET /adapi/ad/realTimeAd4Android?code=POSITION: the channels of one ad position (AdDataRealTime:
 * {code, kp, configList: [AdChannelBean]}), by the kind its code ends in: _1 pop/feed, _2 reward
 * video, _3 patch. Each channel is an ad network (dspCode: 1 GDT, 2 CSJ, 6/13 CPC) with its draw
 * weight and one slot. A code of no kind has no configuration (no data: the app uses its bundled
 * defaults). Every answer for a reward video position counts as one video of the caller's day;
 * past Ads.dailyVideos the position answers with no channels, which the app shows as the day's
 * limit. POST /collect/ad (action, channel, adType, eventId) is kept in State.reports.
 */
public final class AdApi implements Area {

    /** The ad configuration, shared by all users; a test may change it before the app asks. */
    public static final class Ads {
        /** Reward videos a user may start a day. */
        public int dailyVideos = 20;
        /** By kind ('1', '2', '3'): dsp code to draw weight. */
        public final Map<Character, Map<Integer, Integer>> channels = new LinkedHashMap<>();
        /** The positions the app asked for, in the order it first did (AdServerApi's /ad/ad lists them). */
        public final Set<String> codes = new LinkedHashSet<>();

        Ads() {
            channels.put('1', weights(1, 40, 2, 40, 6, 20));
            channels.put('2', weights(2, 50, 1, 30, 13, 20));
            channels.put('3', weights(1, 50, 2, 50));
        }

        private static Map<Integer, Integer> weights(int... dspAndWeight) {
            Map<Integer, Integer> m = new LinkedHashMap<>();
            for (int i = 0; i < dspAndWeight.length; i += 2) {
                m.put(dspAndWeight[i], dspAndWeight[i + 1]);
            }
            return m;
        }
    }

    /** A user's reward videos of the day. */
    static final class Videos {
        LocalDate day = LocalDate.now();
        int count;
    }

    public static Ads ads(State s) {
        return s.area(Ads.class, Ads::new);
    }

    @Override
    public void register(Router r, State s) {
        r.get(Hosts.AD + "/ad/realTimeAd4Android", req -> {
            String code = req.param("code", "");
            char kind = code.matches(".*_[123]") ? code.charAt(code.length() - 1) : 0;
            Map<Integer, Integer> weights = ads(s).channels.get(kind);
            if (weights == null) {
                return Json.ok();
            }
            ads(s).codes.add(code);
            JsonArray configList = new JsonArray();
            if (kind != '2' || takeVideo(req.user, ads(s).dailyVideos)) {
                for (Map.Entry<Integer, Integer> e : weights.entrySet()) {
                    configList.add(channel(code, kind, e.getKey(), e.getValue()));
                }
            }
            return Json.ok(Json.obj("code", code, "kp", "0", "configList", configList));
        });
        r.post("/collect/ad", req -> {
            s.report(req);
            return Json.ok(0);
        });
    }

    /** Counts one reward video of the user's day, unless the day's cap is reached. */
    private static boolean takeVideo(User user, int cap) {
        Videos v = user.area(Videos.class, Videos::new);
        if (!v.day.equals(LocalDate.now())) {
            v.day = LocalDate.now();
            v.count = 0;
        }
        if (v.count >= cap) {
            return false;
        }
        v.count++;
        return true;
    }

    static JsonObject channel(String code, char kind, int dsp, int weight) {
        JsonObject slot = Json.obj("dspPositionCode", dsp + "-" + code, "requests", "1", "probability", "1.00");
        return Json.obj("id", code, "dspCode", String.valueOf(dsp), "positionType", String.valueOf(kind),
                "probability", String.valueOf(weight), "dspAppCode", "", "probGroup", Json.arr(slot));
    }
}
