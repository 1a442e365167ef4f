package com.qualavel.client.pinyin;

import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.brinotia.inputmethod.R;
import com.lib.pinyincore.PinyinCore;

import common.support.base.BaseApp;

/**
 * The input mode: which soft keyboard shows and how its keys are read. A mode is a bit set: the
 * keyboard layout (high nibble), the language (Chinese or English) and, for English, the case.
 * The Chinese keyboard follows the keyboard mode chosen by the user (KeyboardManager: 0 QWERTY
 * pinyin, 1 T9 pinyin, 2 strokes, 3 handwriting, 4 Wubi); the engine is told the keyboard mode and
 * the language whenever they change. User-defined keys (negative codes in the keyboard XML) switch
 * modes: -1 shift, -2 Chinese/English, -4 numbers, -7 symbols, -8 clear the spelling, -10 back,
 * and -11 voice, -12 keyboard modes, -13 settings, -14 emotions open their panels.
 */
public class InputModeSwitcher {
    private static final int MASK_SKB_LAYOUT = 0xf0000000;
    private static final int LAYOUT_QWERTY = 0x10000000;
    private static final int LAYOUT_SYMBOL = 0x20000000;
    private static final int LAYOUT_NUMBER = 0x50000000;
    private static final int LAYOUT_QWERTY_NUMBER = 0xa0000000;
    private static final int MASK_LANGUAGE = 0x0f000000;
    private static final int LANGUAGE_CN = 0x01000000;
    private static final int LANGUAGE_EN = 0x02000000;
    private static final int MASK_CASE = 0x00f00000;
    private static final int CASE_LOWER = 0x00100000;
    private static final int CASE_UPPER = 0x00200000;

    public static final int MODE_SKB_CHINESE = 0x11000000;
    public static final int MODE_SKB_T9 = 0x61000000;
    public static final int MODE_SKB_HW = 0x71000000;
    public static final int MODE_SKB_STROKE = 0x81000000;
    public static final int MODE_SKB_WB = 0x91001000;
    public static final int MODE_SKB_ENGLISH_LOWER = 0x12100000;
    public static final int MODE_SKB_ENGLISH_UPPER = 0x12200000;
    public static final int MODE_SKB_ENGLISH_NUM_LOWER = 0xa2100000;
    public static final int MODE_SKB_ENGLISH_NUM_UPPER = 0xa2200000;
    public static final int MODE_SKB_NUMBER = 0x50000000;
    public static final int MODE_SKB_SYMBOL_CN = 0x21000000;
    public static final int MODE_SKB_SYMBOL_EN = 0x22000000;

    private static final int KEY_SHIFT = -1;
    private static final int KEY_LANGUAGE = -2;
    private static final int KEY_NUMBER = -4;
    private static final int KEY_SYMBOL = -7;
    private static final int KEY_BACK = -10;
    private static final int KEY_VOICE = -11;
    private static final int KEY_KB_MODE = -12;
    private static final int KEY_SETTING = -13;
    private static final int KEY_EMOTION = -14;

    private final InputMethodService mImeService;
    private int mInputMode = MODE_SKB_CHINESE;
    /** The mode to go back to from symbols and numbers. */
    private int mPreviousInputMode = MODE_SKB_CHINESE;
    /** English is typed as words through the engine (plain text fields, pinyin keyboards). */
    private boolean mEnglishWord;
    /** The editor's action (EditorInfo.IME_ACTION_*), 0 when Enter starts a new line. */
    private int mEnterAction;
    /** A hardware keyboard is attached: its letters are typed as pinyin. */
    private boolean mHardKeyboard;
    private int mCoreKeyboardMode = -1;
    private Boolean mCoreChinese;

    public InputModeSwitcher(InputMethodService imeService) {
        mImeService = imeService;
    }

    public int getInputMode() {
        return mInputMode;
    }

    /** The keyboard XML of the current mode. */
    public int getSkbLayout() {
        switch (mInputMode & MASK_SKB_LAYOUT) {
            case 0x60000000:
                return R.xml.skb_k9_cn;
            case 0x70000000:
                return R.xml.skb_hw;
            case 0x80000000:
                return R.xml.skb_k9_stroke;
            case 0x90000000:
                return R.xml.skb_k26_wb;
            case LAYOUT_QWERTY_NUMBER:
                return R.xml.skb_k26_qwerty_en_hs;
            case LAYOUT_SYMBOL:
                return R.xml.skb_symbol;
            case LAYOUT_NUMBER:
                return R.xml.skb_k9_number;
            default:
                return (mInputMode & MASK_LANGUAGE) == LANGUAGE_EN ? R.xml.skb_k26_qwerty_en : R.xml.skb_k26_qwerty_cn;
        }
    }

