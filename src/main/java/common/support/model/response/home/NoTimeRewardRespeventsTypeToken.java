/*
 * Keeps the generic type ArrayList of EventsBean at runtime, for Gson adapter lookup.
 */
package common.support.model.response.home;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NoTimeRewardRespeventsTypeToken 
  extends TypeToken<ArrayList<NoTimeRewardResp.EventsBean>> 
{
}
