/* Local replacement of the app's backend: the keyboard's cloud (whole-input words, associations) and its dictionaries (hot, ban, city, personal). */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The keyboard's part of the backend.
 * <ul>
 * <li>POST /dict/cloudconvert and /dict/cloudpredict (InputMethodNetUtils): the body and the answer
 * are a form and JSON transformed by the engine's cipher (PinyinCore.CoreEncryptData: byte i XOR
 * 0xA7 + 31 i + i / 256) and Base64. cloudconvert (input, type 26 or 9, requestCounter, context)
 * answers Cloud: the whole-input word of the cloud's sentence table for the typed pinyin (or T9
 * digits), with the request's counter, or an empty word. cloudpredict (input: the text before the
 * cursor, cands: "a||b", requestCounter) answers CloudFetchData: the words that follow the end of
 * the text or a candidate. A body that does not decode, or lacks input or requestCounter, is
 * refused with code 400.</li>
 * <li>GET /dict/files/NAME: the dictionary archives (zip) the config and the answers below name:
 * the hot words (config hotDictUrl2), the banned words (config banDictUrl), each city's words and
 * each personal dictionary; an unknown name is 404.</li>
 * <li>POST /ciku/getCikuUrl (CityDictResponse): the caller's city, its dictionary's version and
 * archive.</li>
 * <li>POST /ciku/getPersonalized (cikuList: the dictionaries and versions the keyboard has;
 * PersonalDictResponse): the personal dictionaries that are newer on the server; cikuList that is
 * not a list is refused with 400.</li>
 * </ul>
 * The area also turns the cloud on in the app config (clouldAssociateShow 1) and names the hot and
 * ban archives there.
 */
public final class DictApi implements Area {

    /** The keyboard's server state: the cloud's tables and the dictionaries with their versions. */
    static final class Keyboard {
        /** The cloud's sentences: typed pinyin without separators -> {words, pinyin}. */
        final Map<String, String[]> sentences = new LinkedHashMap<>();
        /** The cloud's associations: a word -> the words that follow it, with their pinyin. */
        final Map<String, String[][]> follows = new LinkedHashMap<>();
        /** Dictionary archives by file name. */
        final Map<String, byte[]> files = new HashMap<>();
        /** Personal dictionaries: name -> version (the archive is cell_NAME_vVERSION.zip). */
        final Map<String, Integer> personal = new LinkedHashMap<>();
        String city = "深圳";
        int cityVersion = 3;

        Keyboard() {
            sentence("wo'men'qu'chi'fan", "我们去吃饭");
            sentence("jin'tian'tian'qi'zhen'hao", "今天天气真好");
            sentence("ni'hao'shi'jie", "你好世界");
            sentence("ming'tian'jian", "明天见");
            sentence("xie'xie'ni'de'bang'zhu", "谢谢你的帮助");
            sentence("wo'ai'bei'jing", "我爱北京");
            follows.put("你好", new String[][]{{"朋友", "peng'you"}, {"世界", "shi'jie"}});
            follows.put("我们", new String[][]{{"一起", "yi'qi"}, {"出发", "chu'fa"}});
            follows.put("谢谢", new String[][]{{"大家", "da'jia"}, {"支持", "zhi'chi"}});
            follows.put("中国", new String[][]{{"加油", "jia'you"}, {"人民", "ren'min"}});
            files.put("hot_v2.dat", zip("hot_words.txt", "wang'hong\t网红\nnei'juan\t内卷\nyuan'qi'man'man\t元气满满\n"));
            files.put("ban_v1.dat", zip("ban_words.txt", "尼\n"));
            files.put("city_shenzhen_v3.dat", zip("city2.dat", "shen'zhen'wan\t深圳湾\nnan'shan'qu\t南山区\nqian'hai\t前海\n"));
            personal.put("networds", 2);
            files.put("cell_networds_v2.zip", zip("networds.txt", "da'gong'ren\t打工人\nyong'yuan'de'shen\t永远的神\n"));
        }

        private void sentence(String py, String hz) {
            sentences.put(py.replace("'", ""), new String[]{hz, py});
        }
    }

    private static final String T9 = "22233344455566677778889999";

