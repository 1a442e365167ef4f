/*
 * Supplies List<ApkListData> to Gson; WithDrawAmounts uses it to read and write apkList.
 */
package common.support.model.config;

import com.google.gson.reflect.TypeToken;

import common.support.model.cpc.ApkListData;

import java.util.List;

public class WithDrawAmountsapkListTypeToken extends TypeToken<List<ApkListData>> {
}
