/*
 * Subclassing TypeToken keeps List<RecommendTask> available at runtime, so Gson can build an
 * adapter for the list's elements.
 */
package common.support.model.recommendtask;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SignRecommendTaskResponsedataTypeToken extends TypeToken<List<RecommendTask>> {}
