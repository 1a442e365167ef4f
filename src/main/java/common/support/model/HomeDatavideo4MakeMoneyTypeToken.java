/*
 * Captures List<VideoMakeMoney> as a runtime type so Gson can read and write such lists.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeDatavideo4MakeMoneyTypeToken extends TypeToken<List<VideoMakeMoney>> {
}
