/*
 * Captures List<String> as a runtime type so Gson can resolve the element type of impUrl.
 */
package common.support.model.cpc;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CPCActimpUrlTypeToken extends TypeToken<List<String>>
{
    public CPCActimpUrlTypeToken() {
    }
}
