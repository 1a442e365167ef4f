/*
 * Captures HashMap<String, String> so Gson can look up a typed adapter.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class WebReportBeaneventDataTypeToken extends TypeToken<HashMap<String, String>> {
}
