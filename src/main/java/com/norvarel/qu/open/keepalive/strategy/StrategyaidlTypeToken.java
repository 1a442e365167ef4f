/*
 * Captures List<Map<String, String>> in full for the aidl field, since Gson reads the type from
 * this subclass.
 */
package com.norvarel.qu.open.keepalive.strategy;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class StrategyaidlTypeToken extends TypeToken<List<Map<String,String>>>{}
