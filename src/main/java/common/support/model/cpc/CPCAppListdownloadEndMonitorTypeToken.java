/*
 * Captures List of String for reading and writing downloadEndMonitor through Gson.
 */
package common.support.model.cpc;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CPCAppListdownloadEndMonitorTypeToken extends TypeToken<List<String>> {}
