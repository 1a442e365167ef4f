/*
 * Shows a popup over the keyboard container while voice input runs, and streams speech recognition
 * results from the XFSpeechHelper singleton straight into the editor through the PinyinIME
 * service. Each new result replaces the text committed for the previous one, whose content is kept
 * in baseVoiceStr. The expected call order is setPinService, then voicePanelShow when the gesture
 * starts, voiceWave while the finger moves, and voiceCancel on release. The recognition callbacks,
 * the gesture methods and VoiceTimer all share the flags inReco, isPrepareCancel, gotFinalResult
 * and hasTempResult. Those flags decide whether a release stops, cancels or leaves the recognizer
 * running.
 */
package com.qualavel.client.pinyin.widiget.popwindows;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.LogInputUtil;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.SkbContainer;
import com.qualavel.client.pinyin.SoftKey;
import com.qualavel.client.pinyin.SoftKeyboardView;
import com.qualavel.client.pinyin.WrapperInputConnection;
import com.qualavel.client.pinyin.keyborddimens.GameKeyboardUtil;
import com.qualavel.client.pinyin.widiget.spark.VoiceLineView;
import com.qualavel.client.popwindow.PopWindowsUtils;
import com.sydalix.speech.XFSpeechHelper;

import common.support.base.BaseApp;
import common.support.base.BasePopupWindow;
import common.support.route.ARouterManager;
import common.support.utils.CountUtil;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UIUtils;

import java.util.HashMap;

public class VoicePanelWindow extends BasePopupWindow {

    public static final String TAG = "VoicePanelWindow";
    public final static int TIME_DELAY_SHOW = 0;
    public final static int TIME_DELAY_DISMISS = 100;
    VoicePanelView mVoicePanelView;

    /**
     * True from startRecord until voiceCancel or the timer clears it; a second voicePanelShow
     * while it is set does not start a new recognizer.
     */
    private boolean inReco = false;
    /**
     * Text most recently committed by a recognition callback; its length is what gets removed
     * before the next result, or on a cancelled release.
     */
    private String baseVoiceStr = "";
    /**
     * Set only when onSpeeching delivers non-empty text; stopReco reads it to decide whether the
     * recognizer may be stopped.
     */
    private boolean gotFinalResult = false;
    private boolean hasTempResult = false;
    /**
     * Armed by an upward slide in voiceWave and cleared when the finger moves back; while set,
     * callbacks leave the cancel title in place and release deletes the committed text.
     */
    private boolean isPrepareCancel;
    private boolean voiceShowCancel = false;
    private boolean hasSpeak;

    private View mParent;
    private int[] mParentLocationInWindow = new int[2];
    private int mMeasureSpecMode;
    private Context mContext;

    private PinyinIME mService;

    private VoiceTimer voiceTimer;
    private TextView voiceTv;
    private TextView voiceInfoTv;
    private TextView voiceTitleTv;
    private String voiceInfoBack = "";
    private VoiceLineView voicLine;
    private ImageView microphoneImg;


    public VoicePanelWindow(Context context, View parent, int measureSpecMode) {
        super();
        mParent = parent;
        mContext = context;
        mMeasureSpecMode = measureSpecMode;

        // With INPUT_METHOD_NOT_NEEDED the popup does not interact with the input method, so it
        // can sit on top of the keyboard window.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // 解决点击外部区域popupwindow是否会自动消掉
        setBackgroundDrawable(null);
        // 允许popupwindow超出屏幕范围显示
        setClippingEnabled(false);

        // The panel inflates its layout in its constructor, so the child views can be looked up
        // here once and reused for every show.
        mVoicePanelView = new VoicePanelView(context);
        voiceTv = mVoicePanelView.findViewById(R.id.voiceTv);
        voiceTv.setText("");
        voiceInfoTv = mVoicePanelView.findViewById(R.id.voiceInfoTv);
        voiceInfoTv.setText(R.string.voice_slideup_cancelinput);
        voiceTitleTv = mVoicePanelView.findViewById(R.id.voiceTitleTv);
        voicLine = mVoicePanelView.findViewById(R.id.voicLine);
        microphoneImg = mVoicePanelView.findViewById(R.id.microphoneImg);
        setContentView(mVoicePanelView);

        voiceTimer = new VoiceTimer();
    }

