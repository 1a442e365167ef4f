/*
 * Keeps List<BannerData> as a runtime type so Gson can deserialize banner lists with their element
 * type.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import common.support.model.banner.BannerData;

import java.util.List;

public class HomeDatabannersTypeToken extends TypeToken<List<BannerData>>{
}
