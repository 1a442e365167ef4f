/*
 * Keeps List<UserTask> as a runtime type so Gson can read and write typed lists.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeDataadvanceTasksTypeToken extends TypeToken<List<UserTask>>{
}
