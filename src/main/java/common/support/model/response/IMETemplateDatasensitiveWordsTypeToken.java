/*
 * Captures List<String> so Gson can read and write the sensitive words as a string list.
 */
package common.support.model.response;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class IMETemplateDatasensitiveWordsTypeToken extends TypeToken<List<String>> {
}
