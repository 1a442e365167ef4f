/*
 * Captures the generic type List of CPCAct for Gson adapter lookup.
 */
package common.support.model.cpc;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CPCAppListactivationUrlTypeToken extends TypeToken<List<CPCAct>> {}