    public void setPinService(InputMethodService service){
        // Throws ClassCastException unless the service is a PinyinIME; it must be set before any
        // recognition callback arrives, because the callbacks dereference mService.
        mService = (PinyinIME)service;
    }

    public void voiceRelease(){
        XFSpeechHelper.getInstance().speechRelease();
    }

    public void voicePanelShow(boolean isFristVoice) {
        // Recording starts before any already-visible panel is dismissed and re-shown, so the new
        // listener is in place before the panel appears.
        voicLine.reset();

        startRecord();
        if(isShowing()){
            dismiss();
        }
        baseVoiceStr = "";
        isPrepareCancel = false;

        int horizontalAdd = UIUtils.dipToPx(38);
        int verticalAdd = UIUtils.dipToPx(40);

        int drawWidth = mParent.getWidth();
        int drawHeight = mParent.getHeight();

        // The popup is inset from the container, 38dp narrower and 40dp shorter; for example, a
        // 1080px container at density 3 gives 1080 - 114 = 966px.
        int popupWidth = drawWidth - horizontalAdd;
        int popupHeight = drawHeight -verticalAdd;

        setWidth(popupWidth);
        setHeight(popupHeight);

        PopWindowsUtils.calculatePopWindowPos(mParent, mVoicePanelView);
        mParent.getLocationInWindow(mParentLocationInWindow);
        int[] skbOffset = new int[2];
        if (mParent instanceof SkbContainer) {

            SoftKeyboardView skbView = ((SkbContainer) mParent).mSkv;
            SoftKey sk =  ((SkbContainer) mParent).mSoftKeyDown;
            int top = sk.mBottom - skbView.getSoftKeyboard().getKeyYMargin();
            skbOffset[1] += top + skbView.getPaddingTop() - getHeight();
            skbOffset[1] += skbView.mOffsetToSkbContainer[1];
        }
        // The x offset (1080 - 966) / 2 = 57 centres the popup on the container;
        // setClippingEnabled(false) lets the y offset push it beyond the screen edge.
        showAsDropDown(mParent, (mParent.getWidth() - popupWidth) / 2, popupHeight - (GameKeyboardUtil.CANDIDATE_HEIGHT / 2), 0);

        HashMap<String, String> data = new HashMap<>();
        data.put("from", "0");
        CountUtil.doShow(BaseApp.getContext(), 9, 123, data);
    }

