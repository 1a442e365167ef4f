/*
 * Captures List<Info> as a runtime type so Gson can build a list adapter for it.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeDatarecommendTasksTypeToken extends TypeToken<List<Info>> {
}
