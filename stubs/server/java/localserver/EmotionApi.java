/* Local replacement of the app's backend: the emotion host's skins (catalogue, the user's skins, unlocking with coins, custom skins) and emotions (表情联想, collections, albums). */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The emotion host (Hosts.EMOTION). Skins:
 * <ul>
 * <li>GET /skin/list (page, 8 a page): the catalogue (SkinBean); each skin's package is a real skin
 * package (stubs/server/skins/&lt;file&gt;.skin, built by aapt) at materialDownloadUrl, its previews plain
 * PNGs of its colour.</li>
 * <li>GET /skin/user/v2: the user's skins, catalogue skins saved by /skin/save and the user's custom
 * skins, on one page. POST /skin/save (idList): refused 403 for a priced skin not unlocked.
 * POST /skin/delete/v2 (skinNameMap {type: [names]}): type 0 leaves the user's list, type 1 is
 * deleted.</li>
 * <li>POST /skin/unlock (skinId): debits the skin's coins once; 3001 when the balance is short.</li>
 * <li>GET /skin/list/custom: the pictures a custom skin is made from (SkinBean with
 * recommendPreviewUrl and fontColor). GET /skin/custom/times: custom skins left today
 * (CUSTOM_PER_DAY, plus AD_TIMES for each of the AD_WATCHES ads watched); GET /skin/custom/times/add
 * after an ad. POST /skin/save/custom (multipart customMaterial; skinId, skinVersion, fontColor,
 * imgBlur, author): a new custom skin, refused 400 when none is left today. POST
 * /skin/update/skinName (skinId, customSkinName): refused 400 for an empty name or another's skin,
 * 406 for a name with a sensitive word. POST /skin/upgrade/custom: its new template version.</li>
 * </ul>
 * Emotions (plain one-colour PNGs at /img/&lt;id&gt;.png, each filed under a word, and albums of them):
 * <ul>
 * <li>GET /v1/predict/screen (keyword, page, size): the pictures of the word (IMETemplateResponse; emptyType 1
 * when there are none); GET /predict/screen, /v1/recommend/screen: the same as EmotionResponse.</li>
 * <li>POST /click/record (imgId, imgType), GET /v1/recommend/clicking/increase (imgId): the user's recent
 * pictures and each picture's clicks; refused 400 for an unknown picture. GET /click/list: the recent ones.</li>
 * <li>Collections: POST /favorite/user/like (url) collects a picture, GET /favorite/user/list/{page} (newest
 * first), POST /favorite/user/dislike (ids); POST /favorite/user/albums/like (albumId), GET
 * /favorite/user/albums/{page}, POST /favorite/user/albums/dislike (albumIds), POST /favorite/user/albums/manage
 * (albumIds: the new order, refused 400 unless it holds exactly the collected albums); GET /favorite/list
 * (moreFlag, page): the recommended albums, isFavor for the user's; GET /favorite/album/{id}: one album with its
 * pictures (EmotionAlbumDetailResponse), isFavor for the user's; an album's collectionNum counts the users
 * that collected it; GET /user/image/images, POST
 * /v1/user/image/images/delete: the user's own made pictures (none are made here).</li>
 * </ul>
 */
public final class EmotionApi implements Area {
    static final int PAGE = 8;
    static final int CUSTOM_PER_DAY = 3;
    static final int AD_WATCHES = 2;
    static final int AD_TIMES = 1;
    /** Words a skin name may not hold (the sensitive-word check of the rename). */
    static final List<String> SENSITIVE = Arrays.asList("赌博", "色情", "毒品", "fuck");

    /** One skin: a catalogue skin (owner 0) or a user's custom skin. */
    static final class Skin {
        final int id;
        String name;
        final String author;
        final int coin;
        String version;
        final int type;
        final String file;
        final int color;
        final String fontColor;
        final int imgBlur;
        final long owner;
        String picture = "";

