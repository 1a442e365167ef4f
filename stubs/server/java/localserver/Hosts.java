/* Local replacement of the app's backend: the path under the base URL where each of the app's hosts lives. */
package localserver;

/**
 * Where each host of common.support.net.Urls sits on this server (keep the two in step): the base
 * host is the root, the others are path prefixes below it. A fixed outside host of the code is
 * reached as {@code ext(host)}, e.g. /ext/logs.report-service.example/report/common.
 */
public final class Hosts {
    public static final String BASE = "";
    public static final String USER = "/uc";
    public static final String MESSAGE = "/msg";
    public static final String EMOTION = "/emotion";
    public static final String EMOTION_UPLOAD = "/emotion-upload";
    public static final String AD = "/adapi";
    public static final String DICT = "/dict";
    public static final String BUS = "/bus";
    public static final String PAGES = "/h5";

    public static String ext(String host) {
        return "/ext/" + host;
    }

    private Hosts() {
    }
}
