/*
 * A TypeToken subclass that fixes List<String> at runtime, so Gson can pick a list-of-strings
 * adapter.
 */
package com.fennetec.modle.response;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GetUserTagResponsedataTypeToken extends TypeToken<List<String>> {
}
