/*
 * Captures List<UserTask> as a runtime type so Gson can read and write HomeTask.recommend.
 */
package common.support.model.response.task;

import com.google.gson.reflect.TypeToken;

import common.support.model.UserTask;

import java.util.List;

public class HomeTaskrecommendTypeToken extends TypeToken<List<UserTask>>
{
}
