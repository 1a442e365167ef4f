/*
 * Captures the generic type List<CardData> so Gson can pick a list adapter with CardData elements.
 */
package common.support.model.response;

import com.google.gson.reflect.TypeToken;

import common.support.model.CardData;

import java.util.List;

public class GetCardResponsedataTypeToken extends TypeToken<List<CardData>> {
}
