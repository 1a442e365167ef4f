/*
 * Drives a recording session on screen. initAudioRecord registers this view as the audio callback
 * with MediaAudioManger, and startRecord begins capture, resets the wave view and starts two
 * timers. One timer pushes the latest volumeRate from audioWaveRate into the AudioRecordView every
 * 100 ms; the other counts seconds into the VoiceRecordWidget title. When pcmToWavSuccess delivers
 * a file, the voice change runs on a pool thread with the type from setVoiceType, and the result
 * is posted to the VoiceChangeStateListener on the main thread.
 */
package com.qualavel.client.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.voice.tool.IAudioCallback;

import common.support.utils.pools.ThreadPoolProxyFactory;
import common.support.widget.record.AudioRecordView;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecordTemplateView extends RelativeLayout implements IAudioCallback {

    private View mRootView;
    private VoiceRecordWidget _voiceRecordView;

    private ImageView ivRecordDiver;
    private ImageView ivRecordHDiver;

    /**
     * Seconds counted by durationTimer. It is written on the timer thread, read on the main thread
     * and reset to 0 in forceStop.
     */
    private int duration = 0;
    private TextView tvTis;

    private AudioRecordView audioRecordView;
    /**
     * Interval of the amplitude timer: 100 ms gives ten wave updates per second.
     */
    private long AMPLITUDE_UPDATE_MS = 100L;
    private Timer timer, durationTimer;
    /**
     * Latest level from audioWaveRate, sampled by the amplitude timer.
     */
    int volumeRate;
    MediaAudioManger mediaAudioManger;
    int _voiceType;
    VoiceChangeStateListener _voiceChangeState;

    public VoiceRecordTemplateView(Context context) {
        super(context);
        initView();
    }

    public VoiceRecordTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceRecordTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mRootView = View.inflate(getContext(), R.layout.voice_record_template_view, this);
        audioRecordView = mRootView.findViewById(R.id.audioRecordView);
        ivRecordDiver = mRootView.findViewById(R.id.ivRecordDiver);
        ivRecordHDiver = mRootView.findViewById(R.id.ivRecordHDiver);
        tvTis = mRootView.findViewById(R.id.tvTis);
    }

    public void setVoiceChangeStateListener(VoiceChangeStateListener voiceChangeState) {
        _voiceChangeState = voiceChangeState;
    }

    /**
     * startRecord dereferences mediaAudioManger, so this must be called first; stopAudioXRecord
     * returns early if it never was.
     */
    public void initAudioRecord() {
        mediaAudioManger = MediaAudioManger.getMediaAudioManger();
        mediaAudioManger.initAudioXRecord(this);
    }

    public void startRecord(VoiceRecordWidget v) {
        // Stored first because the duration timer and forceStop both use this widget.
        _voiceRecordView = v;
        mediaAudioManger.startAudioXRecord();
        if (audioRecordView != null) {
            audioRecordView.recreate();
        }
        _voiceRecordView.startRecord();
        startDurationUpdate();
        startAmplitudeUpdates();
    }

    private void startAmplitudeUpdates() {
        // Cancels any earlier timer, so repeated starts never leave two timers updating the wave.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        // The first update runs at once, then one every AMPLITUDE_UPDATE_MS. The update is posted
        // to the main looper because Timer threads are not the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        audioRecordView.update(volumeRate);
                    }
                });
            }
        }, 0, AMPLITUDE_UPDATE_MS);
    }

    private void startDurationUpdate() {
        if (null != durationTimer) {
            durationTimer.cancel();
        }
        durationTimer = new Timer();
        // First tick after one second, then one each second: after 65 ticks the title reads 01:05.
        // duration counts on from its current value, so it restarts at 0 only after forceStop.
        durationTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                duration++;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        _voiceRecordView.setRecordTitle(duration);
                    }
                });
            }
        }, 1000, 1000);
    }

    public void forceStop() {
        // Exceptions are swallowed, so a failure in an earlier step skips the rest;
        // _voiceRecordView is set only by startRecord.
        try {
            _voiceRecordView.stopRecord();
            mediaAudioManger.resetAudioXRecordStatus();
            duration = 0;
            if (null != durationTimer) {
                durationTimer.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            if (audioRecordView != null) {
                audioRecordView.recreate();
            }
        } catch (Exception ex) {

        }
    }

    public void stopAudioXRecord() {
        try {
            if (null == mediaAudioManger) {
                return;
            }
            // Resets the recorder status before forceStop, and releases the record media last,
            // after the timers are cancelled.
            mediaAudioManger.resetAudioXRecordStatus();
            forceStop();
            mediaAudioManger.destroyAudioRecordMedia();
        } catch (Exception ignored) {
        }
    }

    public void showVoiceProcessingUI() {
        ivRecordDiver.setVisibility(GONE);
        ivRecordHDiver.setVisibility(GONE);
        tvTis.setText("声音处理中...");
        // Adds CENTER_IN_PARENT to the wave view's existing params. The rule is never removed
        // here, so the view stays centered afterwards.
        RelativeLayout.LayoutParams lp = (LayoutParams) audioRecordView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        audioRecordView.setLayoutParams(lp);
    }

    public void setVoiceType(int type) {
        _voiceType = type;
    }

    /**
     * A failed conversion is ignored: no voice change runs and the listener is not called.
     */
    @Override
    public void pcmToWavFailed() {

    }

    @Override
    public void pcmToWavSuccess(String fPath) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Uses _voiceType as it is at this moment. The listener is checked only when the
                // change finishes, and if it is null the result is dropped.
                mediaAudioManger.handleVoiceChange(_voiceType, fPath, (filePath, voiceType) -> {
                    if (null != _voiceChangeState) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                _voiceChangeState.onVoiceChange(filePath, voiceType);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void audioWaveRate(int volumeRate) {
        this.volumeRate = volumeRate;
    }
}
