/*
 * Subclassing TypeToken keeps the full ArrayList<SkinBean> type at runtime, so Gson can read and
 * write typed skin lists.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import common.support.model.skin.SkinBean;

import java.util.ArrayList;

public class GetSkinListResponse$SkinListlistTypeToken extends TypeToken<ArrayList<SkinBean>>{
}
