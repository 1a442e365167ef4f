/*
 * Captures the full type ArrayList<IMEExpressionData> so Gson keeps the list's element type.
 */
package common.support.share.bean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class IMEExpressionBeandataTypeToken extends TypeToken<ArrayList<IMEExpressionData>> {}
