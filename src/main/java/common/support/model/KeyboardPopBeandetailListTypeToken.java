/*
 * Captures List<KeyboardPopBean.ActiveListBean> as a runtime type for Gson list adapters.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KeyboardPopBeandetailListTypeToken extends TypeToken<List<KeyboardPopBean.ActiveListBean>> {
}
