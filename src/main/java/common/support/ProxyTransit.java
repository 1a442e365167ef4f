package common.support;

/**
 * Flags that tell the WeChat callback page where a WeChat round trip started: a share, or the
 * cash page's account binding.
 */
public class ProxyTransit {

    private static boolean isFromWXShare;
    private static boolean isFromCash;

    public static void setIsFromWXShare(boolean fromWXShare) {
        isFromWXShare = fromWXShare;
    }

    public static void setIsFromCash(boolean fromCash) {
        isFromCash = fromCash;
    }
}
