package com.qualavel.client.pinyin.helper;

import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;

import com.qualavel.client.pinyin.InputModeSwitcher;
import com.qualavel.client.pinyin.SoftKey;

import java.util.HashMap;

import common.support.utils.CountUtil;

/**
 * Times each key from its press to the end of the engine call. A key that takes longer than
 * SLOW_KEY_MS is reported with the input mode, the key and both times (page 9, event 1101).
 */
public class ProcessKeyRecordTimeHelper {
    private static final long SLOW_KEY_MS = 100;
    private static ProcessKeyRecordTimeHelper instance;

    private InputMethodService ims;
    private InputModeSwitcher modeSwitcher;
    private long pressTime;
    private long beforeCoreTime;
    private int keyCode;

    public static ProcessKeyRecordTimeHelper getInstance() {
        if (instance == null) {
            instance = new ProcessKeyRecordTimeHelper();
        }
        return instance;
    }

    public void init(InputMethodService ims, InputModeSwitcher modeSwitcher) {
        this.ims = ims;
        this.modeSwitcher = modeSwitcher;
    }

    /** The key being processed; a soft key carries the time it was pressed, a hard key is timed from now. */
    public void setPressDownKey(SoftKey key, int keyCode, int asciiCode) {
        this.keyCode = asciiCode != 0 ? asciiCode : keyCode;
        pressTime = key != null && key.pressTime > 0 ? key.pressTime : SystemClock.uptimeMillis();
    }

    public void setBeforeCallCoreTime() {
        beforeCoreTime = SystemClock.uptimeMillis();
    }

    public void setAfterCallCoreTime() {
        long now = SystemClock.uptimeMillis();
        if (ims == null || pressTime == 0 || now - pressTime < SLOW_KEY_MS) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", modeSwitcher == null ? "0" : String.valueOf(modeSwitcher.getInputMode()));
        params.put("key", String.valueOf(keyCode));
        params.put("total", String.valueOf(now - pressTime));
        params.put("core", String.valueOf(now - beforeCoreTime));
        CountUtil.doCount(ims, 9, 1101, params);
        pressTime = 0;
    }
}
