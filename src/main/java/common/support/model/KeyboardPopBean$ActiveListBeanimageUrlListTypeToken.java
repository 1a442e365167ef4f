/*
 * Captures List<String> so Gson can pick an adapter for imageUrlList.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KeyboardPopBean$ActiveListBeanimageUrlListTypeToken extends TypeToken<List<String>> {
}
