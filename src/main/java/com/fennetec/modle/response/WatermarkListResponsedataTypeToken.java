/*
 * A TypeToken subclass that fixes List<WatermarkData> at runtime, so Gson can choose the element
 * adapter for the list.
 */
package com.fennetec.modle.response;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WatermarkListResponsedataTypeToken extends TypeToken<List<WatermarkData>> {
}
