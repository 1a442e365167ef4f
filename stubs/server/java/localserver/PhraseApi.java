/* Local replacement of the app's backend: the keyboard's hot phrases (quick replies): the groups everyone gets and the phrases each user adds. */
package localserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /keyboard/hotPhrases answers the phrase groups (FastReplyResponse: data.hotPhrase of
 * canAdd, phraseGroup, phraseContents): the fixed groups, then the user's own group, the only one
 * that canAdd. POST /keyboard/hotPhrases/add (phraseGroup, phraseContent) adds a phrase to the
 * user's own group and answers the groups again; refused (400) for another group, an empty
 * phrase, one over MAX_LENGTH characters or one the group holds already.
 */
public final class PhraseApi implements Area {
    static final int MAX_LENGTH = 30;
    static final String OWN_GROUP = "我的短语";

    /** The fixed groups, the same for all users; a test may change them before the app asks. */
    public static final class Groups {
        public final Map<String, List<String>> fixed = new LinkedHashMap<>();

        Groups() {
            fixed.put("常用", new ArrayList<>(Arrays.asList("好的", "收到", "谢谢", "稍等一下", "我马上到")));
            fixed.put("问候", new ArrayList<>(Arrays.asList("早上好", "晚安", "最近怎么样？", "节日快乐")));
        }
    }

    /** One user's own phrases. */
    static final class Own {
        final List<String> phrases = new ArrayList<>();
    }

    public static Groups groups(State s) {
        return s.area(Groups.class, Groups::new);
    }

    private static JsonArray answer(State s, User u) {
        JsonArray pages = new JsonArray();
        for (Map.Entry<String, List<String>> e : groups(s).fixed.entrySet()) {
            pages.add(Json.obj("canAdd", false, "phraseGroup", e.getKey(), "phraseContents", e.getValue()));
        }
        pages.add(Json.obj("canAdd", true, "phraseGroup", OWN_GROUP, "phraseContents", u.area(Own.class, Own::new).phrases));
        return pages;
    }

    @Override
    public void register(Router r, State s) {
        r.post("/keyboard/hotPhrases", req -> Json.ok(Json.obj("hotPhrase", answer(s, req.user))));
        r.post("/keyboard/hotPhrases/add", req -> {
            String phrase = req.param("phraseContent", "").trim();
            List<String> own = req.user.area(Own.class, Own::new).phrases;
            if (!OWN_GROUP.equals(req.param("phraseGroup", ""))) {
                return Json.fail(400, "该分组不能添加短语");
            }
            if (phrase.isEmpty() || phrase.length() > MAX_LENGTH) {
                return Json.fail(400, "短语需为1到" + MAX_LENGTH + "个字");
            }
            if (own.contains(phrase)) {
                return Json.fail(400, "该短语已存在");
            }
            own.add(phrase);
            return Json.ok(Json.obj("hotPhrase", answer(s, req.user)));
        });
    }
}
