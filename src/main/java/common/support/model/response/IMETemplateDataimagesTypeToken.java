/*
 * Captures ArrayList<IMEExpressionData> so Gson reads and writes the images list with its element
 * type.
 */
package common.support.model.response;

import com.google.gson.reflect.TypeToken;

import common.support.share.bean.IMEExpressionData;

import java.util.ArrayList;

public class IMETemplateDataimagesTypeToken extends TypeToken<ArrayList<IMEExpressionData>> {
}
