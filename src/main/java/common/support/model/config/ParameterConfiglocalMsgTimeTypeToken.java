/*
 * Keeps List<String> as a runtime type that Gson adapters can look up.
 */
package common.support.model.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ParameterConfiglocalMsgTimeTypeToken extends TypeToken<List<String>> {
}
