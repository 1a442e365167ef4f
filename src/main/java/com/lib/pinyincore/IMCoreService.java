/*
 * Wraps the native pinyin engine exposed through PinyinCore in static calls that an input method
 * drives through one typing session. coreInit must run first, handing the engine a cloud client,
 * the starting keyboard mode, the recommendation flag, an input length cap, the app's native
 * library folder and the product name; coreUnInit releases it. On each keystroke, keyInput feeds
 * key codes, then the composing text, syllable split and candidates are read back, and selectCand
 * or getCommitString moves the session forward until reset. The class holds no fields, so every
 * call acts on the one session kept inside the native engine.
 */
package com.lib.pinyincore;

import android.content.Context;
import android.text.TextUtils;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.utils.Logger;
import common.support.utils.SPUtils;

import java.nio.charset.Charset;

public final class IMCoreService {
    public static final String TAG = "IMCoreService";

    private IMCoreService() {
    }

    public static boolean coreInit(JavaCloudClientAgent cloudClientAgent,
                                   int initialCoreMode,
                                   boolean bRecommendCandidates,
                                   int maxUserInputLength) {
        // Needs BaseApp's context to be set already, because the app's nativeLibraryDir path and
        // ConvertApp's product name are passed as the last two engine arguments; the boolean
        // result is logged and returned unchanged.
        boolean coreInitStatus = PinyinCore.CoreInit3(cloudClientAgent,
                initialCoreMode,
                bRecommendCandidates,
                maxUserInputLength,
                BaseApp.getContext().getApplicationInfo().nativeLibraryDir,
                ConvertApp.getProductName());

        Logger.i(TAG, "coreInitStatus: " + coreInitStatus);

        return coreInitStatus;
    }


    /**
     * 加载维护好的Emoji词库
     *
     * @return 成功时返回999，否则返回错误码
     */
    public static int coreInitEmoji() {
        // Reloads the emoji dictionary; on failure the engine's last error code is returned
        // instead of 999, so callers compare the result against 999 to detect success.
        if (PinyinCore.CoreReloadEmojiDict()) {
            return 999;
        }
        return getEmojiError();

    }

    /**
     * 获取表情库错误信息
     *
     * @return 最近一次的错误码
     */
    public static int getEmojiError() {
        return PinyinCore.CoreGetLastError();
    }


    public static void coreUnInit() {
        PinyinCore.CoreUnInit();
        Logger.i(TAG, "** CoreUnInit **");
    }
    public static void CoreClearContext() {
        PinyinCore.CoreClearContext();
    }

    public static boolean hotInit() {
        boolean reloadCustomDefineDict = PinyinCore.CoreReloadHotWordLib();

        return reloadCustomDefineDict;
    }

    public static void changeCoreMode(int coreMode) { //这里用于切换全键盘和九宫格带字母扩展集键盘模式
        PinyinCore.CoreSwitchKeyboardMode(coreMode);
    }

    public static void setOptions(boolean predictCorrecton, int fuzzy) {
        // Only the prediction-correction flag and the fuzzy level come from the caller; the two
        // trailing engine options are always passed as false.
        PinyinCore.CoreSetOptions(predictCorrecton, fuzzy, false, false);
    }

    public static boolean keyInput(int mappedKeyCode, int pinyinConsonantKeyCode, int pinyinVowelKeyCode) {
        // Sends one key as a mapped code plus consonant and vowel codes and passes the engine's
        // boolean result through unchanged.
        return PinyinCore.CoreProcessKey(mappedKeyCode,
                pinyinConsonantKeyCode, pinyinVowelKeyCode);
    }


    public static String getInputString() {
        String inputString = PinyinCore.CoreGetInputString();
        // A null or empty engine string becomes null, so callers only test for null; hasKeyInput
        // makes the same emptiness check but returns a boolean.
        return !TextUtils.isEmpty(inputString) ? inputString : null;
    }

    /**
     * @return 正在输入的字符串，譬如uang
     */
    public static String getComposingString() {
        return PinyinCore.CoreGetComposeString();
    }

    public static int getCandCount() {
        return PinyinCore.CoreGetCandidateCount();
    }

    public static JavaCandidateData getCandString(int index) {
        return PinyinCore.CoreGetCandidateData(index);
    }

    public static int getSingleWordCandidateIndex() {
        return PinyinCore.CoreGetZiCandidateBeginIndex();
    }

    public static void selectCand(int index) {
        PinyinCore.CoreSelectCandidate(index);
    }

    public static boolean allowCommit() {
        return PinyinCore.CoreCanSendInputResult();
    }

