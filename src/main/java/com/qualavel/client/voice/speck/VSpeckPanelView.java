/*
 * Runs speech-to-text inside the keyboard and writes the recognised text straight into the editor.
 * startRecord opens a recognizer session whose listener replaces the text it last committed with
 * each newer result, tracked in baseVoiceStr. stopReco ends the session and clears inReco so
 * startRecord can run again. The accent button stops recognition while SpeechAccentDialog is open
 * and restarts it when the dialog closes, and the finish button reports to IVoiceSpeckFinish.
 * Editor access goes through the PinyinIME taken from the context.
 */
package com.qualavel.client.voice.speck;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.LogInputUtil;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.WrapperInputConnection;
import com.qualavel.client.pinyin.utils.DrawableUtil;
import com.qualavel.client.pinyin.widiget.spark.VoiceLineView;
import com.sydalix.speech.XFSpeechHelper;

import common.support.base.BaseApp;
import common.support.route.ARouterManager;
import common.support.utils.CountUtil;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;

import java.util.HashMap;

import skin.support.content.res.SkinCompatResources;

/**
 * 语音转写面板
 */

public class VSpeckPanelView extends RelativeLayout {

    private View mRootView;
    private TextView tvVoiceLangue;
    private TextView tvFinish;
    /**
     * Set only when the view's context is PinyinIME; the click and recognition handlers use it
     * directly.
     */
    private PinyinIME pinyinIME = null;
    private static final String TAG = "VoiceBarWindow";
    /**
     * True between startRecord and stopReco; it blocks a second session and decides whether
     * partial results are written.
     */
    private boolean inReco = false;
    private VoiceLineView voiceLineView;
    private TextView voiceTitleTv;
    /**
     * Text this session last committed to the editor; its length is how many characters are
     * deleted before the next result is committed.
     */
    private String baseVoiceStr = "";

    private RelativeLayout relayVoiceChose;

    /**
     * These three flags are reset by each startRecord and set by the listener as results arrive.
     */
    private boolean gotFinalResult = false;
    private boolean hasSpeak;
    private boolean hasTempResult = false;


    public VSpeckPanelView(Context context) {
        super(context);
        initSpeckView();
    }

