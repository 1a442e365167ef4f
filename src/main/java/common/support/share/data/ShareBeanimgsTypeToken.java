/*
 * Empty subclass that only captures the List<String> type for Gson lookups.
 */
package common.support.share.data;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ShareBeanimgsTypeToken extends TypeToken<List<String>> {
}
