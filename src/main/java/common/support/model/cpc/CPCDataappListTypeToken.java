/*
 * Gives Gson the ArrayList<CPCAppList> type, so deserialized appList values come back as
 * ArrayList.
 */
package common.support.model.cpc;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CPCDataappListTypeToken
    extends TypeToken<ArrayList<CPCAppList>>
{
}
