/*
 * Wraps PinyinCore's native calls in Java helpers that add small conversions. Empty strings become
 * null, and the last deleted code becomes a one-character string. Text is converted to and from
 * UTF-8 around the native cipher, and cell dictionary configs are mapped to and from PersonalDict.
 * Some helpers combine calls in a fixed order: one clears the context before a selection or
 * recommendation, and another resets the core after reading a result when recommendations are off.
 * All state lives in the native core; the class holds none and cannot be instantiated.
 */
package com.lib.pinyincore;

import android.text.TextUtils;

import com.qualavel.client.pinyin.dict.PersonalDict;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.utils.SPUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class PinyinCoreHelper{
  public static final String SERVICE_NAME = "IMCoreService";

  private PinyinCoreHelper(){
  }

  /**
   * Requires BaseApp's context, because the library path comes from its application info.
   */
  private static boolean initCore(JavaCloudClientAgent cloudClient, int dictTypeMask, boolean isPerfWildy, int env){
    return PinyinCore.CoreInit3(cloudClient, dictTypeMask, isPerfWildy, env, BaseApp.getContext().getApplicationInfo().nativeLibraryDir, ConvertApp.getProductName());
  }

  private static int loadEmojiDict(){
    // Returns 999 on success, which is outside the CORE_ERR_* codes 0 to 16, and otherwise the
    // core's last error code, so one int carries both outcomes.
    if (PinyinCore.CoreReloadEmojiDict()){
      return 999;
    } else{
      return PinyinCore.CoreGetLastError();
    }
  }

  private static int getLastError(){
    return PinyinCore.CoreGetLastError();
  }

  private static void unInit(){
    PinyinCore.CoreUnInit();
  }

  private static void clearContext(){
    PinyinCore.CoreClearContext();
  }

  private static boolean reloadHotWordLib(){
    return PinyinCore.CoreReloadHotWordLib();
  }

  private static void switchKeyboardMode(int type){
    PinyinCore.CoreSwitchKeyboardMode(type);
  }

  private static void setOptions(boolean enableCloud, int correctValue, boolean ignorePresupport, boolean neededEnglish){
    PinyinCore.CoreSetOptions(enableCloud, correctValue, ignorePresupport, neededEnglish);
  }

  private static boolean processKey(int code, int keyFlag, int keyState){
    return PinyinCore.CoreProcessKey(code, keyFlag, keyState);
  }

  private static String getInputString(){
    String str = PinyinCore.CoreGetInputString();
    // Null and empty both come back as null, so callers test only for null.
    if (!TextUtils.isEmpty(str)){
      return str;
    } else{
      return null;
    }
  }

  private static String getComposeString(){
    return PinyinCore.CoreGetComposeString();
  }

  private static int getCandidateCount(){
    return PinyinCore.CoreGetCandidateCount();
  }

  private static JavaCandidateData getCandidateData(int i){
    return PinyinCore.CoreGetCandidateData(i);
  }

  private static int getZiCandidateBeginIndex(){
    return PinyinCore.CoreGetZiCandidateBeginIndex();
  }

  private static void selectCandidate(int i){
    PinyinCore.CoreSelectCandidate(i);
  }

  private static boolean canSendInputResult(){
    return PinyinCore.CoreCanSendInputResult();
  }

  public static String getInputResultWithRecommend(String str){
    // Returns null, without any further native call, when the core has no result ready.
    if (PinyinCore.CoreCanSendInputResult()){
      String result = "";
      // The setting defaults to true when it was never stored, so recommendations are made unless
      // it was stored as false. The other branch resets the core itself after reading the result.
      if ((Boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_THINKS", true)){
          result = PinyinCore.CoreGetInputResultAndMakeRecommendCandidates(str);
      } else{
          result = PinyinCore.CoreGetInputResult();
          PinyinCore.CoreReset();
      }
      return result;
    } else{
      return null;
    }
  }

  private static boolean hasInputString(){
    return !TextUtils.isEmpty(PinyinCore.CoreGetInputString());
  }

  private static String getLastDeleteChar(){
    // A nonzero code becomes that character, e.g. 97 gives "a". Zero gives the string "0", not an
    // empty string.
    int lastDelete = PinyinCore.CoreGetLastDeleteCh();
    if (lastDelete != 0){
      return String.valueOf((char) lastDelete);
    }
    return String.valueOf(lastDelete);
  }

  private static String[] getPinyinArray(){
    return PinyinCore.CoreGetPinyinArray();
  }

  private static void makeRecommendCandidates(String str){
    PinyinCore.CoreClearContext();
    PinyinCore.CoreMakeRecommendCandidates(str);
  }

  private static void selectCandidateAfterClear(int i){
    // Unlike selectCandidate, this clears the core's context before selecting.
    PinyinCore.CoreClearContext();
    PinyinCore.CoreSelectCandidate(i);
  }

  private static void selectPinyin(int i){
    PinyinCore.CoreSelectPinyin(i);
  }

  private static JavaPinyinRange getSelectedPinyinRange(){
    return PinyinCore.CoreGetSelectedPinyinRange();
  }

  private static boolean setCloudResponse(boolean expectResponse, String sourceInput, String replyText, String clientId, String requestId){
    return PinyinCore.CoreSetCloudResponse(expectResponse, sourceInput, replyText, clientId, requestId);
  }

  private static boolean setCloudAssociativeResults(JavaCloudAssociativeData[] javaCloudAssociativeData){
    return PinyinCore.CoreSetCloudAssociativeResults(javaCloudAssociativeData);
  }

  private static String getDictDownloadFolder(){
    return PinyinCore.CoreGetDictDownloadFolder();
  }

  private static byte[] encryptText(String str){
    // The output buffer matches the UTF-8 byte length, e.g. "你好" gives 6 bytes in and 6 out. A
    // null str throws NullPointerException.
    byte[] encodeData = str.getBytes(Charset.forName("UTF-8"));
    int length = encodeData.length;
    byte[] enData = new byte[length];
    PinyinCore.CoreEncryptData(encodeData, length, enData);
    return enData;
  }

  private static String decryptText(byte[] enData){
    int length = enData.length;
    // Sized to the cipher text, so the plain text is read back as that many UTF-8 bytes.
    byte[] result = new byte[length];
    PinyinCore.CoreDecryptData(enData, length, result);
    return new String(result, Charset.forName("UTF-8"));
  }

  private static void reset(){
    PinyinCore.CoreReset();
  }

  private static JavaPinyinRange[] getCorrectRangeArray(){
    return PinyinCore.CoreGetCorrectRangeArr();
  }

  private static void switchCnEnMode(boolean isCn){
    PinyinCore.CoreSwitchCnEnMode(isCn);
  }

  public static void switchSimpTradMode(boolean isTrad){
    PinyinCore.CoreSwitchSimpTradMode(isTrad);
  }

  private static String convertSimpToTrad(String str){
    return PinyinCore.CoreConvertSimpToTrad(str);
  }

  private static void saveDict(){
    PinyinCore.CoreSaveDict();
  }

  private static boolean reloadBanDict(){
    return PinyinCore.CoreReloadBanDict();
  }

  private static boolean reloadCityDict(){
    return PinyinCore.CoreReloadCityDict();
  }

  private static void setTextBeforeCursor(String str){
    PinyinCore.CoreSetTextBeforeCursor(str);
  }

  private static String getCallStackStr(){
    return PinyinCore.CoreGetCallStackStr();
  }

  private static void setAppName(String str){
    PinyinCore.CoreSetAppName(str);
  }

  public static List<PersonalDict> getCellConfigs(){
      List<PersonalDict> result = new ArrayList<>();
      JavaCellConfigInfo[] javaCellConfigInfos = PinyinCore.CoreGetCellConfig();
     // A null or empty array gives an empty list, never null.
     if(javaCellConfigInfos != null && javaCellConfigInfos.length > 0) {
         for (JavaCellConfigInfo info : javaCellConfigInfos) {
             PersonalDict newInfo = new PersonalDict();
             newInfo.cikuName = info.m_dictName;
             // Integer.parseInt throws NumberFormatException if a version is not a decimal
             // integer, e.g. "1.2".
             newInfo.cikuVersion = Integer.parseInt(info.m_version);
             result.add(newInfo);
         }
     }
    return result;
  }

  private static void setCellConfigs(List<PersonalDict> list){
      // A null or empty list means the core's cell config setter is never called.
      if(list != null && list.size() > 0) {
          JavaCellConfigInfo[] javaCellConfigInfos = new JavaCellConfigInfo[list.size()];

          for (int i = 0; i < list.size(); i++){
              JavaCellConfigInfo configInfo = new JavaCellConfigInfo();
              configInfo.m_dictName = list.get(i).cikuName;
              // Versions go back as decimal strings, e.g. 3 becomes "3", the form getCellConfigs
              // parses.
              configInfo.m_version = String.valueOf(list.get(i).cikuVersion);
              javaCellConfigInfos[i] = configInfo;
          }
         PinyinCore.CoreSetCellConfig(javaCellConfigInfos);
      }
  }

  private static void handWriteRecognize(short[] charByteStream, short charByteStreamLen, short points){
    // param1 and param2 are fixed at 20 and 65535 for every call.
    PinyinCore.CoreHandWriteRecognize(charByteStream, charByteStreamLen, points, 20, 65535);
  }
}
