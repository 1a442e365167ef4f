/*
 * Captures the ArrayList<KeyboardTaskBean.TaskInfo> type so Gson can read nested task lists.
 */
package common.support.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class KeyboardTaskBean$TaskInfoappConfigTypeToken extends TypeToken<ArrayList<KeyboardTaskBean.TaskInfo>> {

}