    @Override
    public void register(Router r, State s) {
        Keyboard kb = s.area(Keyboard.class, Keyboard::new);
        String files = s.baseUrl + Hosts.DICT + "/files/";
        s.appConfig.addProperty("clouldAssociateShow", 1);
        s.appConfig.addProperty("hotDictUrl2", files + "hot_v2.dat");
        s.appConfig.addProperty("banDictUrl", files + "ban_v1.dat");
        r.open("POST", Hosts.DICT + "/cloudconvert", req -> cloud(req, form -> convert(kb, form)));
        r.open("POST", Hosts.DICT + "/cloudpredict", req -> cloud(req, form -> predict(kb, form)));
        r.prefix("GET", Hosts.DICT + "/files/", false, req -> {
            byte[] data = kb.files.get(req.rest);
            return data == null ? Reply.text(404, "application/json", Json.GSON.toJson(Json.fail(404, "no such file")))
                    : new Reply(200, "application/zip", data);
        });
        r.post("/ciku/getCikuUrl", req -> Json.ok(Json.obj(
                "cityName", kb.city,
                "cikuVersion", kb.cityVersion,
                "cikuUrl", files + "city_shenzhen_v" + kb.cityVersion + ".dat")));
        r.post("/ciku/getPersonalized", req -> {
            JsonElement list = req.json.get("cikuList");
            if (list != null && !list.isJsonArray() && !list.isJsonNull()) {
                return Json.fail(400, "cikuList must be a list");
            }
            Map<String, Integer> have = new HashMap<>();
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    have.put(o.get("cikuName").getAsString(), o.has("cikuVersion") ? o.get("cikuVersion").getAsInt() : 0);
                }
            }
            JsonArray newer = new JsonArray();
            for (Map.Entry<String, Integer> p : kb.personal.entrySet()) {
                if (have.getOrDefault(p.getKey(), 0) < p.getValue()) {
                    newer.add(Json.obj("cikuName", p.getKey(), "cikuVersion", p.getValue(),
                            "cikuUrl", files + "cell_" + p.getKey() + "_v" + p.getValue() + ".zip"));
                }
            }
            return Json.ok(newer);
        });
    }

    /** The answer to a cloud request, from its decoded form; refused when the form is unreadable. */
    private static Reply cloud(Request req, java.util.function.Function<Map<String, String>, JsonObject> answer) {
        Map<String, String> form = decodeForm(req.body);
        JsonObject reply;
        if (form == null || form.get("input") == null || form.get("input").isEmpty() || form.get("requestCounter") == null) {
            reply = Json.fail(400, "bad cloud request");
        } else {
            reply = answer.apply(form);
        }
        byte[] json = Json.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        return Reply.text(200, "text/plain", Base64.getEncoder().encodeToString(cipher(json)));
    }

    private static JsonObject convert(Keyboard kb, Map<String, String> form) {
        String input = form.get("input").replace("'", "").toLowerCase();
        boolean t9 = "9".equals(form.get("type"));
        JsonObject cloud = Json.obj("counter", form.get("requestCounter"), "hz", "", "opy", "", "py", "", "tp", 0);
        for (Map.Entry<String, String[]> e : kb.sentences.entrySet()) {
            String key = t9 ? digits(e.getKey()) : e.getKey();
            if (key.equals(input)) {
                cloud.addProperty("hz", e.getValue()[0]);
                cloud.addProperty("opy", form.get("input"));
                cloud.addProperty("py", e.getValue()[1]);
                break;
            }
        }
        return Json.ok(cloud);
    }

    private static JsonObject predict(Keyboard kb, Map<String, String> form) {
        JsonArray predict = new JsonArray();
        String text = form.get("input");
        for (Map.Entry<String, String[][]> e : kb.follows.entrySet()) {
            boolean afterText = text.endsWith(e.getKey());
            boolean afterCand = false;
            for (String cand : form.getOrDefault("cands", "").split("\\|\\|")) {
                afterCand |= cand.equals(e.getKey());
            }
            if (afterText || afterCand) {
                JsonArray cands = new JsonArray();
                for (String[] w : e.getValue()) {
                    cands.add(Json.obj("hz", w[0], "py", w[1]));
                }
                predict.add(Json.obj("cond", e.getKey(), "cands", cands));
            }
        }
        return Json.ok(Json.obj("requestCounter", Long.parseLong(form.get("requestCounter")), "predict", predict));
    }

    private static String digits(String pinyin) {
        StringBuilder sb = new StringBuilder();
        for (char c : pinyin.toCharArray()) {
            sb.append(T9.charAt(c - 'a'));
        }
        return sb.toString();
    }

    /** The engine's cipher: byte i XOR (0xA7 + 31 i + i / 256); the same both ways. */
    static byte[] cipher(byte[] in) {
        byte[] out = new byte[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = (byte) (in[i] ^ (byte) (0xA7 + 31 * i + (i >> 8)));
        }
        return out;
    }

    private static Map<String, String> decodeForm(byte[] body) {
        try {
            String text = new String(cipher(Base64.getMimeDecoder().decode(body)), StandardCharsets.UTF_8);
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return form;
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    private static byte[] zip(String name, String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(text.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
