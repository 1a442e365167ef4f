/*
 * Tears down X5 and platform WebViews with the same sequence of steps, and reads total device
 * memory from /proc/meminfo as a rounded-up gigabyte string. Both teardown methods act only on the
 * main thread and return silently anywhere else.
 */
package common.support.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.FileReader;

public final class MemoryUtil {

    /**
     * 清除webview
     */
    public static void clearWebView(WebView wv) {

        if (wv == null) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        // resumeTimers is process-wide, so it affects every WebView, not only this one.
        wv.resumeTimers();
        wv.loadUrl("about:blank");
        wv.stopLoading();

        // removeCallbacksAndMessages(null) clears everything pending on that handler, which for an
        // attached view belongs to its window rather than to the WebView alone.
        Handler handler = wv.getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        wv.removeAllViews();
        // The view is detached from its parent first, because destroy is meant to be called once
        // the WebView is out of the view hierarchy.
        ViewGroup vg = (ViewGroup) wv.getParent();
        if (vg != null) {
            vg.removeView(wv);
        }

        wv.setWebChromeClient(null);
        wv.setWebViewClient(null);
        wv.setTag(null);
        wv.clearHistory();

        wv.destroy();
    }


    public static void clearLoadWebView(android.webkit.WebView wv) {

        if (wv == null) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        wv.resumeTimers();
        wv.loadUrl("about:blank");
        wv.stopLoading();

        Handler handler = wv.getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        wv.removeAllViews();
        ViewGroup vg = (ViewGroup) wv.getParent();
        if (vg != null) {
            vg.removeView(wv);
        }

        wv.setWebChromeClient(null);
        wv.setWebViewClient(null);
        wv.setTag(null);
        wv.clearHistory();

        wv.destroy();
    }

    /*
     * 得到手机实际内存
     */
    public static String getTotalMemory() {
        int ret = 0;

        // 系统内存信息文件
        String file = "/proc/meminfo";
        String memInfo;
        String[] strs;

        try {
            FileReader fr = new FileReader(file);

            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);

            // The first line is the MemTotal line in kB, and splitting on whitespace puts the
            // number at index 1. For 3915388 kB, 3915388 / 1048576 ≈ 3.73, which ceil turns into
            // "4G"; any error returns "0G".
            memInfo = localBufferedReader.readLine(); // meminfo的第一行

            strs = memInfo.split("\\s+");

            memInfo = strs[1];

            localBufferedReader.close();
            if (memInfo != null) {
                ret = (int) Math.ceil(new Float(Float.valueOf(memInfo) / (1024 * 1024)).doubleValue());
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return ret + "G";
    }

}
