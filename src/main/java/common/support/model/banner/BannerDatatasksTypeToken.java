/*
 * Captures List<UserTask> so Gson builds an adapter knowing the element type.
 */
package common.support.model.banner;

import com.google.gson.reflect.TypeToken;

import common.support.model.UserTask;

import java.util.List;

public class BannerDatatasksTypeToken extends TypeToken<List<UserTask>> {
}
