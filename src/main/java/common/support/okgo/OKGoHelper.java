package common.support.okgo;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Sets up OkGo for the app's requests once per process: 10 s to connect, 60 s to read and write,
 * no cache, no retries.
 */
public class OKGoHelper {

    private static final OKGoHelper instance = new OKGoHelper();
    private static boolean isInit;

    public static OKGoHelper getInstance() {
        return instance;
    }

    public static boolean isOkGoInit() {
        return isInit;
    }

    public void init(Application app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().init(app)
                .setOkHttpClient(client)
                .setCacheMode(CacheMode.NO_CACHE)
                .setRetryCount(0);
        isInit = true;
    }
}
