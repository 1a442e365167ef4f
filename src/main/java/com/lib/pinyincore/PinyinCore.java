/*
 * Declares the JNI bridge to the native input engine as static native methods, and loads the
 * native libraries once when the class is first used. Callers initialise the engine with one of
 * the CoreInit variants, giving it the JavaCloudClientAgent it uses for cloud requests. They then
 * feed keys or strings, read the compose text and candidates, select results and pass cloud
 * replies back in. CoreGetLastError returns one of the CORE_ERR_* codes, and PinyinCoreHelper
 * reads it after a dictionary reload returns false.
 */
package com.lib.pinyincore;

import com.getkeepsafe.relinker.ReLinker;

import common.support.base.BaseApp;

public class PinyinCore
{
	/**
	 * Runs on first use of the class, before any native call. ReLinker loads PinyinCore and then
	 * soundtouch through BaseApp's context, so that context must already exist. If loading throws,
	 * class initialisation fails and later uses of PinyinCore throw NoClassDefFoundError.
	 */
	static
	{
        ReLinker.loadLibrary(BaseApp.getContext(), "PinyinCore");
        ReLinker.loadLibrary(BaseApp.getContext(), "soundtouch");
	}

	/**
	 * The codes run from 0 for success to 16. PinyinCoreHelper.loadEmojiDict returns 999 on
	 * success, which lies outside this range.
	 */
	public static final int CORE_ERR_SUCCESS = 0;  ///< 成功
	public static final int CORE_ERR_ALLOC_MEMORY = 1;  ///< 分配内存失败
	public static final int CORE_ERR_LOAD_PINYIN = 2;  ///< 加载拼音失败
	public static final int CORE_ERR_LOAD_ZILIB = 3;  ///< 加载字库失败
	public static final int CORE_ERR_LOAD_SYS_WORDLIB = 4;  ///< 加载系统词库失败
	public static final int CORE_ERR_LOAD_SYSMODEL = 5;  ///< 加载系统模型失败
	public static final int CORE_ERR_INIT_SESSION = 6;  ///< 初始化Session失败
	public static final int CORE_ERR_NOT_INIT = 7;  ///< 未初始化
	public static final int CORE_ERR_LOAD_HOT_WORDLIB = 8;  ///< 加载热词库失败
	public static final int CORE_ERR_LOAD_USER_WORDLIB = 9;  ///< 加载用户词库失败
	public static final int CORE_ERR_MMAP_SYS_WORDLIB = 10;  ///< 内存映射加载系统词库失败
	public static final int CORE_ERR_REPEAT_INIT = 11;  ///< 重复初始化
	public static final int CORE_ERR_CHECK_COPY_PATH = 12;  ///< 词库拷贝路径错误
	public static final int CORE_ERR_LOAD_EMOJI_DICT = 13;  ///< 加载表情库失败
	public static final int CORE_ERR_LOAD_BAN_DICT = 14;  ///< 加载垃圾词黑名单失败
	public static final int CORE_ERR_LOAD_CITY_DICT = 15;  ///< 加载城市词库失败
	public static final int CORE_ERR_LOAD_CELL_DICT = 16;  ///< 加载细胞词库失败

	/**
	 * @brief 初始化输入法核心引擎.
	 * @param cloudFunc 内核发起云端请求所用的代理
	 * @return 成功或失败
	 */
	public static native boolean CoreInit(JavaCloudClientAgent cloudFunc);

	/**
	 * @brief 初始化输入法核心引擎.
	 * @param cloudFunc 内核发起云端请求所用的代理
	 * @return 成功或失败
	 */
	public static native boolean CoreInit2(JavaCloudClientAgent cloudFunc, int dictTypeMask);

    /**
     * PinyinCoreHelper calls this variant with the app's native library directory as libPath and
     * the product name from ConvertApp.
     */
    public static native boolean CoreInit3(JavaCloudClientAgent cloudFunc, int dictTypeMask, boolean isPerfWildy, int env, String libPath, String product);

	public static native void CoreUnInit();


	public static native void CoreClearContext();

	public static native boolean CoreReloadHotWordLib();

	public static native void CoreSwitchKeyboardMode(int mode);

	public static native void CoreSwitchCnEnMode(boolean isCn);

	public static native void CoreSwitchSimpTradMode(boolean isTrad);

	public static native void CoreSetProductName(String productName);

	public static native void CoreSetOptions(boolean enableCloud, int correctValue, boolean ignorePresupport, boolean neededEnglish);

	public static native boolean CoreProcessKey(int code, int keyFlag, int keyState);

