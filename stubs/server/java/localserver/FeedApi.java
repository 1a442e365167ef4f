/* Local replacement of the app's backend: the short-video feed's server (videos, collections, likes, comments). */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The feed server the host names in getFeedServerAddress, under FEED below the base URL. Its
 * answers are the feed's own envelope {code, message, currentTime, data}, where code 0 is success
 * (com.norvarel.http.BaseResponse); a refusal carries its own code. Reading needs no user; liking
 * and commenting need the caller's token (else code 401).
 * <ul>
 * <li>GET /video/list (page): the recommended videos, PAGE_SIZE a page: {list, isLastPage, page}</li>
 * <li>GET /collection/videos (collection_id, page): one collection's episodes: {data, total}</li>
 * <li>GET /collection/classify (page): the categories with their collections: {list:[{type, data}]}</li>
 * <li>GET /collection/more (title, page): the collections of one category with their episodes</li>
 * <li>POST /video/like (gid, type like|dislike): the caller's like of a video</li>
 * <li>GET /comment/list (gid, comment_id, page): a video's comments (comment_id 0, each with its
 * first replies) or the replies to one comment: {list, hasMore}</li>
 * <li>POST /comment/send (gid, comment_id, content): a comment on the video (comment_id 0) or a
 * reply; answers the new comment</li>
 * <li>POST /comment/like (gid, comment_id, type): the caller's like of a comment</li>
 * <li>GET /media/cover/{gid}.png: a video's cover (a plain colour)</li>
 * <li>GET /timer/precheck (type): the caller's reading timer today: the lap to run
 * {timer:{duration, lapId, surprise}, totalLap, coin 0, adConfig}. Laps come in rounds of
 * TIMER_LAPS (lapId 1..TIMER_LAPS), TIMER_ROUNDS rounds a day; timer is absent once they are all
 * done</li>
 * <li>POST /timer/submit (lap_id, type): a finished lap; refused unless it is the caller's current
 * lap and its duration has passed since the lap was handed out; pays LAP_COIN coins and answers
 * the next lap (or none) with coin = the coins paid</li>
 * </ul>
 * Likes and comments persist for the server's life; the timer's laps start again each day.
 */
public final class FeedApi implements Area {
    public static final String FEED = "/feed";
    static final int PAGE_SIZE = 4;
    static final int COMMENT_PAGE_SIZE = 10;
    static final int REPLIES_SHOWN = 2;
    static final int MAX_COMMENT = 200;
    static final int TIMER_LAPS = 5;
    static final int TIMER_ROUNDS = 3;
    static final int LAP_SECONDS = 30;
    static final int LAP_COIN = 10;
    static final int TIMER_VIDEO_COIN = 50;

    /** One video. */
    public static final class Video {
        public final long gid;
        public final String description;
        public final String author;
        public final long collectionId;
        public final int episode;
        public int likeCount;
        public int commentCount;
        public int readCount;
        final int color;

        Video(long gid, String description, String author, long collectionId, int episode, int likeCount, int readCount, int color) {
            this.gid = gid;
            this.description = description;
            this.author = author;
            this.collectionId = collectionId;
            this.episode = episode;
            this.likeCount = likeCount;
            this.readCount = readCount;
            this.color = color;
        }
    }

    /** A collection of videos (episodes) in a category. */
    public static final class Collection {
        public final long id;
        public final String name;
        public final String category;
        /** 1: still updated, 0: finished. */
        public final int status;
        public final List<Video> episodes = new ArrayList<>();