        Skin(int id, String name, String author, int coin, String version, int type, String file, int color,
             String fontColor, int imgBlur, long owner) {
            this.id = id;
            this.name = name;
            this.author = author;
            this.coin = coin;
            this.version = version;
            this.type = type;
            this.file = file;
            this.color = color;
            this.fontColor = fontColor;
            this.imgBlur = imgBlur;
            this.owner = owner;
        }
    }

    /** The server's skins: the catalogue, the custom pictures and every custom skin made. */
    public static final class Skins {
        final List<Skin> catalogue = new ArrayList<>();
        final List<Skin> pictures = new ArrayList<>();
        final Map<Integer, Skin> byId = new HashMap<>();
        final Map<Integer, byte[]> uploads = new HashMap<>();
        int nextId = 1;

        Skins() {
            add(catalogue, "海洋", 0, "ocean", 0xFF1E3A5F, "#FFFFFFFF");
            add(catalogue, "森林", 200, "forest", 0xFF1F3D2B, "#FFF5F5DC");
            add(catalogue, "樱花", 0, "sakura", 0xFFF9D5E0, "#FF5A1F33");
            add(pictures, "晴空", 0, "", 0xFF6FA8DC, "#FF1F2329");
            add(pictures, "夜幕", 0, "", 0xFF20124D, "#FFFFFFFF");
        }

        private void add(List<Skin> list, String name, int coin, String file, int color, String fontColor) {
            Skin s = new Skin(nextId++, name, "小鹿", coin, "1", list == pictures ? 1 : 0, file, color, fontColor, 0, 0);
            list.add(s);
            byId.put(s.id, s);
        }

        /** The catalogue skin of this name, or null (a test raises its version to offer an upgrade). */
        public Skin named(String name) {
            for (Skin s : catalogue) {
                if (s.name.equals(name)) {
                    return s;
                }
            }
            return null;
        }

        /** Raises the catalogue skin's version (a newer package of the same skin). */
        public void upgrade(String name, String version) {
            named(name).version = version;
        }

        /** Names of skins whose package the file server fails to send (404; a test's outage). */
        public final Set<String> unserved = new LinkedHashSet<>();
    }

    /** One user's skins: catalogue skins saved, skins unlocked, custom skins made today and ads watched. */
    static final class MySkins {
        final Set<Integer> saved = new LinkedHashSet<>();
        final Set<Integer> unlocked = new LinkedHashSet<>();
        final List<Integer> custom = new ArrayList<>();
        LocalDate day = LocalDate.now();
        int madeToday;
        int watchedToday;

        MySkins today() {
            if (!LocalDate.now().equals(day)) {
                day = LocalDate.now();
                madeToday = 0;
                watchedToday = 0;
            }
            return this;
        }

        int timesLeft() {
            return CUSTOM_PER_DAY + watchedToday * AD_TIMES - madeToday;
        }
    }

    /** One picture, filed under a word. */
    static final class Img {
        final int id;
        final String word;
        final int color;
        int clicks;

        Img(int id, String word, int color) {
            this.id = id;
            this.word = word;
            this.color = color;
        }
    }

    /** The server's pictures and albums. */
    static final class Emotions {
        final List<Img> images = new ArrayList<>();
        final Map<Long, List<Integer>> albums = new LinkedHashMap<>();
        final Map<Long, String> albumNames = new HashMap<>();

        Emotions() {
            String[] words = {"开心", "开心", "开心", "哈哈", "哈哈", "晚安", "加油", "加油"};
            int[] colors = {0xFFFFC107, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF8BC34A, 0xFF3F51B5, 0xFFF44336, 0xFFE91E63};
            for (int i = 0; i < words.length; i++) {
                images.add(new Img(101 + i, words[i], colors[i]));
            }
            album(1, "开心每一天", 101, 102, 103);
            album(2, "哈哈哈", 104, 105);
            album(3, "晚安加油", 106, 107, 108);
        }

        private void album(long id, String name, Integer... ids) {
            albums.put(id, Arrays.asList(ids));
            albumNames.put(id, name);
        }

        Img image(long id) {
            for (Img img : images) {
                if (img.id == id) {
                    return img;
                }
            }
            return null;
        }
    }

