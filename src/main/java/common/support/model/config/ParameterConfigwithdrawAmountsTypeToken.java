/*
 * Gives Gson the full type List<WithDrawAmounts>, which erasure would otherwise lose.
 */
package common.support.model.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ParameterConfigwithdrawAmountsTypeToken extends TypeToken<List<WithDrawAmounts>> {
}
