package com.qualavel.client.pinyin.helper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.qualavel.client.pinyin.Settings;
import com.qualavel.client.pinyin.cloud.CloudFetchHelper;

import java.util.HashMap;

import common.support.base.BaseApp;
import common.support.helper.SoundVibratiManger;
import common.support.model.config.ParameterConfig;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.IMEUtil;

/**
 * What the keyboard asks about the editor it types into (which app, which kind of field, the text
 * around the cursor) and the small jobs around a commit.
 */
public class InputServiceHelper {
    private static final String WEIXIN = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    public static void commitText(InputConnection ic, String text) {
        if (ic != null && text != null) {
            ic.commitText(text, 1);
        }
    }

    public static void setComposingText(InputConnection ic, String text) {
        if (ic != null) {
            ic.setComposingText(text == null ? "" : text, 1);
        }
    }

    /** Up to length chars before the cursor, "" when there are none or no editor is bound. */
    public static String getTextBeforeCursor(InputMethodService ims, int length) {
        InputConnection ic = ims.getCurrentInputConnection();
        CharSequence text = ic == null ? null : ic.getTextBeforeCursor(length, 0);
        return text == null ? "" : text.toString();
    }

    /** The same, for the local association of English words: never across a line break. */
    public static String getTextBeforeCursorWhenLocalThink(InputMethodService ims, int length) {
        String text = getTextBeforeCursor(ims, length);
        int line = text.lastIndexOf('\n');
        return line < 0 ? text : text.substring(line + 1);
    }

    public static String getCurrentEditText(InputConnection ic) {
        return IMEUtil.getCurrentEditText(ic);
    }

    public static boolean containsImeOptions(EditorInfo info, int option) {
        return IMEUtil.containsImeOptions(info, option);
    }

    public static boolean isInWeiXin(EditorInfo info) {
        return info != null && WEIXIN.equals(info.packageName);
    }

    public static boolean isInQQ(EditorInfo info) {
        return info != null && QQ.equals(info.packageName);
    }

    public static boolean isInIMApp(EditorInfo info) {
        return isInWeiXin(info) || isInQQ(info);
    }

    public static boolean isNotInIMApp(EditorInfo info) {
        return !isInIMApp(info);
    }

    /**
     * Apps whose text before the cursor may be read as context for the engine: the chat apps and
     * this app itself, never a password field.
     */
    public static boolean isInWhiteAppWhenGetCursorText(EditorInfo info) {
        if (info == null || isPassword(info)) {
            return false;
        }
        return isInIMApp(info) || BaseApp.getContext().getPackageName().equals(info.packageName);
    }

    /** The editor accepts rich content (images) through commitContent. */
    public static boolean isNewEnhancedInputmethod(InputMethodService ims) {
        EditorInfo info = ims.getCurrentInputEditorInfo();
        return Build.VERSION.SDK_INT >= 25 && info != null && info.contentMimeTypes != null
                && info.contentMimeTypes.length > 0;
    }

    public static boolean supportGameKeyboard() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isInGameApp(InputMethodService ims, EditorInfo info) {
        return info != null && isGameApp(info.packageName);
    }

    /**
     * A game app's field takes the floating game keyboard; whether it shows follows the setting,
     * which the game keyboard helper reads, so the settings switch turns it on in the same field.
     */
    public static boolean needGameKeyboard(EditorInfo info) {
        return info != null && isGameApp(info.packageName);
    }

    /** Game apps are the ones that declare the game category (API 26 and later). */
    private static boolean isGameApp(String pkg) {
        if (!supportGameKeyboard() || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            return BaseApp.getContext().getPackageManager().getApplicationInfo(pkg, 0).category
                    == ApplicationInfo.CATEGORY_GAME;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isPassword(EditorInfo info) {
        int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || ((info.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                        && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * The key click takes its stored volume; whether it sounds follows the switch, which the keys
     * read (the sound panel saves the volume it holds, so it stays the stored one while off).
     */
    public static void updateSound() {
        SoundVibratiManger.getInstance().setAudioVolume(Settings.getSoundDuration());
    }

    /** The key vibration takes its stored length; whether it vibrates follows its switch. */
    public static void updateVibration() {
        SoundVibratiManger.getInstance().setVibrator(Settings.getVibrateDuration());
    }

    /**
     * While pinyin is typed, the cloud association of the current candidates is asked for once
     * typing pauses for the configured interval (each key restarts the wait).
     */
    public static void startFirstCloudFetch() {
        ParameterConfig config = ConfigUtils.getConfig();
        if (config != null && config.clouldAssociateShow == 1) {
            CloudFetchHelper.getInstance().cloudFetchTimer.startTimer(config.cloudPredictInterval);
        }
    }

    /** Reports how long the keyboard was shown in which app (the close of show event 46). */
    public static void trackWhenIMEWindowHidden(InputMethodService ims) {
        InputEveryStatusMananger status = InputEveryStatusMananger.getInstance();
        if (status.keyboardStart <= 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(SystemClock.elapsedRealtime() - status.keyboardStart));
        params.put("appname", status.appStartName == null ? "" : status.appStartName);
        CountUtil.doClose(ims, 9, 46, params);
    }
}
