/*
 * Captures List<KeyboardPopConfig> so Gson can build a list of KeyboardPopConfig elements.
 */
package common.support.model.response;

import com.google.gson.reflect.TypeToken;

import common.support.model.KeyboardPopConfig;

import java.util.List;

public class KeyboardPopDatadataTypeToken extends TypeToken<List<KeyboardPopConfig>> {
}
