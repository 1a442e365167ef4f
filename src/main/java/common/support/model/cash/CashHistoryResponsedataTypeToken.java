/*
 * Captures the generic List<CashHistory> type for Gson adapter lookup.
 */
package common.support.model.cash;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CashHistoryResponsedataTypeToken extends TypeToken<List<CashHistory>> {
}
