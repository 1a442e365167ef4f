/*
 * Captures List<BannerData> so Gson reads list entries as BannerData objects.
 */
package common.support.model.banner;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BannerListDatadataTypeToken extends TypeToken<List<BannerData>> {
}
