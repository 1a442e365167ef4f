/*
 * Shows an animated wave while a voice is being processed. initView inflates the layout and
 * configures the VoiceWaveView once. showProcessPanel makes the panel visible and starts the wave.
 * stopWave stops the wave, runs the same configuration again and hides the panel.
 */
package com.qualavel.client.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brinotia.inputmethod.R;

public class VoiceProcessTemplate extends RelativeLayout {

    private View mRootView;
    private VoiceWaveView voiceProcessWave;

    public VoiceProcessTemplate(Context context) {
        super(context);
        initView();
    }

    public VoiceProcessTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceProcessTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mRootView = View.inflate(getContext(), R.layout.voice_change_process_view, this);
        voiceProcessWave = mRootView.findViewById(R.id.voiceProcessWave);
        initWaveData();
    }

    /**
     * Sets a duration of 150 and a symmetric shape: ten flat header bars and ten flat footer bars
     * of 8 around 27 body bars.
     */
    private void initWaveData() {
        voiceProcessWave.setDuration(150);
        voiceProcessWave.addHeader(8);
        voiceProcessWave.addHeader(8);
        voiceProcessWave.addHeader(8);
        voiceProcessWave.addHeader(8);
        voiceProcessWave.addHeader(8);
        voiceProcessWave.addHeader(8);
        voiceProcessWave.addHeader(8);
        voiceProcessWave.addHeader(8);
        voiceProcessWave.addHeader(8);
        voiceProcessWave.addHeader(8);
        // The body climbs from 8 to 44 in steps of 6 and falls back to 8. It then climbs again,
        // with a short dip from 44 to 38 and back at its second peak, before falling to 8.
        voiceProcessWave.addBody(8);
        voiceProcessWave.addBody(14);
        voiceProcessWave.addBody(20);
        voiceProcessWave.addBody(26);
        voiceProcessWave.addBody(32);
        voiceProcessWave.addBody(38);
        voiceProcessWave.addBody(44);
        voiceProcessWave.addBody(38);
        voiceProcessWave.addBody(32);
        voiceProcessWave.addBody(26);
        voiceProcessWave.addBody(20);
        voiceProcessWave.addBody(14);
        voiceProcessWave.addBody(8);

        voiceProcessWave.addBody(14);
        voiceProcessWave.addBody(20);
        voiceProcessWave.addBody(26);
        voiceProcessWave.addBody(32);
        voiceProcessWave.addBody(38);
        voiceProcessWave.addBody(44);
        voiceProcessWave.addBody(38);
        voiceProcessWave.addBody(44);
        voiceProcessWave.addBody(38);
        voiceProcessWave.addBody(32);
        voiceProcessWave.addBody(26);
        voiceProcessWave.addBody(20);
        voiceProcessWave.addBody(14);
        voiceProcessWave.addBody(8);
        voiceProcessWave.addFooter(8);
        voiceProcessWave.addFooter(8);
        voiceProcessWave.addFooter(8);
        voiceProcessWave.addFooter(8);
        voiceProcessWave.addFooter(8);
        voiceProcessWave.addFooter(8);
        voiceProcessWave.addFooter(8);
        voiceProcessWave.addFooter(8);
        voiceProcessWave.addFooter(8);
        voiceProcessWave.addFooter(8);
    }

    public void showProcessPanel() {
        setVisibility(VISIBLE);
        voiceProcessWave.start();
    }

    /**
     * Calls initWaveData after stopping so the wave is configured again before the next
     * showProcessPanel; how repeated add calls combine with earlier bars is up to VoiceWaveView.
     */
    public void stopWave() {
        voiceProcessWave.stop();
        initWaveData();
        setVisibility(GONE);
    }
}