	public static native int CoreProcessString(String str);

	public static native JavaSpecialModeInfo CoreGetSpecialModeInfo();

	/**
	 * PinyinCoreHelper treats an empty string as having no input.
	 */
	public static native String CoreGetInputString();

	public static native String CoreGetComposeString();

	public static native int CoreGetCandidateCount();

	public static native JavaCandidateData CoreGetCandidateData(int index);

	public static native JavaCandidateData[] CoreGetCandidateArray(int index, int count);

	public static native int CoreGetZiCandidateBeginIndex();

	public static native void CoreSelectCandidate(int index);

	public static native String CoreChangeFocusCandidate(int type);

	public static native boolean CoreCanSendInputResult();

	/**
	 * PinyinCoreHelper reads this only when CoreCanSendInputResult is true. It follows it with
	 * CoreReset when the recommendation setting is off.
	 */
	public static native String CoreGetInputResult();

	public static native boolean CoreSetCloudAssociativeResults(JavaCloudAssociativeData[] data);

	public static native boolean CoreSetCloudResponse(boolean expectResponse, String sourceInput, String replyText, String clientId, String requestId);

	public static native void CoreSetTextBeforeCursor(String text);

    /**
     * Used instead of CoreGetInputResult when the recommendation setting is on; the helper calls
     * no CoreReset after it.
     */
    public static native String CoreGetInputResultAndMakeRecommendCandidates(String record);

	public static native JavaPinyinRange[] CoreGetCorrectRangeArr();

	public static native  String[] CoreConvertTextToEmoji(String texts);

	public static native  String[] CoreConvertEmojiToText(String emojis);

    /**
     * @brief 获取最后的错误码.
     * @return CORE_ERR_* 之一.
     */
    public static native int CoreGetLastError();

	/**
	 * @brief 获取最后删除的字符.
	 * @return 最后删除的字符.
	 */
	public static native int CoreGetLastDeleteCh();

	public static native String[] CoreGetPinyinArray();

	/**
	 * @brief 根据候选字符串，进行预测并保存结果.
	 * @param word 候选字符串.
	 */
	public static native void CoreMakeRecommendCandidates(String word);

	public static native void CoreSelectPinyin(int index);

	public static native JavaPinyinRange CoreGetSelectedPinyinRange();


	public static native String CoreGetUserDataFolder();

	public static native String CoreGetDictDownloadFolder();

	/**
	 * The caller allocates OutData; PinyinCoreHelper sizes it to InDataLen bytes, the UTF-8 length
	 * of the plain text.
	 */
	public static native boolean CoreEncryptData(byte[] InData, int InDataLen, byte[] OutData);

	/**
	 * Decryption also writes into a caller buffer of InDataLen bytes, which the helper decodes as
	 * UTF-8.
	 */
	public static native boolean CoreDecryptData(byte[] InData, int InDataLen, byte[] OutData);

	public static native String CoreGetCallStackStr();

	public static native void CoreReset();

	public static native void CoreSaveDict();

	public static native void CoreSaveUserWord(String pinyin, String word);

	public static native void CoreRemoveUserData();

	public static native boolean CoreReloadEmojiDict();

	public static native boolean CoreReloadBanDict();

	public static native boolean CoreReloadCityDict();

	public static native boolean CoreReloadCellDict();

	public static native void CoreRunPerformance();

	public static native void CoreRunAndroidPerformance();

	public static native void CoreSetEnableHighCostFunc(boolean enable);

	public static native void CoreSetAppName(String appName);

	public static native void CoreOnExpand();

	public static native void CoreOnCollapse();

	public static native String CoreConvertSimpToTrad(String simpCand);

	public static native boolean CoreSetCellConfig(JavaCellConfigInfo[] info);

	/**
	 * PinyinCoreHelper parses each returned m_version with Integer.parseInt, so versions are
	 * expected as decimal strings.
	 */
	public static native JavaCellConfigInfo[] CoreGetCellConfig();

	public static native char[] CoreHandWriteRecognizeWR(short[] pPeonCharByteStream, short iShortCharByteStreamLen, short points, int param1, int param2);

	/**
	 * The helper passes 20 and 65535 as param1 and param2. Unlike CoreHandWriteRecognizeWR, this
	 * variant returns nothing.
	 */
	public static native void CoreHandWriteRecognize(short[] pPeonCharByteStream, short iShortCharByteStreamLen, short points, int param1, int param2);

	public static native int CoreGetRandomKey();

	public static native void CoreBuildLayout(int width, int height, int layout);

	public static native void CoreLstmForward();
}
