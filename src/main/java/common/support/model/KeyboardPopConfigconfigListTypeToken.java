/*
 * Captures List<KeyboardPopBean> as a runtime type; KeyboardPopConfig uses it to read and write
 * configList.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KeyboardPopConfigconfigListTypeToken extends TypeToken<List<KeyboardPopBean>> {
}
