/*
 * Checks whether this app's input method is enabled or set as the default. Both checks compare
 * against a fixed component id, and which id is used depends on which of two package names the app
 * runs under.
 */
package common.support.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class BasePermissionUtils {

    /**
     * Walks the enabled input methods and returns true on the first one whose id matches. Any
     * exception thrown along the way, such as from a null service, ends in false.
     */
    public static boolean checkInList(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
            for (int i = 0; i < ims.size(); i++) {
                // The package check sits inside the loop, so the expected id is chosen again for
                // each entry, but it is the same for every entry.
                if ("com.qualavel.client.fast".equals(context.getPackageName())) {
                    if ("com.qualavel.client.fast/com.qualavel.client.pinyin.PinyinIME".equals(ims.get(i).getId())) {
                        return true;
                    }
                } else {
                    if ("com.qualavel.client/.pinyin.PinyinIME".equals(ims.get(i).getId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    public static boolean checkIsDefault(Context context) {
        try {
            // The secure setting holds the current default input method id; a null value or any
            // other id gives false.
            String defaultInputMethod = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if ("com.qualavel.client.fast".equals(context.getPackageName())) {
                if ("com.qualavel.client.fast/com.qualavel.client.pinyin.PinyinIME".equals(defaultInputMethod)) {
                    return true;
                }
            } else {
                if ("com.qualavel.client/.pinyin.PinyinIME".equals(defaultInputMethod)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }
}
