/*
 * Builds form-encoded request bodies for three cloud endpoints and hands each one to
 * InputMethodNetUtils.cloudCoreRequestStringCallBack, along with a URL made from Urls.getDictUrl()
 * plus an endpoint path. Every text value goes through encode before it is appended. The caller's
 * clazz and listener are passed through unchanged, so the response type and callback are decided
 * by whoever calls these methods.
 */
package com.lib.pinyincore;

import android.content.Context;

import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.net.InputMethodNetUtils;

import common.support.net.NetUtils;
import common.support.net.Urls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CQAppRequestTool {

  public static <T> void postCloudInput(Context context,
      Class<T> clazz, String input,
      String precedingText, String correctInput, int correctScore, NetUtils.OnGetNetDataListener callBack,long requestCounter) {
    StringBuilder sb = new StringBuilder();
    sb.append("input=").append(encode(input));
    KeyboardManager keyboardManager = KeyboardManager.getInstance();
    // The type parameter is added only in T9 or QWERTY mode; in any other keyboard mode the body
    // carries no type at all.
    if (keyboardManager.isT9KeyBoardMode()) {
      sb.append("&type=9");
    } else if (keyboardManager.isQuertyKeyBoardMode()) {
      sb.append("&type=26");
    }
    sb.append("&requestCounter=").append(requestCounter);
    sb.append("&context=").append(encode(precedingText));
    // A null correctInput is sent as an empty value. The other text parameters go through encode,
    // which turns null into the text "null".
    sb.append("&correctInput=").append(correctInput == null ? "" : encode(correctInput));
    sb.append("&correctScore=").append(correctScore);
    InputMethodNetUtils.cloudCoreRequestStringCallBack(context,
        Urls.getDictUrl() + "/cloudconvert", sb.toString(), clazz, callBack);
  }

  public static <T> void postCloudLenovoInput(Context context, String input, int requestCounter, Class<T> clazz, NetUtils.OnGetNetDataListener netListener) {
    StringBuilder sb = new StringBuilder();
    sb.append("input=").append(encode(input));
    sb.append("&requestCounter=").append(requestCounter);
    InputMethodNetUtils.cloudCoreRequestStringCallBack(context, Urls.getDictUrl() + "/cloudpredictsingle", sb.toString(), clazz, netListener);
  }

  public static <T> void postCloudThinkFetch(Context context,
      Class<T> clazz, String input, String cands, String predictLever, NetUtils.OnGetNetDataListener callBack, long requestCounter) {
    StringBuilder sb = new StringBuilder();
    sb.append("input=").append(encode(input));
    sb.append("&cands=").append(encode(cands));
    sb.append("&requestCounter=").append(requestCounter);
    sb.append("&predictLever=").append(encode(predictLever));
    InputMethodNetUtils.cloudCoreRequestStringCallBack(context,
        Urls.getDictUrl() + "/cloudpredict", sb.toString(), clazz, callBack);
  }

  private static String encode(String value) {
    // String.valueOf turns a null argument into the four-letter text "null", so a null input never
    // throws here.
    String text = String.valueOf(value);
    try {
      return URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8, so in practice this raw-text fallback is not
      // reached.
      return text;
    }
  }
}
