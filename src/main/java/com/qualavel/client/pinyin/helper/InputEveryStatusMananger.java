package com.qualavel.client.pinyin.helper;

import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;

import common.support.base.BaseApp;
import common.support.utils.SPUtils;

/**
 * State of the keyboard shared by the service, its connection wrapper and the cloud agent: flags of
 * the last edit (committed, deleted, pre-committed handwriting), counters reported per session,
 * times of the session, and the text before the cursor that the engine and the cloud get as
 * context (read once, dropped at each commit).
 */
public class InputEveryStatusMananger {
    private static final String KEY_LAUNCHED = "keyboard_launched_before";
    /** How many chars before the cursor one unit of context holds. */
    private static final int PRE_INPUT_LENGTH = 10;

    private static InputEveryStatusMananger instance;

    public String appStartName;
    public long onCreateStartTime;
    public long onStartInputTime;
    public long keyboardStart;

    public boolean isCommitScreen;
    public boolean isCommited;
    public boolean isDeleteText;
    public boolean isHWPreCommitScreen;
    public boolean isCursorThink;
    public boolean isBackDeleteForLogPoint;
    public boolean isBackDeleteForMoveCursor;

    public int selectCount;
    public int coreHandleNums;
    public int inputQueryNums;
    public int inputQueryBackNums;
    public int cloudAssociateRequestCount;
    public int cloudAssociateResponseCount;

    private boolean firstLaunch;
    private boolean shownAfterStartInputView;
    private String preInputStr;

    public static InputEveryStatusMananger getInstance() {
        if (instance == null) {
            instance = new InputEveryStatusMananger();
        }
        return instance;
    }

    /** Called when the service is created: notes whether the keyboard ever ran before. */
    public void init() {
        firstLaunch = !SPUtils.getBoolean(BaseApp.getContext(), KEY_LAUNCHED, false);
        if (firstLaunch) {
            SPUtils.putBoolean(BaseApp.getContext(), KEY_LAUNCHED, true);
        }
    }

    /** "1" for the first run of the keyboard after installation, else "0". */
    public String isFirstLaunch() {
        return firstLaunch ? "1" : "0";
    }

    /** Milliseconds from the service's creation (or the start of this input) until now. */
    public String getLaunchTime() {
        long from = onCreateStartTime > 0 ? onCreateStartTime : onStartInputTime;
        return String.valueOf(from > 0 ? SystemClock.elapsedRealtime() - from : 0);
    }

    public boolean isShownAfterStartInputView() {
        return shownAfterStartInputView;
    }

    public void setShownAfterStartInputView(boolean shown) {
        shownAfterStartInputView = shown;
    }

    /**
     * The text before the cursor, type units of PRE_INPUT_LENGTH chars long (1 for the engine, 2
     * for the cloud association). It is read from the editor once after each commit.
     */
    public String updatePreInputStr(InputMethodService ims, int type) {
        if (preInputStr == null) {
            preInputStr = InputServiceHelper.getTextBeforeCursor(ims, PRE_INPUT_LENGTH * 2);
        }
        int length = PRE_INPUT_LENGTH * Math.max(1, type);
        return preInputStr.length() <= length ? preInputStr : preInputStr.substring(preInputStr.length() - length);
    }

    public void clearPreInputStr() {
        preInputStr = null;
    }

    /** The keyboard was hidden: the session's flags and counters start again. */
    public void reset() {
        isCommitScreen = false;
        isCommited = false;
        isDeleteText = false;
        isHWPreCommitScreen = false;
        isCursorThink = false;
        isBackDeleteForLogPoint = false;
        isBackDeleteForMoveCursor = false;
        selectCount = 0;
        coreHandleNums = 0;
        inputQueryNums = 0;
        inputQueryBackNums = 0;
        cloudAssociateRequestCount = 0;
        cloudAssociateResponseCount = 0;
        preInputStr = null;
    }
}
