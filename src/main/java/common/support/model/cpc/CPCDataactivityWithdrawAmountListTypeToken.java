/*
 * Gives Gson the full List<WithDrawAmounts> type for reading and writing
 * activityWithdrawAmountList.
 */
package common.support.model.cpc;

import com.google.gson.reflect.TypeToken;

import common.support.model.config.WithDrawAmounts;

import java.util.List;

public class CPCDataactivityWithdrawAmountListTypeToken
    extends TypeToken<List<WithDrawAmounts>>
{
}
