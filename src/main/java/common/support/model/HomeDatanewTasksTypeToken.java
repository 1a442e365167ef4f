/*
 * Keeps List<NewUserTask> as a runtime type so Gson builds NewUserTask elements, not maps.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeDatanewTasksTypeToken extends TypeToken<List<NewUserTask>>{
}
