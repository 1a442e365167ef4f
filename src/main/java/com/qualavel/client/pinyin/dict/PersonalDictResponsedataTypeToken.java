/*
 * Captures List<PersonalDict> as a runtime type for Gson's list adapter.
 */
package com.qualavel.client.pinyin.dict;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PersonalDictResponsedataTypeToken extends TypeToken<List<PersonalDict>> {}
