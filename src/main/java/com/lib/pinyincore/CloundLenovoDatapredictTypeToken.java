/*
 * Captures the generic type List<String> so Gson can build the adapter used for
 * CloundLenovoData.predict.
 */
package com.lib.pinyincore;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CloundLenovoDatapredictTypeToken extends TypeToken<List<String>>
{
}
