/*
 * Fixes the type List<Achievement> so Gson can build the matching list adapter.
 */
package com.account.modle;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AchievementResponsedataTypeToken extends TypeToken<List<Achievement>> {
}
