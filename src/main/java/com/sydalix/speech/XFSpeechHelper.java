/*
 * Wraps a cloud speech recognizer as an app-wide singleton. init loads the accent codes and
 * display names from resources and restores the saved accent; each startSpeechRecognizer call then
 * builds a recognizer, applies dictation settings and starts listening. SDK callbacks flow through
 * mInitListener and mRecognizerListener to the SpeechListener passed to the latest start call.
 * Partial results are kept in mIatResults, keyed by sequence number, so corrected segments can be
 * replaced and the whole text joined again. init must run before starting, since the accent
 * parameter is read from the state it sets.
 */
package com.sydalix.speech;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import common.support.base.BaseApp;
import common.support.utils.SPUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XFSpeechHelper {
    private static final String TAG = "XFSpeechHelper";
    private SpeechRecognizer mIat;
    private static volatile XFSpeechHelper xfSpeechHelper;
    /**
     * Segment text keyed by the result's sn field. LinkedHashMap keeps insertion order, which is
     * the order onResult joins the pieces in, and putting an existing key again keeps its original
     * position.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Only the listener from the most recent start call receives callbacks; earlier ones are
     * dropped.
     */
    private SpeechListener speechListener;
    private String speechAccent;
    private String speechAccentName;
    private String[] speechAccentArray;
    private String[] speechAccentNameArray;
    private static final String KEY_ACCENT = "key_speech_accent";

    /**
     * Double-checked locking: the volatile field makes a thread that sees a non-null instance also
     * see it fully constructed.
     */
    public static XFSpeechHelper getInstance() {
        if (xfSpeechHelper == null) {
            synchronized (XFSpeechHelper.class) {
                if (xfSpeechHelper == null) {
                    xfSpeechHelper = new XFSpeechHelper();
                }
            }
        }
        return xfSpeechHelper;
    }

    public void init(Context context) {
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID,force_login=true");

        // The two arrays are parallel: index i of the name array labels the accent code at index
        // i.
        speechAccentArray = context.getResources().getStringArray(R.array.speech_accent_array);
        speechAccentNameArray = context.getResources().getStringArray(R.array.speech_accent_name_array);

        // Falls back to the first accent code when nothing has been saved yet.
        speechAccent = SPUtils.getString(context, KEY_ACCENT, speechAccentArray[0]);

        // Looks up the display name for the restored code; if the code is not in the array,
        // speechAccentName keeps its previous value, which is null on the first init.
        for (int i = 0; i < speechAccentArray.length; i++) {
            if (speechAccentArray[i].equals(speechAccent)) {
                speechAccentName = speechAccentNameArray[i];
                break;
            }
        }
    }

    public String getSpeechAccent() {
        return speechAccent;
    }

    /**
     * Persists the code and applies it at once to an existing recognizer. The display name is not
     * updated here, so callers set it separately with setSpeechAccentName.
     */
    public void setSpeechAccent(String speechAccent) {
        this.speechAccent = speechAccent;
        SPUtils.putString(BaseApp.getContext(), KEY_ACCENT, speechAccent);

        if (mIat != null) {
            mIat.setParameter("accent", speechAccent);
        }
    }

    public String getSpeechAccentName() {
        return speechAccentName;
    }

    public void setSpeechAccentName(String speechAccentName) {
        this.speechAccentName = speechAccentName;
    }

    public String[] getSpeechAccentArray() {
        return speechAccentArray;
    }

    public String[] getSpeechAccentNameArray() {
        return speechAccentNameArray;
    }

    public void startSpeechRecognizer(Context context, SpeechListener speechListener) {
        this.speechListener = speechListener;
        // Cleared so that segments from the previous session don't prefix the new text.
        mIatResults.clear();
        // A new recognizer is created on every start, and init failures arrive later through
        // mInitListener.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);

        mIat.setParameter("cloud_grammar", null);
        mIat.setParameter("subject", null);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
        mIat.setParameter("dwa", "wpgs");
        //设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", speechAccent);

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "10000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        mIat.startListening(mRecognizerListener);
    }

    /**
     * This method and the cancel and release methods below do nothing until the first start has
     * created mIat.
     */
    public void speechStop() {
        if (mIat != null) {
            mIat.stopListening();
        }
    }

    public void speechCancel() {
        if (mIat != null) {
            mIat.cancel();
        }
    }

    public void speechRelease() {
        if (mIat != null) {
            mIat.destroy();
        }
    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Any nonzero code is a failure. The listener gets -1 as the code and init=true, while
            // the real code goes only to the error report.
            if (code != 0) {
                String message = "语音初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案";
                TrackHelper.reportVoiceError(code,"init error");
                if (speechListener != null) {
                    speechListener.onError("语音初始化失败: " + code, -1,true);
                }
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onError(SpeechError error) {
            error.getPlainDescription(true);
            TrackHelper.reportVoiceError(error.getErrorCode(),error.getErrorDescription());
            // Recognition errors pass the SDK's own code with init=false, so listeners can tell
            // them apart from init failures.
            if (speechListener != null) {
                speechListener.onError(error.getPlainDescription(true),error.getErrorCode(),false);
            }
        }

        @Override
        public void onEndOfSpeech() {
            // End of speech is signalled through onError with the message "speechEnd" and code -1,
            // so listeners must check the message to tell it from a real error.
            if (speechListener != null) {
                speechListener.onError("speechEnd", -1,false);
            }

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String sn = null;
            String text = JsonParser.parseIatResult(results.getResultString());

            // 获取JSON结果中的sn、pgs、rg和ls字段
            String pgs = null;
            String rg = null;
            // If the string is not valid JSON, sn stays null and pgs stays null, so no replacement
            // happens and isLast keeps the value the SDK passed in.
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // 获取sn字段，确认当前结果的顺序
                sn = resultJson.optString("sn");
                // 获取pgs字段，提供返回结果的更新顺序方式
                pgs = resultJson.optString("pgs");
                // 获取rg字段，表示替换的范围，用于标记替换的段落
                rg = resultJson.optString("rg");
                // 获取ls字段，标志是否为最后一个结果
                isLast = resultJson.optBoolean("ls");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 如果pgs为"rpl"，则表示需要替换rg范围的段落
            if (pgs != null && pgs.equals("rpl")) {
                // 解析rg字段，获取需要从之前结果中删除的顺序范围
                String[] rgArray = rg.replace("[", "").replace("]", "").split(",");
                // Example: rg "[2,3]" becomes ["2","3"], so keys "2" and "3" are removed before
                // this result's sn is stored, and one new segment replaces two earlier ones.
                int start = Integer.parseInt(rgArray[0]);
                int end = Integer.parseInt(rgArray[1]);
                // 删除mIatResults中的旧结果
                for (int i = start; i <= end; i++) {
                    mIatResults.remove(String.valueOf(i));
                }
            }
            // 将新的结果存入mIatResults
            mIatResults.put(sn, text);

            // 拼接mIatResults中的全部结果
            StringBuffer resultBuffer = new StringBuffer();
            // Joined in map order: {"1":"good ","2":"morning"} gives "good morning".
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            if (speechListener != null) {
                // The last result goes to onSpeechFinish with the full text. Earlier ones go to
                // onSpeeching, whose flag is therefore always false.
                if (isLast) {
                    speechListener.onSpeechFinish(resultBuffer.toString());
                } else {
                    speechListener.onSpeeching(resultBuffer.toString(), isLast);
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (speechListener != null) {
                // Scaled by five before it reaches the listener: an SDK volume of 6 arrives as 30.
                speechListener.onVolumeChanged(volume*5);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 获取与云端的会话id
            if (20001 == eventType) {
                obj.getString("session_id");
            }
        }
    };

    /**
     * The callbacks this class fires are: onError for init failures, recognition errors and end of
     * speech; onSpeeching and onSpeechFinish with the whole joined text so far; and
     * onVolumeChanged with the scaled volume.
     */
    public interface SpeechListener {

        public void canSpeech();

        public void onSpeechFinish(String result);

        public void onSpeeching(String result, boolean finish);

        public void onError(String errorMsg, int errorCode, boolean init);

        public void onVolumeChanged(int volume);
    }
}
