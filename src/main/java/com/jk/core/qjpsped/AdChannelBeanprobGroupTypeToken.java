/*
 * Names the List<AdPositionBean> type for the Gson adapter lookups of probGroup.
 */
package com.jk.core.qjpsped;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AdChannelBeanprobGroupTypeToken extends TypeToken<List<AdPositionBean>> {
}
