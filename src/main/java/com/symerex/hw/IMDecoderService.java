/*
 * Keeps handwriting recognition results in static fields that all calls share, and lets the caller
 * pick one result to commit. hwInit must run first because it creates the candidate list, and
 * hwRecognize clears that list without a null check. hwRecognize runs the native recognizer
 * through PinyinCore and stores each returned char as a one-character candidate. selectCand moves
 * the chosen candidate into a pending commit string and empties the list, and getCommitString
 * hands that string out once. Authorization, apkBinding and enInit forward to WWHandWrite natives,
 * and most other public methods return fixed values.
 */
package com.symerex.hw;

import android.content.Context;

import com.lib.pinyincore.PinyinCore;

import common.support.constant.ConstantLib;
import common.support.utils.FileUtils;

import java.util.ArrayList;

public final class IMDecoderService {
    /**
     * Null until hwInit runs, rebuilt by each hwRecognize call, and emptied once a candidate is
     * selected.
     */
    private static ArrayList<String> mHwResult;
    /**
     * Set by selectCand and reset to null by getCommitString, so each selection is delivered only
     * once.
     */
    private static String mHwCommit;
    /**
     * Public and mutable; selectCand passes it to saveUserDB, so it must hold an IM_ mode constant
     * for that call to find a database name.
     */
    public static int mCurrentMode = 0;

    /**
     * loadUserDB joins this directly to a bare file name, so it must end with a path separator.
     */
    public static final String APP_DIR =
            ConstantLib.authDirPath;

    private IMDecoderService() {
    }

    /**
     * The native result code is dropped, so a failed authorization is not reported to the caller.
     */
    public static void Authorization(char[] authString) {
        WWHandWrite.Authorization(authString);
    }

    public static void apkBinding(Context context) {
        WWHandWrite.apkBinding(context);
    }

    /**
     * The context is not used; any earlier candidates are discarded because a new empty list
     * replaces the old one.
     */
    public static boolean hwInit(Context context) {
        mHwResult = new ArrayList<String>();
        return true;
    }

    public static char[] hwRecognize(short[] strokes, short strokeNum, short multiStrokeNum, int eMode, int language) {
        // result must be non-null because the loop reads its length; for example, {'a','b'} gives
        // candidates "a" and "b" and a count of 2.
        char[] result = PinyinCore.CoreHandWriteRecognizeWR(strokes, strokeNum, multiStrokeNum, eMode, language);
        mHwResult.clear();
        for (int i = 0; i < result.length; i++) {
            mHwResult.add(String.valueOf(result[i]));
        }
        return result;
    }

    public static boolean hwEnd() {
        return true;
    }

    public static boolean pyInit(Context context, int layout) {
        return true;
    }

    public static boolean enInit(Context context, int layout) {
        // Returns true whatever the native deinit call reports.
        WWHandWrite.imSplImeDeinit();
        return true;
    }

    public static boolean skInit(Context context) {
        return true;
    }

    public static boolean wbInit(Context context) {
        return true;
    }

    public static void selectSyllable(int syllableIndex) {
    }

    /**
     * index must be non-negative; with candidates "a" and "b", selectCand(1) makes "b" the pending
     * commit and empties the list.
     */
    public static void selectCand(int index) {
        if (mHwResult != null && mHwResult.size() > index) {
            mHwCommit = mHwResult.get(index);
            mHwResult.clear();
        } else if (index < getCandCount()) {
            saveUserDB(mCurrentMode);
        }
    }

    public static boolean keyInput(int keyCode) {
        return false;
    }

    public static boolean hasKeyInput() {
        return false;
    }

    public static boolean keyboardEnd() {
        return false;
    }

    public static void getUserData() {
    }

    public static String getInputString() {
        return null;
    }

    public static int getSyllableNum() {
        return 0;
    }

    public static String getSyllableString(int index) {
        return null;
    }

    public static String getComposingString(int key) {
        return null;
    }

    public static int getCandCount() {
        // Returns 0 for both a null list and an empty list.
        if (mHwResult != null && mHwResult.size() > 0) {
            return mHwResult.size();
        }
        return 0;
    }

    public static String getCandString(int index) {

        // Returns null when the list is null or the index is past its end.
        if (mHwResult != null && mHwResult.size() > index) {
            return mHwResult.get(index);
        }
        return null;
    }

    /**
     * Commit needs a non-empty chosen string. getCommitString hands it out once.
     */
    public static boolean allowCommit() {
        if (mHwCommit != null && mHwCommit.length() != 0) {
            return true;
        }
        return false;
    }

    public static boolean IsAssociate() {
        return false;
    }

    public static String getCommitString() {
        // A second call returns null until another selectCand sets a new commit string.
        if (allowCommit()) {
            String commit = mHwCommit;
            mHwCommit = null;
            return commit;
        }
        return null;
    }

    public static void reset() {
    }

    //===============================
    // internal methods
    //===============================
    private static String getUserDBName(int curMode) {
        String oldDBName = null;
        // Only pinyin, stroke and fixcode modes have a user database file; every other mode gives
        // null, and callers then return early.
        switch (curMode) {
            case WWHandWrite.IM_PINYIN:
                oldDBName = "userPY.bin";
                break;
            case WWHandWrite.IM_STROKE:
                oldDBName = "userSK.bin";
                break;
            case WWHandWrite.IM_FIXCODE:
                oldDBName = "userWB.bin";
                break;
            default:
                break;
        }
        return oldDBName;
    }

    private static byte[] loadUserDB(int curMode) {
        byte[] mem = null;
        String oldDBName = getUserDBName(curMode);
        if (oldDBName == null)
            return null;
        // The native layer gives the byte size it expects for this mode's database; the stored
        // file must match it exactly to be reused.
        int size =  WWHandWrite.imSplImePrepareUserDB(curMode);
        mem = FileUtils.readData(APP_DIR + oldDBName);
        // A missing or wrongly sized stored database is replaced by a freshly created one.
        if (mem == null || mem.length != size) {
            mem = new byte[size];
            WWHandWrite.imSplImeCreateUserDB(curMode, mem);
        }
        return mem;
    }

    private static void saveUserDB(int curMode) {
        String oldDBName = getUserDBName(curMode);
        if (oldDBName == null)
            return;
        // Only the native preparation step runs here, and its returned size is not used.
        WWHandWrite.imSplImePrepareUserDB(curMode);
    }


}