    /** One user's collected pictures (newest first), collected albums (in the user's order) and recent pictures. */
    public static final class MyEmotions {
        public final List<Integer> collected = new ArrayList<>();
        public final List<Long> albums = new ArrayList<>();
        public final List<Integer> recent = new ArrayList<>();
    }

    static MySkins mine(User u) {
        return u.area(MySkins.class, MySkins::new).today();
    }

    @Override
    public void register(Router r, State s) {
        Skins skins = s.area(Skins.class, Skins::new);
        String e = Hosts.EMOTION;
        r.get(e + "/skin/list", req -> page(s, skins.catalogue, req.num("page", 1), PAGE, mine(req.user)));
        r.get(e + "/skin/list/custom", req -> page(s, skins.pictures, req.num("page", 1), (int) req.num("size", PAGE), mine(req.user)));
        r.get(e + "/skin/user/v2", req -> {
            MySkins m = mine(req.user);
            List<Skin> list = new ArrayList<>();
            for (int id : m.saved) {
                list.add(skins.byId.get(id));
            }
            for (int id : m.custom) {
                list.add(skins.byId.get(id));
            }
            return page(s, list, req.num("page", 1), Math.max(list.size(), 1), m);
        });
        r.post(e + "/skin/save", req -> {
            MySkins m = mine(req.user);
            JsonArray ids = req.json.has("idList") ? req.json.getAsJsonArray("idList") : new JsonArray();
            for (JsonElement id : ids) {
                Skin skin = skins.byId.get(id.getAsInt());
                if (skin == null || skin.type != 0) {
                    return Json.fail(400, "皮肤不存在");
                }
                if (skin.coin > 0 && !m.unlocked.contains(skin.id)) {
                    return Json.fail(403, "请先解锁皮肤");
                }
            }
            for (JsonElement id : ids) {
                m.saved.add(id.getAsInt());
            }
            return Json.ok();
        });
        r.post(e + "/skin/delete/v2", req -> {
            MySkins m = mine(req.user);
            JsonObject map = req.json.has("skinNameMap") ? req.json.getAsJsonObject("skinNameMap") : new JsonObject();
            for (Map.Entry<String, JsonElement> type : map.entrySet()) {
                for (JsonElement name : type.getValue().getAsJsonArray()) {
                    List<Integer> ids = "0".equals(type.getKey()) ? new ArrayList<>(m.saved) : m.custom;
                    for (int id : ids) {
                        if (skins.byId.get(id).name.equals(name.getAsString())) {
                            m.saved.remove(id);
                            m.custom.remove((Integer) id);
                            break;
                        }
                    }
                }
            }
            return Json.ok();
        });
        r.post(e + "/skin/unlock", req -> {
            Skin skin = skins.byId.get((int) req.num("skinId", -1));
            MySkins m = mine(req.user);
            if (skin == null || skin.type != 0) {
                return Json.fail(400, "皮肤不存在");
            }
            if (skin.coin == 0 || m.unlocked.contains(skin.id)) {
                return Json.fail(400, "该皮肤已解锁");
            }
            if (req.user.coins < skin.coin) {
                return Json.fail(KeyboardApi.CODE_NO_COINS, "金币不足");
            }
            AccountApi.debit(req.user, "解锁皮肤", skin.coin);
            m.unlocked.add(skin.id);
            return Json.ok();
        });
        r.get(e + "/skin/custom/times", req -> {
            MySkins m = mine(req.user);
            return Json.ok(Json.obj("times", Math.max(m.timesLeft(), 0), "watchTimes", AD_WATCHES - m.watchedToday,
                    "adTimes", AD_TIMES));
        });
        r.get(e + "/skin/custom/times/add", req -> {
            MySkins m = mine(req.user);
            if (m.watchedToday >= AD_WATCHES) {
                return Json.fail(400, "今日已达自定义次数上限，请明日再来");
            }
            m.watchedToday++;
            return Json.ok();
        });
        r.post(e + "/skin/save/custom", req -> {
            MySkins m = mine(req.user);
            Skin picture = skins.byId.get((int) req.num("skinId", 0));
            List<Request.Part> parts = req.files.get("customMaterial");
            if (m.timesLeft() <= 0) {
                return Json.fail(400, "今日已达自定义次数上限，请明日再来");
            }
            if (parts == null || parts.isEmpty()) {
                return Json.fail(400, "缺少皮肤素材");
            }
            Skin skin = new Skin(skins.nextId++, "自定义皮肤" + skins.nextId, req.param("author", ""), 0,
                    req.param("skinVersion", "1.0"), 1, "", picture == null ? 0xFF808080 : picture.color,
                    req.param("fontColor", "#FF000000"), (int) req.num("imgBlur", 0), req.user.id);
            skin.picture = picture == null ? "" : previewUrl(s, picture);
            skins.byId.put(skin.id, skin);
            skins.uploads.put(skin.id, parts.get(0).data);
            m.custom.add(0, skin.id);
            m.madeToday++;
            return Json.ok(bean(s, skin, m));
        });
        r.post(e + "/skin/update/skinName", req -> {
            Skin skin = skins.byId.get((int) req.num("skinId", -1));
            String name = req.param("customSkinName", "").trim();
            if (skin == null || skin.owner != req.user.id) {
                return Json.fail(400, "皮肤不存在");
            }
            if (name.isEmpty()) {
                return Json.fail(400, "皮肤名称不能为空");
            }
            for (String word : SENSITIVE) {
                if (name.toLowerCase().contains(word)) {
                    return Json.fail(406, "名称包含敏感词，请重新输入");
                }
            }
            skin.name = name;
            return Json.ok();
        });
        r.post(e + "/skin/upgrade/custom", req -> {
            Skin skin = skins.byId.get((int) req.num("skinId", -1));
            if (skin == null || skin.owner != req.user.id) {
                return Json.fail(400, "皮肤不存在");
            }
            skin.version = req.param("skinVersion", skin.version);
            return Json.ok();
        });
        registerEmotions(r, s);
        r.prefix("GET", e + "/skin/files/", false, req -> {
            Skin skin = skins.byId.get(idOf(req.rest));
            if (skin == null || skin.file.isEmpty() || skins.unserved.contains(skin.name)) {
                return Reply.text(404, "application/json", Json.GSON.toJson(Json.fail(404, "no such skin")));
            }
            return new Reply(200, "application/octet-stream", read("stubs/server/skins/" + skin.file + ".skin"));
        });
        r.prefix("GET", e + "/skin/preview/", false, req -> {
            Skin skin = skins.byId.get(idOf(req.rest));
            byte[] upload = skin == null ? null : skins.uploads.get(skin.id);
            return skin == null ? Reply.text(404, "application/json", Json.GSON.toJson(Json.fail(404, "no such skin")))
                    : new Reply(200, upload != null ? "image/jpeg" : "image/png", upload != null ? upload : FeedApi.png(90, 60, skin.color));
        });
    }

