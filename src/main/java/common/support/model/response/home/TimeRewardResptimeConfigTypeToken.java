/*
 * Carries the full List<TimeConfig> type so Gson can adapt the timeConfig list.
 */
package common.support.model.response.home;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TimeRewardResptimeConfigTypeToken extends TypeToken<List<TimeConfig>> {
}
