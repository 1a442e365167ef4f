/*
 * Captures List<AllyStrategy> in full, so Gson applies the AllyStrategy adapter to each element.
 */
package com.norvarel.qu.open.keepalive.strategy;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StrategyalliesTypeToken extends TypeToken<List<AllyStrategy>>{}