    private static void registerEmotions(Router r, State s) {
        Emotions em = s.area(Emotions.class, Emotions::new);
        String e = Hosts.EMOTION;
        r.get(e + "/v1/predict/screen", req -> {
            JsonArray images = wordImages(s, em, req);
            return Json.ok(Json.obj("images", images, "emptyType", images.size() == 0 ? 1 : 0,
                    "imgWord", req.param("keyword", ""), "sensitiveWords", new JsonArray(),
                    "shouldPromptTemplate", 0, "shouldSearchCorpus", 0));
        });
        r.get(e + "/predict/screen", req -> Json.ok(wordImages(s, em, req)));
        r.get(e + "/v1/recommend/screen", req -> Json.ok(wordImages(s, em, req)));
        r.post(e + "/click/record", req -> {
            Img img = em.image(req.num("imgId", -1));
            if (img == null) {
                return Json.fail(400, "表情不存在");
            }
            List<Integer> recent = req.user.area(MyEmotions.class, MyEmotions::new).recent;
            recent.remove((Integer) img.id);
            recent.add(0, img.id);
            return Json.ok();
        });
        r.get(e + "/v1/recommend/clicking/increase", req -> {
            Img img = em.image(req.num("imgId", -1));
            if (img == null) {
                return Json.fail(400, "表情不存在");
            }
            img.clicks++;
            return Json.ok();
        });
        r.get(e + "/click/list", req -> Json.ok(beans(s, em, req.user.area(MyEmotions.class, MyEmotions::new).recent)));
        r.post(e + "/favorite/user/like", req -> {
            String url = req.param("url", "");
            Img img = em.image(idOf(url.substring(url.lastIndexOf('/') + 1)));
            List<Integer> collected = req.user.area(MyEmotions.class, MyEmotions::new).collected;
            if (img == null) {
                return Json.fail(400, "表情不存在");
            }
            if (collected.contains(img.id)) {
                return Json.fail(400, "已收藏");
            }
            collected.add(0, img.id);
            return Json.ok();
        });
        r.prefix("GET", e + "/favorite/user/list/", true, req ->
                Json.ok(page(beans(s, em, req.user.area(MyEmotions.class, MyEmotions::new).collected), idOf(req.rest), 20)));
        r.post(e + "/favorite/user/dislike", req -> {
            List<Integer> collected = req.user.area(MyEmotions.class, MyEmotions::new).collected;
            List<Integer> ids = ints(req, "ids");
            // The app sends a single 0 for "all selected".
            if (ids.equals(java.util.Collections.singletonList(0))) {
                collected.clear();
            } else {
                collected.removeAll(ids);
            }
            return Json.ok();
        });
        r.post(e + "/v1/user/image/images/delete", req -> Json.ok());
        r.get(e + "/user/image/images", req -> Json.ok(Json.obj("hasUploaded", 0, "imageList", new JsonArray())));
        r.post(e + "/favorite/user/albums/like", req -> {
            long id = req.num("albumId", -1);
            List<Long> albums = req.user.area(MyEmotions.class, MyEmotions::new).albums;
            if (!em.albums.containsKey(id)) {
                return Json.fail(400, "专辑不存在");
            }
            if (albums.contains(id)) {
                return Json.fail(400, "已收藏该专辑");
            }
            albums.add(0, id);
            return Json.ok();
        });
        r.prefix("GET", e + "/favorite/user/albums/", true, req -> {
            JsonArray list = new JsonArray();
            for (long id : req.user.area(MyEmotions.class, MyEmotions::new).albums) {
                list.add(album(s, em, id, true));
            }
            return Json.ok(page(list, idOf(req.rest), 20));
        });
        r.post(e + "/favorite/user/albums/dislike", req -> {
            List<Long> albums = req.user.area(MyEmotions.class, MyEmotions::new).albums;
            for (int id : ints(req, "albumIds")) {
                albums.remove((Long) (long) id);
            }
            return Json.ok();
        });
        r.post(e + "/favorite/user/albums/manage", req -> {
            List<Long> albums = req.user.area(MyEmotions.class, MyEmotions::new).albums;
            List<Long> order = new ArrayList<>();
            for (int id : ints(req, "albumIds")) {
                order.add((long) id);
            }
            if (order.size() != albums.size() || !order.containsAll(albums)) {
                return Json.fail(400, "专辑顺序有误");
            }
            albums.clear();
            albums.addAll(order);
            return Json.ok();
        });
        r.prefix("GET", e + "/favorite/album/", true, req -> {
            long id = idOf(req.rest);
            if (!em.albums.containsKey(id)) {
                return Json.fail(400, "专辑不存在");
            }
            return Json.ok(album(s, em, id, req.user.area(MyEmotions.class, MyEmotions::new).albums.contains(id)));
        });
        r.get(e + "/favorite/list", req -> {
            List<Long> mine = req.user.area(MyEmotions.class, MyEmotions::new).albums;
            JsonArray list = new JsonArray();
            for (long id : em.albums.keySet()) {
                list.add(album(s, em, id, mine.contains(id)));
            }
            return Json.ok(page(list, req.num("page", 1), 20));
        });
        r.prefix("GET", e + "/img/", false, req -> {
            Img img = em.image(idOf(req.rest));
            return img == null ? Reply.text(404, "application/json", Json.GSON.toJson(Json.fail(404, "no such picture")))
                    : new Reply(200, "image/png", FeedApi.png(120, 120, img.color));
        });
    }

