/*
 * Supplies List<ApkOrderConfig> to Gson for the apkOrderConfig field of WithDrawAmounts.
 */
package common.support.model.config;

import com.google.gson.reflect.TypeToken;

import common.support.model.cpc.ApkOrderConfig;

import java.util.List;

public class WithDrawAmountsapkOrderConfigTypeToken extends TypeToken<List<ApkOrderConfig>> {
}