    public VSpeckPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpeckView();
    }

    public VSpeckPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpeckView();
    }

    private IVoiceSpeckFinish voiceSpeckFinish;

    public void setVoiceSpeckFinish(IVoiceSpeckFinish voiceSpeckFinish) {
        this.voiceSpeckFinish = voiceSpeckFinish;
    }

    private void initSpeckView() {
        if (getContext() instanceof PinyinIME) {
            pinyinIME = (PinyinIME) getContext();
        }
        mRootView = View.inflate(getContext(), R.layout.v_speck_panel_view, this);
        voiceTitleTv = mRootView.findViewById(R.id.voiceTitleTv);
        tvVoiceLangue = mRootView.findViewById(R.id.tvVoiceLangue);
        relayVoiceChose = mRootView.findViewById(R.id.relayVoiceChose);
        voiceLineView = mRootView.findViewById(R.id.voice_view);
        relayVoiceChose.setBackground(DrawableUtil.getShapeDrawable(SkinCompatResources.getColor(getContext(), R.color.sk_voice_langue_stroke_bg_color), SkinCompatResources.getColor(getContext(), R.color.sk_voice_langue_bg_color), 1, 23));
        tvFinish = mRootView.findViewById(R.id.tvFinish);
        voiceTitleTv.setVisibility(GONE);
        tvFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceSpeckFinish != null) {
                    voiceSpeckFinish.onSpeckOver();
                }
                CountUtil.doClick(9, 1566);

            }
        });

        // The label shows the stored accent name, read here and again after the accent dialog
        // closes.
        tvVoiceLangue.setText(XFSpeechHelper.getInstance().getSpeechAccentName());
        relayVoiceChose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog attaches to the keyboard container's root view. Recognition is
                // stopped after show so that inReco is false when the dismiss listener calls
                // startRecord; otherwise startRecord would return at once.
                SpeechAccentDialog advertPop = new SpeechAccentDialog(pinyinIME, pinyinIME.mSkbContainer.getRootView());
                advertPop.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        tvVoiceLangue.setText(XFSpeechHelper.getInstance().getSpeechAccentName());
                        startRecord();
                    }
                });
                advertPop.show();
                stopReco();
                CountUtil.doShow(9, 1564);
            }
        });
    }

    public void show() {
        // Clears the volume line before the new session starts.
        voiceLineView.reset();
        voiceTitleTv.setText(R.string.voice_speak_please);
        startRecord();
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "1");
        CountUtil.doShow(BaseApp.getContext(), 9, 123, params);
    }

    /**
     * 开始语音识别
     */
    public void startRecord() {
        // Ignored while a session is running, so repeated show or dismiss calls never open two
        // recognizers.
        if (inReco) {
            return;
        }
        // A fresh session has committed nothing yet, so its first result is inserted without
        // deleting anything.
        baseVoiceStr = "";
        hasSpeak = false;
        inReco = true;
        gotFinalResult = false;
        hasTempResult = false;

        XFSpeechHelper.getInstance().startSpeechRecognizer(pinyinIME, new XFSpeechHelper.SpeechListener() {
            @Override
            public void canSpeech() {
                voiceTitleTv.setText(R.string.voice_speak_please);
            }

            @Override
            public void onSpeechFinish(String result) {
                voiceTitleTv.setText(R.string.voice_speak_please);
                // Example: after a partial "你好" was committed, baseVoiceStr has length 2; a
                // finished "你好吗" deletes those 2 characters, commits "你好吗" and leaves baseVoiceStr
                // at length 3.
                if (!StringUtils.isEmpty(result)) {
                    hasTempResult = true;
                    voiceTitleTv.setText(R.string.voice_working);
                    if (!StringUtils.isEmpty(baseVoiceStr)) {
                        if (pinyinIME.getWrapperInputConnection() != null) {
                            ((WrapperInputConnection) pinyinIME.getWrapperInputConnection()).deleteVoiceText(baseVoiceStr.length(), 0);
                        }
                    }
                    pinyinIME.commitResultText(result);
                    baseVoiceStr = "";
                    baseVoiceStr += StringUtils.noNull(result);
                    // Progress is reported with the length of the whole result, not just the newly
                    // added characters.
                    pinyinIME.mChoiceNotifier.onVoiceCoinProgress(result.length());
                    CountUtil.doCount(BaseApp.getContext(), 9, 2250, null);
                }
            }

            @Override
            public void onSpeeching(String result, boolean isFinal) {
                // Set on every callback, even one with an empty result.
                hasSpeak = true;
                if (!StringUtils.isEmpty(result)) {
                    hasTempResult = true;
                    gotFinalResult = true;
                    voiceTitleTv.setText(R.string.voice_speak_please);
                    if (!StringUtils.isEmpty(result)) {
                        // Only non-final results during an active session are written here; final
                        // results are not committed in this callback.
                        if (!isFinal && inReco) {//实时回调
                            if (!StringUtils.isEmpty(baseVoiceStr)) {
                                if (pinyinIME.getWrapperInputConnection() != null) {
                                    ((WrapperInputConnection) pinyinIME.getWrapperInputConnection()).deleteVoiceText(baseVoiceStr.length(), 0);
                                }
                            }
                            pinyinIME.commitResultText(result);
                            baseVoiceStr = "";
                            baseVoiceStr += StringUtils.noNull(result);
                            CountUtil.doCount(BaseApp.getContext(), 9, 2250, null);
                        }
                    }
                }
                // A callback that arrives after stopReco logs whatever text the session last
                // committed.
                if (!inReco) {
                    LogInputUtil.INSTANCE.logVoiceInput(baseVoiceStr);
                }
            }

            @Override
            public void onVolumeChanged(int volume) {
                voiceLineView.setVolume(volume);
                if (voiceTitleTv != null) {
                    // Volumes above 20 switch the title to the working message.
                    if (volume > 20) {
                        voiceTitleTv.setText(R.string.voice_working);
                    }
                }
            }

            @Override
            public void onError(String message, int errorCode, boolean needToRestart) {
                // Codes 10114 and 20001 get the network toast; 20006 opens the permission guide
                // instead.
                if (errorCode == 10114 || errorCode == 20001) {
                    ToastUtils.showCustomToast(BaseApp.getContext(), "请检查网络", Gravity.BOTTOM);
                } else if (errorCode == 20006) {
                    audioPerMissionApply();
                }

                //出错时提示
                if (errorCode != 20006 && errorCode != -1) {
                    ToastUtils.showCustomToast(getContext(), "出错啦，请稍后再试~", Gravity.BOTTOM);
                }

            }
        });

    }

    /**
     * 停止语音识别
     */
    public void stopReco() {
        XFSpeechHelper.getInstance().speechStop();
        // Clearing inReco is what lets the next startRecord proceed and stops late partial results
        // from being written.
        inReco = false;
    }

    /**
     * 权限申请
     */
    private void audioPerMissionApply() {
        // Both flags are passed to the permission guide screen opened through the router.
        Bundle bundleObject = new Bundle();
        bundleObject.putBoolean("IS_AUDIO_PERMISSION_APPLY", true);
        bundleObject.putBoolean("is_route_intercept", true);
        ARouterManager.gotoPermissionGuideActivity(pinyinIME, bundleObject);

    }
}
