/*
 * Captures the generic List of Taobao items type for Gson.
 */
package com.qualavel.client.pinyin.taobao;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TaobaoAdBeandataTypeToken extends TypeToken<List<TaobaoAdBean.Taobao>> {
}