    private static JsonArray wordImages(State s, Emotions em, Request req) {
        String word = req.param("keyword", "");
        List<Integer> ids = new ArrayList<>();
        for (Img img : em.images) {
            if (word.isEmpty() || word.contains(img.word)) {
                ids.add(img.id);
            }
        }
        return page(beans(s, em, ids), req.num("page", 1), (int) req.num("size", 20));
    }

    private static List<Integer> ints(Request req, String key) {
        List<Integer> out = new ArrayList<>();
        if (req.json.has(key) && req.json.get(key).isJsonArray()) {
            for (JsonElement v : req.json.getAsJsonArray(key)) {
                out.add(v.getAsInt());
            }
        }
        return out;
    }

    /** Pictures as EmotionBean / IMEExpressionData (the fields both read). */
    private static JsonArray beans(State s, Emotions em, List<Integer> ids) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            Img img = em.image(id);
            String url = s.baseUrl + Hosts.EMOTION + "/img/" + img.id + ".png";
            out.add(Json.obj("imgId", String.valueOf(img.id), "imgName", img.word, "url", url, "urlPrefix", "",
                    "weakUrl", url, "firstUrl", url, "watermarkUrl", "", "isGif", "0", "imgType", 1, "width", "120",
                    "height", "120", "aspectRatio", "1"));
        }
        return out;
    }

    private static JsonObject album(State s, Emotions em, long id, boolean favor) {
        List<Integer> ids = em.albums.get(id);
        return Json.obj("albumId", id, "albumName", em.albumNames.get(id),
                "albumCoverUrl", s.baseUrl + Hosts.EMOTION + "/img/" + ids.get(0) + ".png", "nickname", "小鹿",
                "avatarUrl", "", "isFavor", favor ? 1 : 0, "albumDescribe", em.albumNames.get(id),
                "imageNum", ids.size(), "collectionNum", String.valueOf(s.users.values().stream()
                        .filter(u -> u.area(MyEmotions.class, MyEmotions::new).albums.contains(id)).count()), "imageList", beans(s, em, ids));
    }

    private static JsonArray page(JsonArray all, long page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (int) Math.max(page - 1, 0) * size; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int idOf(String rest) {
        try {
            return Integer.parseInt(rest.replaceAll("\\..*", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static byte[] read(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }

    private static String previewUrl(State s, Skin skin) {
        return s.baseUrl + Hosts.EMOTION + "/skin/preview/" + skin.id + ".png";
    }

    /** The skin as SkinBean; a skin the user unlocked costs nothing more. */
    private static JsonObject bean(State s, Skin skin, MySkins m) {
        String preview = previewUrl(s, skin);
        return Json.obj("id", skin.id, "name", skin.name, "author", skin.author, "coin", m.unlocked.contains(skin.id) ? 0 : skin.coin,
                "detailPreviewUrl", preview,
                "recommendPreviewUrl", skin.type == 1 && !skin.picture.isEmpty() ? skin.picture : preview,
                "materialDownloadUrl", skin.file.isEmpty() ? "" : s.baseUrl + Hosts.EMOTION + "/skin/files/" + skin.id + ".skin",
                "materialName", skin.file, "skinVersion", skin.version, "rank", skin.id, "type", skin.type,
                "fontColor", skin.fontColor, "imgBlur", skin.imgBlur, "status", 0);
    }

    private static JsonObject page(State s, List<Skin> all, long page, int size, MySkins m) {
        JsonArray list = new JsonArray();
        for (int i = (int) Math.max(page - 1, 0) * size; i < all.size() && list.size() < size; i++) {
            list.add(bean(s, all.get(i), m));
        }
        return Json.ok(Json.obj("list", list));
    }
}
