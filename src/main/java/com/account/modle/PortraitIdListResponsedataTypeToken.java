/*
 * Captures List<PortraitIdListResponse.PortraitId> so PortraitIdListResponse can request Gson's
 * adapter for its data list.
 */
package com.account.modle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PortraitIdListResponsedataTypeToken extends TypeToken<List<PortraitIdListResponse.PortraitId>> {
}
