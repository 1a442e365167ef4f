/*
 * Captures List<AppRecommend> at runtime so Gson can build a matching list adapter.
 */
package common.support.model.config;

import com.google.gson.reflect.TypeToken;

import common.support.model.response.AppRecommend;

import java.util.List;

public class ParameterConfigappRecommendListTypeToken extends TypeToken<List<AppRecommend>> {
}
