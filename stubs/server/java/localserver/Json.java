/* Local replacement of the app's backend: the answers' JSON (the code/message/data envelope of BaseResponse). */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** Builds answers: {"code":200,"message":"success","data":...} or a refusal with its code. */
public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static JsonObject ok() {
        return fail(200, "success");
    }

    public static JsonObject ok(Object data) {
        JsonObject o = ok();
        o.add("data", tree(data));
        return o;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** An object from key/value pairs: obj("a", 1, "b", "x"). */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(tree(v));
        }
        return a;
    }

    public static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    private Json() {
    }
}
