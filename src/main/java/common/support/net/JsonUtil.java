package common.support.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson helpers. The parse methods return null when the text is not valid JSON of the shape asked
 * for.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static String jsonFromObject(Object object) {
        return gson.toJson(object);
    }

    public static <T> T objectFromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The members of a JSON object as text: a string value as it is, any other value as its JSON
     * text. For example {"a":"x","b":2} gives a=x, b=2.
     */
    public static Map<String, String> parseJsonOnlyString(String json) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                JsonElement v = e.getValue();
                map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
            }
            return map;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> readJsonArray(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
