/* Local replacement of the app's backend: the routing core (method and path to handler, the Auth-Token check). */
package localserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Finds the handler of a request by method and exact path, else by the longest registered
 * prefix; resolves the Auth-Token header to a user, and answers code 401 when a route that needs
 * a user gets no token or an unknown one (as the app's backend does: NetUtils then clears the
 * stored user and logs in again as a visitor). Handlers run one at a time on the shared state.
 * The answer is HTTP 200 with the JSON envelope; the app reads the outcome from its code.
 */
public final class Router implements HttpHandler {

    public interface Handler {
        /** Returns the answer: a JsonElement (sent as JSON) or a Reply. */
        Object handle(Request request) throws Exception;
    }

    private static final class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private final State state;
    private final Map<String, Route> exact = new HashMap<>();
    /** Prefix routes, longest first. */
    private final Map<String, Route> prefixes = new TreeMap<>((a, b) -> b.length() != a.length() ? b.length() - a.length() : a.compareTo(b));

    Router(State state) {
        this.state = state;
    }

    /** A route that needs the caller's token. */
    public void get(String path, Handler h) {
        add("GET", path, true, h);
    }

    public void post(String path, Handler h) {
        add("POST", path, true, h);
    }

    public void put(String path, Handler h) {
        add("PUT", path, true, h);
    }

    public void delete(String path, Handler h) {
        add("DELETE", path, true, h);
    }

    /** A route open to callers without a token (login, SMS, the unsigned reports). */
    public void open(String method, String path, Handler h) {
        add(method, path, false, h);
    }

    /** A route for every path below pathPrefix ("/images/types/"); the handler finds the remainder in request.rest. */
    public void prefix(String method, String pathPrefix, boolean needsUser, Handler h) {
        prefixes.put(method + " " + pathPrefix, new Route(needsUser, h));
    }

    private void add(String method, String path, boolean needsUser, Handler h) {
        if (exact.put(method + " " + path, new Route(needsUser, h)) != null) {
            throw new IllegalStateException("two handlers for " + method + " " + path);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), ex.getRequestBody());
            answer = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            answer = Json.fail(500, "server error: " + e);
        }
        Reply reply = answer instanceof Reply ? (Reply) answer
                : Reply.text(200, "application/json", Json.GSON.toJson((JsonElement) answer));
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Object dispatch(Request req) throws Exception {
        String key = req.method + " " + req.path;
        Route route = exact.get(key);
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                if (key.startsWith(e.getKey())) {
                    route = e.getValue();
                    req.rest = key.substring(e.getKey().length());
                    break;
                }
            }
        }
        if (route == null) {
            System.out.println("[server] no route for " + key);
            return Reply.text(404, "application/json", Json.GSON.toJson(Json.fail(404, "no such endpoint: " + key)));
        }
        synchronized (state) {
            req.user = state.userByToken(req.header("Auth-Token"));
            if (route.needsUser && req.user == null) {
                return Json.fail(401, "登录已失效，请重新登录");
            }
            if (req.user != null) {
                req.user.rollDay();
            }
            return route.handler.handle(req);
        }
    }
}
