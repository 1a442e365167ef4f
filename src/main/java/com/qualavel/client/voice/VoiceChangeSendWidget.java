/*
 * Shows a recorded, voice-changed clip for playback and sending. It plays the clip through the
 * MediaAudioManger it obtains at init, and passes itself to createPlayMedia as the
 * VoicePlayListener; those callbacks drive the speaker animation and the duration label.
 * handleVoiceForChangeTemplate converts the recorded file on a pool thread and plays the result
 * back on the main thread. The send button hands off to the VoiceWindowManager guide popup, and
 * retry releases the clip and returns control to the registered RetryRecordAction.
 */
package com.qualavel.client.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.support.utils.pools.ThreadPoolProxyFactory;
import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.voice.vchange.VChangePanelView;

import common.support.base.BaseApp;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VoiceChangeSendWidget extends RelativeLayout implements VoicePlayListener {

    /**
     * Obtained once in initView. Every play, clear and destroy in this class goes through it, so
     * its play state decides whether a tap replays.
     */
    MediaAudioManger _mediaManager;

    private LinearLayout layVoiceP;
    TextView tvSendVoice;
    private View mRootView;
    private TextView tvRecordTimes, tvRetryRecord;
    ImageView ivVoiceBaLa;
    private NetImageView ivVoiceHead;
    private AnimationDrawable voiceAnimation = null;
    /**
     * Set by addOnRetryListener. While it is null, the retry button does nothing at all, not even
     * hide this view.
     */
    private RetryRecordAction _retryAction;

    public VoiceChangeSendWidget(Context context) {
        super(context);
        initView();
    }

    public VoiceChangeSendWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceChangeSendWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so the listeners below are attached however the view is
     * created.
     */
    private void initView() {
        _mediaManager = MediaAudioManger.getMediaAudioManger();
        mRootView = View.inflate(getContext(), R.layout.voice_send_widget, this);
        layVoiceP = mRootView.findViewById(R.id.layVoiceP);
        ivVoiceBaLa = mRootView.findViewById(R.id.ivVoiceBaLa);
        ivVoiceHead = mRootView.findViewById(R.id.ivVoiceHead);
        tvRecordTimes = mRootView.findViewById(R.id.tvRecordTimes);
        tvSendVoice = mRootView.findViewById(R.id.tvSendVoice);

        tvRetryRecord = mRootView.findViewById(R.id.tvRetryRecord);
        // Any exception in this handler is swallowed and the remaining steps are skipped,
        // including a failed cast of the context to PinyinIME, so the click can silently do
        // nothing.
        tvSendVoice.setOnClickListener(view -> {
            try {
                InputServiceHelper.isInQQ(((PinyinIME) getContext()).getCurrentInputEditorInfo());
                VoiceWindowManager voiceChangeManagerWindow = VoiceWindowManager.getVoiceChangeManagerWindow();

                // The panel can be null, so the status is set to voice_send only when it exists;
                // the guide popup is shown either way.
                VChangePanelView changePanelView = voiceChangeManagerWindow.getVoiceChangeWindow().getChangePanelView();
                if (null != changePanelView) {
                    changePanelView.setVoiceCurrentStatus(VoiceStatus.voice_send);
                }
                // The popup height is the window height plus the gold area height from
                // Environment.
                voiceChangeManagerWindow.showSendGuidePopWindow(getContext(), voiceChangeManagerWindow.getParentView(), voiceChangeManagerWindow.getWindowWidth(), voiceChangeManagerWindow.getWindowHeight() + Environment.getInstance().getGoldAreaHeight());

                // Reports the click with the current template id and a VoiceChat value of 1.
                Map<String, String> map = new HashMap<>();
                map.put("VoiceId", String.valueOf(VoiceWindowManager.getVoiceChangeManagerWindow().getVoiceTemplateId()));
                map.put("VoiceChat", "1");
                CountUtil.doClick(33, 1559, map);
            } catch (Exception ignored) {

            }
        });
        layVoiceP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Replays only from STATE_IDLE. Taps while preparing, playing or paused start
                    // nothing, but they are still reported below.
                    if (_mediaManager.getPlayState() == VoicePlayStatus.STATE_IDLE) {
                        // 再次播放之前判断是否存在这个文件，不存在wav源文件时提示
                        if (_mediaManager.isExistsFile()) {
                            // Registers this widget as the listener before playRecord so that
                            // onStartPlay and onGetAudioDuration reach it.
                            _mediaManager.createPlayMedia(VoiceChangeSendWidget.this);
                            _mediaManager.playRecord();
                        } else {
                            ToastUtils.showSafeToast(BaseApp.getContext(),"音频文件可能被损坏或者不存在");
                        }
                    }
                    Map<String,String> map = new HashMap<>(2);
                    map.put("VoiceId",String.valueOf(VoiceWindowManager.getVoiceChangeManagerWindow()
                            .getVoiceTemplateId()));
                    CountUtil.doClick(33, 1557,map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvRetryRecord.setOnClickListener(view -> {
            if (null != _retryAction) {
                // Hides this view, then clears the file and releases the player before the
                // listener runs, so the listener runs with the old clip already removed.
                setVisibility(View.GONE);
                _mediaManager.clearVoiceFile();
                _mediaManager.destroyPlayMedia();
                _retryAction.onRetryAction();
            }
        });
    }

    public void addOnRetryListener(RetryRecordAction r) {
        _retryAction = r;
    }

    /**
     * Plays the current clip again and re-registers this widget as the play listener. Unlike the
     * layVoiceP tap, it checks neither the play state nor whether the file exists.
     */
    public void updateVoiceInfo() {
        _mediaManager.createPlayMedia(this);
        _mediaManager.playRecord();
    }

    public void updateIVHead(String url) {
        if (null != ivVoiceHead) {
            ivVoiceHead.display(url);
        }
    }

    // 开始处理变声处理
    public void handleVoiceForChangeTemplate(final int voiceType, String url) {
        // Without an input file it only shows a toast and returns, leaving the views as they were.
        File file = _mediaManager.getInputFilePath();
        if (null == file) {
            ToastUtils.showSafeToast(BaseApp.getContext(),"原始录音文件可能已经被损坏，请重新录制");
            return;
        }
        // Hides the speaker and disables sending while converting; the processing text stays until
        // onGetAudioDuration replaces it.
        ivVoiceBaLa.setVisibility(View.GONE);
        tvRecordTimes.setText("声音正在处理中...");
        tvSendVoice.setEnabled(false);
        updateIVHead(url);
        // 开始处理
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Conversion runs on a pool thread, and the completion callback may arrive off the
                // main thread. The UI work is therefore posted to the main looper before send is
                // re-enabled and the converted clip plays.
                _mediaManager.handleVoiceChange(voiceType, file.getPath(), (fPath, fType) -> new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        tvSendVoice.setEnabled(true);
                        ivVoiceBaLa.setVisibility(View.VISIBLE);
                        _mediaManager.createPlayMedia(VoiceChangeSendWidget.this);
                        _mediaManager.playRecord();
                    }
                }));
            }
        });
    }

    /**
     * The cast requires voice_to_icon to be an animation drawable. The animation reference is kept
     * so that stopVoiceToIconAnimation can stop it.
     */
    private void showVoiceToIconAnimation() {
        ivVoiceBaLa.setImageResource(R.drawable.voice_to_icon);
        voiceAnimation = (AnimationDrawable) ivVoiceBaLa.getDrawable();
        voiceAnimation.start();
    }

    /**
     * Does nothing until an animation has started once. voiceAnimation is never cleared, so later
     * calls still stop it and restore the static speaker icon.
     */
    private void stopVoiceToIconAnimation() {
        if (null != voiceAnimation) {
            voiceAnimation.stop();
            ivVoiceBaLa.setImageResource(R.mipmap.ic_voice_laba);
        }
    }

    @Override
    public void onStartPlay() {
        showVoiceToIconAnimation();
    }

    @Override
    public void onPlayComplete() {
        stopVoiceToIconAnimation();
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onGetAudioDuration(int duration) {
        // Shows the duration as given, followed by a double-prime mark, with no unit conversion.
        tvRecordTimes.setText(duration + "″");
    }

    /**
     * Releases the manager's player without touching the recorded file, unlike the retry handler,
     * which also clears it.
     */
    public void destroyMediaPlayer() {
        _mediaManager.destroyPlayMedia();
    }
}