    private void startRecord() {
        // Returning here also skips initViewStatus, so a repeat call keeps the current title and
        // waveform state.
        if (inReco) {
            return;
        }
        hasSpeak = false;
        inReco = true;
        gotFinalResult = false;
        hasTempResult = false;
        XFSpeechHelper.getInstance().startSpeechRecognizer(mContext, new XFSpeechHelper.SpeechListener() {
            @Override
            public void canSpeech() {
            }

            @Override
            public void onSpeechFinish(String result) {
                if (voiceTitleTv != null) {
                    if (!isPrepareCancel) {
                        voiceTitleTv.setText(R.string.voice_speak_please);
                    }
                }
                if (StringUtils.isEmpty(result)) {
                    return;
                }

                hasTempResult = true;

                // The length of the text committed last time is passed to deleteVoiceText before
                // the new result is committed, so the editor does not accumulate every
                // intermediate result. For example, "你" followed by "你好" removes 1 character, then
                // commits "你好".
                if (!StringUtils.isEmpty(baseVoiceStr)) {
                    if (mService.getWrapperInputConnection() != null) {
                        ((WrapperInputConnection) mService.getWrapperInputConnection()).deleteVoiceText(baseVoiceStr.length(), 0);
                    }
                }

                mService.commitResultText(result);
                baseVoiceStr = "";
                baseVoiceStr += StringUtils.noNull(result);
                // Reports the length of the whole latest result, not just the difference from the
                // previous one.
                mService.mChoiceNotifier.onVoiceCoinProgress(result.length());
                CountUtil.doCount(BaseApp.getContext(), 9, 2250, null);
            }

            @Override
            public void onSpeeching(String sound, boolean isFinish) {
                hasSpeak = true;
                if (!StringUtils.isEmpty(sound)) {
                    hasTempResult = true;
                    // Marks that text has arrived, which lets stopReco stop the recognizer on
                    // release.
                    gotFinalResult = true;
                    if (voiceTitleTv != null) {
                        if (!isPrepareCancel) {
                            voiceTitleTv.setText(R.string.voice_speak_please);
                        }
                        // Text is only committed while voiceTitleTv exists, unlike onSpeechFinish,
                        // which commits regardless.
                        if (!StringUtils.isEmpty(sound)) {
                            if (!StringUtils.isEmpty(baseVoiceStr)) {
                                if (mService.getWrapperInputConnection() != null) {
                                    ((WrapperInputConnection) mService.getWrapperInputConnection()).deleteVoiceText(baseVoiceStr.length(), 0);
                                }
                            }
                            mService.commitResultText(sound);
                            baseVoiceStr = "";
                            baseVoiceStr += StringUtils.noNull(sound);
                            CountUtil.doCount(BaseApp.getContext(), 9, 2250, null);
                        }
                    }
                }
                // Once release has cleared inReco, any further result is logged with the full
                // committed text.
                if (!inReco) {
                    LogInputUtil.INSTANCE.logVoiceInput(baseVoiceStr);
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode, boolean isFinish) {
                if(isShowing()){
                    dismiss();
                }
                // Codes 20001 and 10114 show the network-check toast. Code 20006 opens the
                // permission guide and gets no other toast. Every code other than 20006 and -1
                // also shows the generic error toast, so 20001 and 10114 produce two toasts.
                if (errorCode == 20001 || errorCode == 10114) {
                    ToastUtils.showCustomToast(BaseApp.getContext(),"请检查网络",80);
                } else if (errorCode == 20006) {
                    audioPerMissionApply();
                }
                if (errorCode != 20006 && errorCode != -1)
                    ToastUtils.showCustomToast(mContext,"出错啦，请稍后再试~",80);

            }

            @Override
            public void onVolumeChanged(int volume) {

                // 音量大小
                StringBuilder str = new StringBuilder();
                str.append("VoicePanelWindow接收到的音量数据：")
                        .append(volume).append("  ").append(volume);
                if (voiceTitleTv != null) {
                    // Above volume 20 the title switches to the "working" text, unless a cancel is armed.
                    if (volume > 20 && !isPrepareCancel) {
                        voiceTitleTv.setText(R.string.voice_working);
                    }
                }
                // The waveform gets every volume sample, even while the cancel state has hidden
                // it.
                voicLine.setVolume(volume);
            }

        });
        initViewStatus();
    }

    private void initViewStatus() {
        // Restores the recording look that voiceWave swaps out when a cancel is armed.
        microphoneImg.setVisibility(View.GONE);
        voicLine.setVisibility(View.VISIBLE);
        voiceTitleTv.setText(XFSpeechHelper.getInstance().getSpeechAccentName());
        voiceInfoTv.setText(R.string.voice_slideup_cancelinput);
    }

    private void stopReco(){
        StringBuilder str = new StringBuilder();
        str.append("recordPop.isShowing() ")
           .append(isShowing());
        str = new StringBuilder();
        str.append("gotFinalResult:")
           .append(gotFinalResult);
        str = new StringBuilder();
        str.append("hasSpeak:")
                .append(hasSpeak);
        str = new StringBuilder();
        str.append("hasTempResult：")
                .append(hasTempResult);
        // Continues only if the panel is showing and either a final result was seen or nothing was
        // recognized at all. For example, showing with gotFinalResult false, baseVoiceStr "你好" and
        // hasTempResult true returns here and leaves the recognizer running.
        if ((!(isShowing()) || !gotFinalResult) && (!(isShowing()) || !StringUtils.isEmpty(baseVoiceStr) || hasTempResult)) {
            return;
        }
        //开始统计
        if (StringUtils.isEmpty(baseVoiceStr) && !hasTempResult && !isPrepareCancel&&!gotFinalResult){
            CountUtil.doShow(BaseApp.getContext(), 9, 124);
        }
        XFSpeechHelper.getInstance().speechStop();
        if(isShowing()){
            dismiss();
        }

    }

    public void voiceWave(float dx, float dy) {

        if (!isShowing()) {
            return;
        }
        // Arms cancel only for a mainly vertical move longer than 50. For example, dx=10, dy=-80
        // arms it, while dx=60, dy=-55 does not.
        if ((Math.abs(dy) - Math.abs(dx)) > 0 && Math.abs(dy) > 50) {
            //显示取消内容清空
            voiceShowCancel = true;
            voiceTitleTv.setText(R.string.voice_loosen_cancelinput);
            voiceInfoTv.setText(R.string.voice_inputing);
            isPrepareCancel = true;

            microphoneImg.setVisibility(View.VISIBLE);
            voicLine.setVisibility(View.GONE);
            //进行取消事件曝光统计
            CountUtil.doClick(BaseApp.getContext(), 9, 126);
        } else {
            isPrepareCancel = false;
            voiceInfoTv.setText(R.string.voice_slideup_cancelinput);

            if (voiceShowCancel) {
                voiceShowCancel = false;
                // voiceInfoBack starts empty, so the title is only restored when it holds text.
                if (!StringUtils.isEmpty(voiceInfoBack)){
                    voiceTitleTv.setText(StringUtils.noNull(voiceInfoBack));
                }
            }
            microphoneImg.setVisibility(View.GONE);
            voicLine.setVisibility(View.VISIBLE);
        }

    }

    public void voiceCancel() {
        if (!inReco) {
            if(isShowing()){
                dismiss();
            }
            return;
        }
        // The timer runs after release; its stop branch checks inReco and isShowing, both of which
        // the next lines can clear.
        voiceTimer.startTimer();
        inReco = false;
        // stopReco does nothing unless the panel is showing, so it must run before the dismiss
        // below.
        stopReco();
        if(isShowing()){
            dismiss();
        }

        // A cancelled release discards the session: recognition is cancelled and the committed
        // text is removed from before the cursor using baseVoiceStr's length.
        if (isPrepareCancel) {
            XFSpeechHelper.getInstance().speechCancel();
            StringBuilder str = new StringBuilder();
            str.append(" baseVoiceStr:")
                    .append(baseVoiceStr);
            if (baseVoiceStr != null && baseVoiceStr.length() > 0) {
                str = new StringBuilder();
                str.append(" baseVoiceStr delete:")
                        .append(baseVoiceStr);
                if (mService.getWrapperInputConnection() != null) {
                    mService.getWrapperInputConnection().deleteSurroundingText(baseVoiceStr.length(), 0);
                }

            }

        }
        CountUtil.doClick(BaseApp.getContext(), 9, 126);
    }

    private void audioPerMissionApply() {
        //此处应该进行权限申请了
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_AUDIO_PERMISSION_APPLY", true);
        bundle.putBoolean("is_route_intercept", true);
        // The IME service serves as the context for opening the permission guide activity, with
        // both flags carried in the bundle.
        ARouterManager.gotoPermissionGuideActivity(mService, bundle);
    }
    class VoicePanelView extends LinearLayout {

        public VoicePanelView(Context context) {
            super(context);
            inflateView();
        }

        public VoicePanelView(Context context, AttributeSet attrs) {
            super(context, attrs);
            inflateView();
        }

        private void inflateView() {
            LayoutInflater inflater =  LayoutInflater.from(getContext());
            // Inflating with this as the root attaches the layout to the panel, which is why
            // findViewById works on the panel itself.
            inflater.inflate(R.layout.pop_voice_record, this);
        }

    }


    /**
     * Acts as its own Runnable on a Handler, so posting and removing callbacks targets only this
     * timer.
     */
    class VoiceTimer extends Handler implements Runnable {

        public static final int VOICE_KEYNUM = 5;
        public static final int VOICE_TIMEOUT = 1000;
        private int mResponseTimes = 0;

        public void startTimer() {
            // Posts a single run one second ahead and resets the counter; run never reposts
            // itself.
            postAtTime(this, SystemClock.uptimeMillis() + VOICE_TIMEOUT);
            mResponseTimes = 0;
        }

        public boolean removeTimer() {
            removeCallbacks(this);
            // Reports whether run has already fired since the last startTimer.
            return mResponseTimes != 0;
        }

        @Override
        public void run() {
            mResponseTimes++;
            // The counter has to reach VOICE_KEYNUM (5) before the branch that stops and cancels a
            // still-visible, still-recording session is taken.
            if (mResponseTimes < VOICE_KEYNUM) {
                if (!isShowing()) {
                    removeTimer();
                }
            } else {
                if (isShowing()&&inReco) {
                    inReco = false;
                    stopReco();
                    dismiss();
                    XFSpeechHelper.getInstance().speechCancel();
                }
            }
        }
    }

}
