/*
 * Gson TypeToken subclass that captures List<LoginBindInfo> as a runtime type.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import common.support.model.response.LoginBindInfo;

import java.util.List;

public class BindListResponsedataTypeToken extends TypeToken<List<LoginBindInfo>> {
}
