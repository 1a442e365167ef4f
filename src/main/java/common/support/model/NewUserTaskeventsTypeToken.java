/*
 * Captures the List<TaskEvent> type so Gson can build the events adapter.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NewUserTaskeventsTypeToken extends TypeToken<List<TaskEvent>> {
}
