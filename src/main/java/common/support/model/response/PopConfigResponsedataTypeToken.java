/*
 * Keeps List<PopConfig> at runtime so Gson knows the element type.
 */
package common.support.model.response;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PopConfigResponsedataTypeToken extends TypeToken<List<PopConfigResponse.PopConfig>> {
}
