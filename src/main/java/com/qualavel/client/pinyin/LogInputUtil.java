package com.qualavel.client.pinyin;

import android.content.Context;
import android.inputmethodservice.InputMethodService;

import java.util.HashMap;

import common.support.utils.CountUtil;

/**
 * The input log of one keyboard session: typed keys, chosen candidates, control keys, handwriting
 * and voice input are written in order between logStart and logEnd, which reports the session
 * (page 9, event 1100) and starts an empty log. A session also ends when the field is emptied
 * (checkAndLogEnd).
 */
public final class LogInputUtil {
    public static final LogInputUtil INSTANCE = new LogInputUtil();
    private static final int MAX_LOG = 4000;

    private final StringBuilder log = new StringBuilder();
    private int count;
    private long startTime;

    private LogInputUtil() {
    }

    public void logStart(Context context) {
        resetLog(context);
        startTime = System.currentTimeMillis();
    }

    public void resetLog(Context context) {
        log.setLength(0);
        count = 0;
    }

    public void logEnd(Context context) {
        if (count > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("count", String.valueOf(count));
            map.put("time", String.valueOf(System.currentTimeMillis() - startTime));
            map.put("log", log.toString());
            CountUtil.doCount(context, 9, 1100, map);
        }
        logStart(context);
    }

    /** The field went empty (nothing composing, selection back at 0): the session ends there. */
    public void checkAndLogEnd(InputMethodService ime, int oldSelStart, int oldSelEnd, boolean hadCandidates) {
        if (oldSelStart == 0 && oldSelEnd == 0 && !hadCandidates && count > 0) {
            logEnd(ime);
        }
    }

    public void logInput(SoftKey key, int ch, String x, String y) {
        add("k", String.valueOf((char) ch));
    }

    public void logInputTxt(SoftKey key, char ch, String x, String y) {
        add("t", String.valueOf(ch));
    }

    public void logChoose(String text, int position, int type, String composing, String candidates) {
        add("c", text + "@" + position);
    }

    public void logCtrl(CtrlLogAction action) {
        add("x", action.name());
    }

    public void logDeleteCtrl(CtrlLogAction action, String text) {
        add("d", action.name() + (text == null ? "" : ":" + text));
    }

    public void logHWChoose(String text, int position, String candidates) {
        add("hc", text + "@" + position);
    }

    public void logHWInput(short[] track, int length, int width, int height) {
        add("hw", length / 2 + "/" + width + "x" + height);
    }

    public void logSyllable(char syllable) {
        add("s", String.valueOf(syllable));
    }

    public void logVoiceInput(String text) {
        add("v", text);
    }

    private void add(String kind, String text) {
        count++;
        if (log.length() < MAX_LOG) {
            log.append(kind).append(':').append(text).append(';');
        }
    }
}
