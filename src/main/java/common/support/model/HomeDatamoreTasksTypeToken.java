/*
 * Keeps List<UserTask> at runtime, the same type as HomeDataadvanceTasksTypeToken, for Gson
 * adapters.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeDatamoreTasksTypeToken extends TypeToken<List<UserTask>>{
}
