/*
 * Gives Gson the List<String> element type used for cpaApkFinishedList.
 */
package common.support.model.cpc;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CPCDatacpaApkFinishedListTypeToken
    extends TypeToken<List<String>>
{
}