        Collection(long id, String name, String category, int status) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.status = status;
        }
    }

    /** One comment or reply. */
    public static final class Comment {
        public final long id;
        public final long gid;
        public final long parentId;
        public final String content;
        public final long userId;
        public final String nickName;
        public final String avatar;
        public final long createTime;
        public int likeCount;
        public final List<Comment> replies = new ArrayList<>();

        Comment(long id, long gid, long parentId, String content, User user) {
            this.id = id;
            this.gid = gid;
            this.parentId = parentId;
            this.content = content;
            this.userId = user.id;
            this.nickName = user.name;
            this.avatar = user.portrait;
            this.createTime = System.currentTimeMillis() / 1000;
        }
    }

    /** The feed's shared state. */
    public static final class Feed {
        public final Map<Long, Video> videos = new LinkedHashMap<>();
        public final Map<Long, Collection> collections = new LinkedHashMap<>();
        /** Each video's comments, newest first, and every comment by id. */
        public final Map<Long, List<Comment>> comments = new LinkedHashMap<>();
        public final Map<Long, Comment> commentsById = new LinkedHashMap<>();
        private long nextCommentId = 90001;

        Feed() {
            Collection walk = collection(501, "城市漫步", "生活", 1);
            Collection kitchen = collection(502, "厨房小记", "美食", 0);
            video(1001, "清晨的江边，风很轻", "小鹿", 0, 0, 128, 3200, 0xFF4A7AB5);
            video(1002, "老街的第一口早点", "阿青", 0, 0, 56, 900, 0xFFB5834A);
            video(1003, "城市漫步：从东门到南桥", "行者", walk.id, 1, 310, 12000, 0xFF5AA469);
            video(1004, "城市漫步：雨后的巷子", "行者", walk.id, 2, 205, 8800, 0xFF6A5AA4);
            video(1005, "城市漫步：夜色里的码头", "行者", walk.id, 3, 99, 4100, 0xFF2F4858);
            video(1006, "厨房小记：三分钟蒸蛋", "灶台", kitchen.id, 1, 870, 26000, 0xFFE0B04A);
            video(1007, "厨房小记：番茄炖牛腩", "灶台", kitchen.id, 2, 640, 19000, 0xFFC0504D);
            video(1008, "周末的猫，晒着太阳", "小鹿", 0, 0, 1500, 48000, 0xFF8C8C8C);
            video(1009, "城市漫步：桥下的灯", "行者", walk.id, 4, 77, 3600, 0xFFB55A7A);
            video(1010, "城市漫步：清晨的集市", "行者", walk.id, 5, 64, 2900, 0xFF4AB5A8);
        }

        private Collection collection(long id, String name, String category, int status) {
            Collection c = new Collection(id, name, category, status);
            collections.put(id, c);
            return c;
        }

        private void video(long gid, String description, String author, long collectionId, int episode, int likes, int reads, int color) {
            Video v = new Video(gid, description, author, collectionId, episode, likes, reads, color);
            videos.put(gid, v);
            comments.put(gid, new ArrayList<Comment>());
            if (collectionId != 0) {
                collections.get(collectionId).episodes.add(v);
            }
        }
    }

    /** One user's reading timer: the day, the round and lap handed out (round 0 before the first) and when. */
    public static final class Timer {
        LocalDate day = LocalDate.now();
        public int round;
        public int lap;
        long lapSince;
    }

    /** One user's likes. */
    public static final class Likes {
        public final Set<Long> videos = new HashSet<>();
        public final Set<Long> comments = new HashSet<>();
    }

    @Override
    public void register(Router r, State s) {
        r.open("GET", FEED + "/video/list", req -> {
            Feed feed = feed(s);
            List<Video> all = new ArrayList<>(feed.videos.values());
            int page = (int) Math.max(1, req.num("page", 1));
            int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(all.size(), from + PAGE_SIZE);
            JsonArray list = new JsonArray();
            for (Video v : all.subList(from, to)) {
                list.add(video(s, feed, v, req.user));
            }
            return ok(Json.obj("list", list, "isLastPage", to >= all.size(), "page", page));
        });
        r.open("GET", FEED + "/collection/videos", req -> {
            Feed feed = feed(s);
            Collection c = feed.collections.get(req.num("collection_id", 0));
            if (c == null) {
                return fail(404, "合集不存在");
            }
            int page = (int) Math.max(1, req.num("page", 1));
            int from = Math.min(c.episodes.size(), (page - 1) * PAGE_SIZE);
            int to = Math.min(c.episodes.size(), from + PAGE_SIZE);
            JsonArray data = new JsonArray();
            for (Video v : c.episodes.subList(from, to)) {
                JsonObject o = video(s, feed, v, req.user);
                o.addProperty("lastOne", to >= c.episodes.size() && v == c.episodes.get(to - 1));
                data.add(o);
            }
            return ok(Json.obj("data", data, "total", c.episodes.size()));
        });
        r.open("GET", FEED + "/collection/classify", req -> {
            Feed feed = feed(s);
            Map<String, JsonArray> byCategory = new LinkedHashMap<>();
            if (req.num("page", 1) <= 1) {
                for (Collection c : feed.collections.values()) {
                    JsonArray items = byCategory.computeIfAbsent(c.category, k -> new JsonArray());
                    items.add(Json.obj("collectionId", c.id, "collectionsName", c.name, "totalChapters", c.episodes.size(),
                            "status", c.status, "coverImageUrl", cover(s, c.episodes.get(0))));
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
                list.add(Json.obj("type", e.getKey(), "data", e.getValue()));
            }
            return ok(Json.obj("list", list));
        });
        r.open("GET", FEED + "/collection/more", req -> {
            Feed feed = feed(s);
            String title = req.param("title", "");
            JsonArray list = new JsonArray();
            if (req.num("page", 1) <= 1) {
                for (Collection c : feed.collections.values()) {
                    if (!c.category.equals(title)) {
                        continue;
                    }
                    JsonArray data = new JsonArray();
                    for (Video v : c.episodes) {
                        data.add(video(s, feed, v, req.user));
                    }
                    list.add(Json.obj("collectionId", c.id, "title", c.name, "status", c.status,
                            "totalChapters", c.episodes.size(), "data", data));
                }
            }
            return ok(Json.obj("list", list));
        });
        r.post(FEED + "/video/like", req -> {
            Feed feed = feed(s);
            Video v = feed.videos.get(req.num("gid", 0));
            if (v == null) {
                return fail(404, "视频不存在");
            }
            Boolean like = likeType(req);
            if (like == null) {
                return fail(400, "参数错误");
            }
            Likes likes = likes(req.user);
            if (like && likes.videos.add(v.gid)) {
                v.likeCount++;
            } else if (!like && likes.videos.remove(v.gid)) {
                v.likeCount--;
            }
            return ok(Json.obj("like", likes.videos.contains(v.gid), "likeCount", v.likeCount));
        });
        r.open("GET", FEED + "/comment/list", req -> {
            Feed feed = feed(s);
            long gid = req.num("gid", 0);
            if (!feed.videos.containsKey(gid)) {
                return fail(404, "视频不存在");
            }
            long commentId = req.num("comment_id", 0);
            List<Comment> all;
            if (commentId == 0) {
                all = feed.comments.get(gid);
            } else {
                Comment parent = feed.commentsById.get(commentId);
                if (parent == null || parent.gid != gid) {
                    return fail(404, "评论不存在");
                }
                all = parent.replies;
            }
            int page = (int) Math.max(1, req.num("page", 1));
            int from = Math.min(all.size(), (page - 1) * COMMENT_PAGE_SIZE);
            int to = Math.min(all.size(), from + COMMENT_PAGE_SIZE);
            JsonArray list = new JsonArray();
            for (Comment c : all.subList(from, to)) {
                list.add(comment(c, req.user, commentId == 0));
            }
            return ok(Json.obj("list", list, "hasMore", to < all.size()));
        });
        r.post(FEED + "/comment/send", req -> {
            Feed feed = feed(s);
            long gid = req.num("gid", 0);
            Video v = feed.videos.get(gid);
            if (v == null) {
                return fail(404, "视频不存在");
            }
            String content = req.param("content", "").trim();
            if (content.isEmpty() || content.length() > MAX_COMMENT) {
                return fail(400, "评论内容需在1到" + MAX_COMMENT + "字之间");
            }
            long parentId = req.num("comment_id", 0);
            Comment parent = parentId == 0 ? null : feed.commentsById.get(parentId);
            if (parentId != 0 && (parent == null || parent.gid != gid)) {
                return fail(404, "评论不存在");
            }
            Comment c = new Comment(feed.nextCommentId++, gid, parentId, content, req.user);
            feed.commentsById.put(c.id, c);
            if (parent == null) {
                feed.comments.get(gid).add(0, c);
            } else {
                parent.replies.add(0, c);
            }
            v.commentCount++;
            return ok(comment(c, req.user, false));
        });
        r.post(FEED + "/comment/like", req -> {
            Feed feed = feed(s);
            Comment c = feed.commentsById.get(req.num("comment_id", 0));
            if (c == null || c.gid != req.num("gid", 0)) {
                return fail(404, "评论不存在");
            }
            Boolean like = likeType(req);
            if (like == null) {
                return fail(400, "参数错误");
            }
            Likes likes = likes(req.user);
            if (like && likes.comments.add(c.id)) {
                c.likeCount++;
            } else if (!like && likes.comments.remove(c.id)) {
                c.likeCount--;
            }
            return ok(Json.obj("like", likes.comments.contains(c.id), "likeCount", c.likeCount));
        });
        r.get(FEED + "/timer/precheck", req -> {
            Timer t = timer(req.user);
            if (t.round == 0) {
                t.round = 1;
                t.lap = 1;
                t.lapSince = System.currentTimeMillis();
            }
            return ok(timerData(t, 0));
        });
        r.post(FEED + "/timer/submit", req -> {
            Timer t = timer(req.user);
            if (t.round == 0 || t.round > TIMER_ROUNDS || req.num("lap_id", 0) != t.lap) {
                return fail(400, "计时轮次不符");
            }
            if (System.currentTimeMillis() - t.lapSince < LAP_SECONDS * 1000L) {
                return fail(400, "计时未满");
            }
            req.user.credit("短视频金币", LAP_COIN);
            if (t.lap < TIMER_LAPS) {
                t.lap++;
            } else {
                t.round++;
                t.lap = 1;
            }
            t.lapSince = System.currentTimeMillis();
            return ok(timerData(t, LAP_COIN));
        });
        r.prefix("GET", FEED + "/media/cover/", false, req -> {
            String name = req.rest;
            Video v = name.endsWith(".png") ? feed(s).videos.get(parseLong(name.substring(0, name.length() - 4))) : null;
            if (v == null) {
                return Reply.text(404, "text/plain", "no such cover");
            }
            return new Reply(200, "image/png", png(90, 160, v.color));
        });
    }

    /** The feed's state of this server. */
    public static Feed feed(State s) {
        return s.area(Feed.class, Feed::new);
    }

    static Likes likes(User u) {
        return u.area(Likes.class, Likes::new);
    }

    /** The caller's timer, started again when the day has changed. */
    static Timer timer(User u) {
        Timer t = u.area(Timer.class, Timer::new);
        if (!t.day.equals(LocalDate.now())) {
            t.day = LocalDate.now();
            t.round = 0;
        }
        return t;
    }

    /** The timer as TimerMoreDataBean reads it; no timer after the last round. */
    private static JsonObject timerData(Timer t, int coin) {
        JsonObject o = Json.obj("totalLap", TIMER_LAPS, "coin", coin,
                "adConfig", Json.obj("videoRewardAmount", TIMER_VIDEO_COIN, "slotIdAtTimer", "feed_timer_dialog",
                        "slotIdAtVideo", "feed_timer_video"));
        if (t.round <= TIMER_ROUNDS) {
            String surprise = t.lap < TIMER_LAPS ? "" : t.round < TIMER_ROUNDS ? "本轮完成，下一轮开始" : "今日阅读奖励已全部领取，明天再来";
            o.add("timer", Json.obj("duration", LAP_SECONDS, "lapId", t.lap, "surprise", surprise));
        }
        return o;
    }

    private static Boolean likeType(Request req) {
        String type = req.param("type", "");
        return "like".equals(type) ? Boolean.TRUE : "dislike".equals(type) ? Boolean.FALSE : null;
    }

    private static JsonObject video(State s, Feed feed, Video v, User u) {
        Collection c = v.collectionId == 0 ? null : feed.collections.get(v.collectionId);
        return Json.obj(
                "type", "video",
                "gid", v.gid,
                "description", v.description,
                "cover", cover(s, v),
                "videoUrl", s.baseUrl + FEED + "/media/video/" + v.gid + ".mp4",
                "videoDuration", 15,
                "videoWidth", 720,
                "videoHeight", 1280,
                "readCount", v.readCount,
                "likeCount", v.likeCount,
                "like", u != null && likes(u).videos.contains(v.gid),
                "commentCount", v.commentCount,
                "nickName", v.author,
                "avatar", "",
                "collectionId", v.collectionId,
                "collectionName", c == null ? "" : c.name,
                "episodeId", v.episode);
    }

    private static String cover(State s, Video v) {
        return s.baseUrl + FEED + "/media/cover/" + v.gid + ".png";
    }

    /** A comment as CommentItemModel reads it; a root comment with its first replies. */
    private static JsonObject comment(Comment c, User u, boolean withReplies) {
        JsonArray replies = new JsonArray();
        if (withReplies) {
            for (Comment r : c.replies.subList(0, Math.min(REPLIES_SHOWN, c.replies.size()))) {
                replies.add(comment(r, u, false));
            }
        }
        return Json.obj(
                "commentId", c.id,
                "content", c.content,
                "memberId", c.userId,
                "nickName", c.nickName,
                "avatar", c.avatar,
                "likeCount", c.likeCount,
                "likeStatus", u != null && likes(u).comments.contains(c.id) ? 1 : 0,
                "createTime", c.createTime,
                "city", "",
                "childComments", replies,
                "totalCountChildComments", c.replies.size());
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = fail(0, "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = Json.obj("code", code, "message", message);
        o.addProperty("currentTime", System.currentTimeMillis() / 1000);
        return o;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A PNG of one colour (ARGB). */
    static byte[] png(int width, int height, int argb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (argb >> 16);
                    row[2 + x * 3] = (byte) (argb >> 8);
                    row[3 + x * 3] = (byte) argb;
                }
                for (int y = 0; y < height; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
