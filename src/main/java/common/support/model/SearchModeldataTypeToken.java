/*
 * Carries the full List<String> type, with its String argument, for Gson adapter lookup.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SearchModeldataTypeToken extends TypeToken<List<String>> {
}
