/* Local replacement of the app's backend: starts it (JDK HTTP server, loopback, a free port) and points the app's server setting at it. */
package localserver;

import com.sun.net.httpserver.HttpServer;

import common.support.net.Urls;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend, small and in memory. start() begins a server with a fresh State on a free
 * loopback port, sets the app's server setting (the system property "app.server.url" that
 * common.support.net.Urls reads) to its address and returns that base URL. Each area of endpoints
 * is a class of its own in AREAS.
 */
public final class LocalServer {
    private static final Area[] AREAS = {new UserApi(), new ConfigApi(), new ReportApi(), new FeedApi(), new AdApi(),
            new KeyboardApi(), new DictApi(), new LibApi(), new ScratchApi(), new PhraseApi(), new HomeApi(),
            new CoinApi(), new AdServerApi(), new WebApi(), new AccountApi(), new EmotionApi()};

    private static HttpServer server;
    private static ExecutorService executor;
    private static State state;

    /** Stops the server started before, if any, starts a new one and returns its base URL. */
    public static synchronized String start() {
        stop();
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer s = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
            String base = "http://" + host + ":" + s.getAddress().getPort();
            State st = new State(base);
            Router router = new Router(st);
            for (Area area : AREAS) {
                area.register(router, st);
            }
            s.createContext("/", router);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "local-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
            state = st;
            System.setProperty("app.server.url", base);
            Urls.refresh();
            return base;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The running server's state (null when none runs). */
    public static synchronized State state() {
        return state;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            state = null;
        }
    }

    private LocalServer() {
    }
}