    public static String getCommitString(String param) {
        String ret = null;
        // When the engine reports that the input cannot be committed, null is returned and the
        // preference is never read.
        if (allowCommit()) {
            Context context = BaseApp.getContext();
            // The prediction switch is read from shared preferences on every commit and counts as
            // on when it has never been set.
            boolean isOpenThink = (boolean) SPUtils.get(context, "KEY_SETTING_SWITCH_THINKS", true);
            if (isOpenThink) {//默认使用预测方式输入
                // With predictions on, the engine returns the committed text and builds follow-up
                // candidates from param, and the session is not reset here.
                ret = PinyinCore.CoreGetInputResultAndMakeRecommendCandidates(param);
            } else {
                // With predictions off, the result is read before CoreReset is called, so the text
                // is taken from the finished session before the engine is cleared.
                ret = PinyinCore.CoreGetInputResult();
                PinyinCore.CoreReset();
            }
        }
        return ret;
    }

    public static boolean hasKeyInput() {
        return !TextUtils.isEmpty(PinyinCore.CoreGetInputString());
    }

    public static String getLastDeleteCh() {
        int lastDeleteCh = PinyinCore.CoreGetLastDeleteCh();
        // A code of 0 gives the string "0"; any other value is cast to a char, so 97 gives "a".
        if (lastDeleteCh != 0) {
            return String.valueOf((char) lastDeleteCh);
        }
        return lastDeleteCh + "";
    }

    /**
     * @return 音节化字符串
     * 譬如将长安的nagna变成na gna
     */
    public static String[] getSyllableString() {
        return PinyinCore.CoreGetPinyinArray();
    }

    public static void coreThinks(String inputContent) {
        // The engine context is cleared first, so context the engine held from earlier input is
        // dropped before recommendations are built from inputContent.
        PinyinCore.CoreClearContext();
        PinyinCore.CoreMakeRecommendCandidates(inputContent);
    }

    public static void selectSyllable(int index) {
        PinyinCore.CoreSelectPinyin(index);
    }

    /**
     * @return 当前被选中的声母和韵母范围
     */
    public static JavaPinyinRange getSelectSyllableLength() {
        return PinyinCore.CoreGetSelectedPinyinRange();
    }

    public static boolean setCloudData(boolean simpOrTrad, String encodeStr, String type, String item, String cloudId) {
        return PinyinCore.CoreSetCloudResponse(simpOrTrad, encodeStr, type, item, cloudId);
    }

    public static boolean setCloudAssociativeResults(JavaCloudAssociativeData[] cloudAssociativeData) {
        return PinyinCore.CoreSetCloudAssociativeResults(cloudAssociativeData);
    }

    public static String getIMCoreFolder() {
        return PinyinCore.CoreGetDictDownloadFolder();
    }

    /**
     * 对发送到云端的str进行加密
     *
     * @param str 待加密的字符串
     * @return 加密后的数据
     */
    public static byte[] encryptCloudPostData(String str) {
        // The string is encoded as UTF-8 and the engine writes its output into a buffer of the
        // same byte length, so a three-character Chinese string gives 9 bytes in and 9 bytes out.
        byte[] bytes = str.getBytes(Charset.forName("UTF-8"));
        byte[] decodeBytes = new byte[bytes.length];
        PinyinCore.CoreEncryptData(bytes, bytes.length, decodeBytes);
        return decodeBytes;
    }

    /**
     * 解析云端返回的数据
     *
     * @param encryBytes 云端返回的加密数据
     * @return 解析后的string
     */
    public static String decryptCloudData(byte[] encryBytes) {
        // The output buffer has the same length as the encrypted input, and that length is what
        // the engine is given; the filled bytes are then decoded as UTF-8.
        byte[] decodeBytes = new byte[encryBytes.length];
        PinyinCore.CoreDecryptData(encryBytes, decodeBytes.length, decodeBytes);
        return new String(decodeBytes, Charset.forName("UTF-8"));
    }

    public static void reset() {
        PinyinCore.CoreReset();
    }

    public static JavaPinyinRange[] getCorrectRanges() {
        return PinyinCore.CoreGetCorrectRangeArr();
    }

    public static void changeEnCnMode(boolean cnEnMode) {
        PinyinCore.CoreSwitchCnEnMode(cnEnMode);
    }

    public static void changeTradMode(boolean tradMode) {
        PinyinCore.CoreSwitchSimpTradMode(tradMode);
    }

    public static String convertSimptoTrad(String simpText) {
        return PinyinCore.CoreConvertSimpToTrad(simpText);
    }

    public static void coreSaveDict() {
        PinyinCore.CoreSaveDict();
    }

    public static boolean coreReloadBanDict() {
        return PinyinCore.CoreReloadBanDict();
    }

    public static boolean coreReloadCityDict() {
        return PinyinCore.CoreReloadCityDict();
    }

    public static void setTextBeforeCursor(String text) {
        PinyinCore.CoreSetTextBeforeCursor(text);
    }

    public static String getNativeCallStackStr() {
        return PinyinCore.CoreGetCallStackStr();
    }
}
