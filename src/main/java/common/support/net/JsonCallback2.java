package common.support.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkGo callback for a generic response: the body is parsed with Gson as c1 with the type argument
 * c2 (c1&lt;c2&gt;). A response without a body gives null.
 */
public abstract class JsonCallback2<T, T1, T2> extends AbsCallback<T> {

    private final Class<T1> c1;
    private final Class<T2> c2;

    public JsonCallback2(Class<T1> c1, Class<T2> c2) {
        this.c1 = c1;
        this.c2 = c2;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return new Gson().fromJson(body.string(), TypeToken.getParameterized(c1, c2).getType());
    }
}