    /** The label of the Enter key for the editor's action. */
    public String getEnterLabel() {
        switch (mEnterAction) {
            case EditorInfo.IME_ACTION_SEARCH:
                return "搜索";
            case EditorInfo.IME_ACTION_SEND:
                return "发送";
            case EditorInfo.IME_ACTION_GO:
                return "前往";
            case EditorInfo.IME_ACTION_NEXT:
                return "下一项";
            case EditorInfo.IME_ACTION_DONE:
                return "完成";
            default:
                return "换行";
        }
    }

    public boolean isChineseText() {
        int layout = mInputMode & MASK_SKB_LAYOUT;
        return (mInputMode & MASK_LANGUAGE) == LANGUAGE_CN && layout != LAYOUT_SYMBOL;
    }

    public boolean isChineseTextWithSkb() {
        return isChineseText();
    }

    public boolean isEnglishWithSkb() {
        int layout = mInputMode & MASK_SKB_LAYOUT;
        return (mInputMode & MASK_LANGUAGE) == LANGUAGE_EN && (layout == LAYOUT_QWERTY || layout == LAYOUT_QWERTY_NUMBER);
    }

    public boolean isEnglishUpperCaseWithSkb() {
        return isEnglishWithSkb() && (mInputMode & MASK_CASE) == CASE_UPPER;
    }

    public boolean isEnglishWord() {
        return isEnglishWithSkb() && mEnglishWord;
    }

    public boolean isHWWithSkb() {
        return mInputMode == MODE_SKB_HW;
    }

    /** Enter starts a new line (the editor names no action). */
    public boolean isEnterNoramlState() {
        return mEnterAction == 0;
    }

    /** The pinyin keyboard modes (QWERTY and T9), whose keys the pinyin engine decodes. */
    public boolean isChineseT9AndQWERTYMode(int keyBoardMode) {
        return keyBoardMode == KeyBoardMode.QUERTY_KEYBOARD_MODE || keyBoardMode == KeyBoardMode.T9_KEYBOARD_MODE;
    }

    public boolean isNotChineseT9AndQWERTYMode(int keyBoardMode) {
        return !isChineseT9AndQWERTYMode(keyBoardMode);
    }

    public boolean isWBMode(int keyBoardMode) {
        return keyBoardMode == KeyBoardMode.WB_KEYBOARD_MODE;
    }

    public boolean isStrokes(int keyBoardMode) {
        return keyBoardMode == KeyBoardMode.SK_KEYBOARD_MODE;
    }

    /** Shift up after Enter or at the start of a line; true when the case changed. */
    public boolean changeEnglishUpper() {
        if (isEnglishWithSkb() && (mInputMode & MASK_CASE) == CASE_LOWER) {
            setMode((mInputMode & ~MASK_CASE) | CASE_UPPER);
            return true;
        }
        return false;
    }

    public boolean changeEnglishLower() {
        if (isEnglishWithSkb() && (mInputMode & MASK_CASE) == CASE_UPPER) {
            setMode((mInputMode & ~MASK_CASE) | CASE_LOWER);
            return true;
        }
        return false;
    }

    /** Reads the editor's action for the Enter key. */
    public void prepareToggleStates(boolean needSkb) {
        EditorInfo info = mImeService.getCurrentInputEditorInfo();
        mEnterAction = 0;
        if (info != null && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
            int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
            if (action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
                mEnterAction = action;
            }
        }
    }

    public void switchLanguageWithHkb() {
        mHardKeyboard = Environment.getInstance().hasHardKeyboard();
    }

    /**
     * The keyboard for an editor: numbers for number, phone and date fields, English (typed
     * letter by letter) for addresses, e-mail and passwords, else the Chinese keyboard of the
     * chosen keyboard mode, or English words when English was chosen last. Returns the status icon
     * (none).
     */
    public int requestInputWithSkb(EditorInfo editorInfo) {
        int inputClass = editorInfo == null ? InputType.TYPE_CLASS_TEXT : editorInfo.inputType & InputType.TYPE_MASK_CLASS;
        int variation = editorInfo == null ? 0 : editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
        mEnglishWord = false;
        int mode;
        if (inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE
                || inputClass == InputType.TYPE_CLASS_DATETIME) {
            mode = MODE_SKB_NUMBER;
        } else if (inputClass == InputType.TYPE_CLASS_TEXT && (variation == InputType.TYPE_TEXT_VARIATION_URI
                || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)) {
            mode = englishMode();
        } else if (KeyboardManager.getInstance().isEnglishMode() && !mHardKeyboard) {
            mode = englishMode();
            mEnglishWord = isChineseT9AndQWERTYMode(keyboardMode());
        } else {
            mode = chineseMode(mHardKeyboard ? KeyBoardMode.QUERTY_KEYBOARD_MODE : keyboardMode());
        }
        mPreviousInputMode = mode;
        setMode(mode);
        prepareToggleStates(true);
        return 0;
    }

