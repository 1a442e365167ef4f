/*
 * A Gson type token for List<UserTask>, kept as its own subclass.
 */
package common.support.model.config;

import com.google.gson.reflect.TypeToken;

import common.support.model.UserTask;

import java.util.List;

public class ParameterConfigtabTasksTypeToken extends TypeToken<List<UserTask>> {
}
