/*
 * Keeps the full generic type List<String> for Gson adapter lookups.
 */
package com.fennetec.modle.response;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BuzzWordResponsedataTypeToken extends TypeToken<List<String>> {
}
