/* Local replacement of the app's backend: web tasks — the time reports of task pages, the pages under Hosts.PAGES, the app's release file. */
package localserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The web task pages' side of the backend:
 * <ul>
 * <li>POST /pastime/click (relateId, type): a visit of the task page relateId; refused without a
 * relateId.</li>
 * <li>POST /pastime/time (relateId, type, cost): cost seconds spent on the task page; refused
 * without a relateId or with a cost under 1.</li>
 * <li>GET /h5/{page}/index.html (open): the small pages that the app's server hands out (PAGES);
 * 404 for any other.</li>
 * <li>GET /download/{file} (open): the release file that /config/app/version names, and the app of
 * the download task (downloadTask) that /home/task/encourage offers.</li>
 * </ul>
 */
public final class WebApi implements Area {
    static final String[] PAGES = {"achievement", "qiquan", "newsperson", "task", "game"};
    static final String PARTNER_APP = "com.example.partnerapp";

    /** The download-an-app task (UserTask, mode 33): download, install, open the app, then its coins. */
    static JsonObject downloadTask(State s) {
        return Json.obj("id", 33, "channel", 1, "mode", 33, "code", "D_DOWNLOAD_APP", "name", "下载试玩伙伴应用",
                "description", "下载并打开伙伴应用，领取金币", "url", s.baseUrl + "/download/partnerapp.apk",
                "packageName", PARTNER_APP, "coin", CoinApi.EVENT_COIN, "events", Json.arr(Json.obj("eventId", "33")));
    }

    /** One user's task pages: visits and seconds spent, by the page's task id. */
    public static final class Pastime {
        public final Map<String, Integer> visits = new HashMap<>();
        public final Map<String, Long> seconds = new HashMap<>();
    }

    public static Pastime pastime(User u) {
        return u.area(Pastime.class, Pastime::new);
    }

    @Override
    public void register(Router r, State s) {
        r.post("/pastime/click", req -> {
            String id = req.param("relateId", "");
            if (id.isEmpty()) {
                return Json.fail(400, "relateId is missing");
            }
            pastime(req.user).visits.merge(id, 1, Integer::sum);
            return Json.ok();
        });
        r.post("/pastime/time", req -> {
            String id = req.param("relateId", "");
            long cost = req.num("cost", 0);
            if (id.isEmpty() || cost < 1) {
                return Json.fail(400, "relateId or cost is missing");
            }
            pastime(req.user).seconds.merge(id, cost, Long::sum);
            return Json.ok();
        });
        r.prefix("GET", Hosts.PAGES + "/", false, req -> {
            for (String page : PAGES) {
                if (req.rest.equals(page + "/index.html")) {
                    return Reply.text(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page
                            + "</title></head><body><div id=\"app\" data-page=\"" + page + "\"></div></body></html>");
                }
            }
            return Reply.text(404, "text/html", "<html><body>404</body></html>");
        });
        r.prefix("GET", "/download/", false, req -> new Reply(200, "application/vnd.android.package-archive",
                (req.rest.equals("app-release.apk") ? "release " + s.release.get("version").getAsString() : "app " + req.rest)
                        .getBytes(StandardCharsets.UTF_8)));
    }
}
