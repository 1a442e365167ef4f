/*
 * Captures List<BindsInfo> as a runtime type so Gson can build an adapter for such lists.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LoginDatabindsTypeToken extends TypeToken<List<BindsInfo>> {
}
