/*
 * Captures the List<TaskEvent> type so Gson can look up its list adapter.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserTaskeventsTypeToken extends TypeToken<List<TaskEvent>>{}
