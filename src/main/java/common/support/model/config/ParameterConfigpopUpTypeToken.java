/*
 * Records List<UserTask> at runtime as a Gson type token.
 */
package common.support.model.config;

import com.google.gson.reflect.TypeToken;

import common.support.model.UserTask;

import java.util.List;

public class ParameterConfigpopUpTypeToken extends TypeToken<List<UserTask>> {
}