    public int requestBackToPreviousSkb() {
        setMode(mPreviousInputMode);
        return 0;
    }

    /** The Chinese keyboard of a keyboard mode, as the keyboard picker sets it. */
    public void switchKeyBoardMode(int keyBoardMode) {
        mEnglishWord = false;
        mPreviousInputMode = chineseMode(keyBoardMode);
        setMode(mPreviousInputMode);
    }

    /** Switches for a user-defined key; returns the status icon (none). */
    public int switchModeForUserKey(int keyCode) {
        switch (keyCode) {
            case KEY_SHIFT:
                if (!changeEnglishUpper()) {
                    changeEnglishLower();
                }
                break;
            case KEY_LANGUAGE:
                boolean toEnglish = isChineseText() || mInputMode == MODE_SKB_SYMBOL_CN
                        || (mInputMode == MODE_SKB_NUMBER && (mPreviousInputMode & MASK_LANGUAGE) == LANGUAGE_CN);
                KeyboardManager.getInstance().changeEnglishMode(toEnglish);
                mEnglishWord = toEnglish && isChineseT9AndQWERTYMode(keyboardMode());
                mPreviousInputMode = toEnglish ? englishMode() : chineseMode(keyboardMode());
                setMode(mPreviousInputMode);
                break;
            case KEY_NUMBER:
                rememberTextMode();
                setMode(MODE_SKB_NUMBER);
                break;
            case KEY_SYMBOL:
                rememberTextMode();
                setMode((mPreviousInputMode & MASK_LANGUAGE) == LANGUAGE_EN ? MODE_SKB_SYMBOL_EN : MODE_SKB_SYMBOL_CN);
                break;
            case KEY_BACK:
                setMode(mPreviousInputMode);
                break;
            default:
                break;
        }
        return 0;
    }

    /** Keys that open a panel instead of typing; true when keyCode was one of them. */
    public boolean isFuncationKey(int keyCode, ChoiceNotifier notifier, SkbContainer skbContainer) {
        switch (keyCode) {
            case KEY_VOICE:
                skbContainer.dismissPopups();
                notifier.onKBVoice();
                return true;
            case KEY_KB_MODE:
                skbContainer.dismissPopups();
                notifier.onKBModeChange();
                return true;
            case KEY_SETTING:
                skbContainer.dismissPopups();
                notifier.onKBSetting();
                return true;
            case KEY_EMOTION:
                skbContainer.dismissPopups();
                notifier.onKBEmotion();
                return true;
            default:
                return false;
        }
    }

    private void rememberTextMode() {
        int layout = mInputMode & MASK_SKB_LAYOUT;
        if (layout != LAYOUT_SYMBOL && layout != LAYOUT_NUMBER) {
            mPreviousInputMode = mInputMode;
        }
    }

    private int keyboardMode() {
        return KeyboardManager.getInstance().getKeyBoardMode(mImeService);
    }

    private int englishMode() {
        return KeyboardManager.getInstance().isOpenQuertyNumber() ? MODE_SKB_ENGLISH_NUM_LOWER : MODE_SKB_ENGLISH_LOWER;
    }

    private static int chineseMode(int keyBoardMode) {
        switch (keyBoardMode) {
            case KeyBoardMode.T9_KEYBOARD_MODE:
                return MODE_SKB_T9;
            case KeyBoardMode.SK_KEYBOARD_MODE:
                return MODE_SKB_STROKE;
            case KeyBoardMode.HW_KEYBOARD_MODE:
                return MODE_SKB_HW;
            case KeyBoardMode.WB_KEYBOARD_MODE:
                return MODE_SKB_WB;
            default:
                return MODE_SKB_CHINESE;
        }
    }

    /** Sets the mode and tells the engine its keyboard mode (0 PY26, 1 PY9, 2 HW, 3 strokes, 4 Wubi) and language. */
    private void setMode(int mode) {
        mInputMode = mode;
        Environment.getInstance().setInputMode(mode);
        if (!BaseApp.isInitSoSuccess) {
            return;
        }
        int layout = mode & MASK_SKB_LAYOUT;
        boolean chinese = (mode & MASK_LANGUAGE) != LANGUAGE_EN;
        if (chinese && layout != LAYOUT_SYMBOL && layout != LAYOUT_NUMBER) {
            int coreMode = layout == 0x60000000 ? 1 : layout == 0x70000000 ? 2 : layout == 0x80000000 ? 3
                    : layout == 0x90000000 ? 4 : 0;
            if (coreMode != mCoreKeyboardMode) {
                mCoreKeyboardMode = coreMode;
                PinyinCore.CoreSwitchKeyboardMode(coreMode);
            }
        }
        if (mCoreChinese == null || mCoreChinese != chinese) {
            mCoreChinese = chinese;
            PinyinCore.CoreSwitchCnEnMode(chinese);
        }
    }
}
