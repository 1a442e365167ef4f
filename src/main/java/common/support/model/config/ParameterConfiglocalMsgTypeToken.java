/*
 * Captures List<LocalMsgContent> so Gson can read and write that list type.
 */
package common.support.model.config;

import com.google.gson.reflect.TypeToken;

import common.support.model.response.LocalMsgContent;

import java.util.List;

public class ParameterConfiglocalMsgTypeToken extends TypeToken<List<LocalMsgContent>> {
}
