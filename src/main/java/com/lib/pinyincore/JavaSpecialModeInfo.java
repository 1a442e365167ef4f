/*
 * Holds the special mode state returned by PinyinCore.CoreGetSpecialModeInfo, with defaults of
 * mode 0 and extra value -1.
 */
package com.lib.pinyincore;

public class JavaSpecialModeInfo{
  /**
   * 模式
   */
  public int m_mode;
  /**
   * 额外整数值
   */
  public int m_extraValue;
  /**
   * 提示文本
   */
  public String m_hintText;
  public JavaSpecialModeInfo(){
    m_mode = 0;
    m_extraValue = -1;
  }
}
