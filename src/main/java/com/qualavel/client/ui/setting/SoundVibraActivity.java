/*
 * Lets the user turn key sound and key vibration on or off and set their strength.
 * setSoundVibrationStatus loads both flags and levels from Settings into the toggles and seek
 * bars. Toggling hides or shows the matching level panel and spacer, and releasing a seek bar
 * passes the new level straight to SoundVibratiManger. Nothing is written to Settings until
 * onPause, which saves both flags and the levels read back from SoundVibratiManger, then notifies
 * the optional OnKeySoundVibrationListener.
 */
package com.qualavel.client.ui.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Settings;
import com.qualavel.client.pinyin.widiget.popwindows.KeySoundPanelWindow;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.helper.SoundVibratiManger;
import common.support.utils.CountUtil;
import common.support.widget.AppToggleButton;

import skin.support.content.res.SkinCompatResources;

/**
 * 按键反馈 页面
 */
public class SoundVibraActivity extends BaseActivity {
    private LinearLayout llyVibration, llySound;
    private View spaceV, spaceS;
    private AppToggleButton toggleVibration, toggleSound;
    private SeekBar seekBarVibration, seekBarSound;
    /**
     * Current on/off flags: loaded from Settings, changed by the toggles, and written back in
     * onPause.
     */
    private boolean isOpenV, isOpenS;
    private SoundVibratiManger soundVibratiManger;
    /**
     * Set by a caller through setOnKeySoundVibrationListener and called only from onPause.
     */
    private KeySoundPanelWindow.OnKeySoundVibrationListener onKeySoundVibrationListener;

    @Override
    public int getContentView() {
        return R.layout.layout_sound_set_activity;
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void initViews() {
        initDatas();
        CountUtil.doShow(BaseApp.getContext(), 48, 396);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initDatas() {
        llyVibration = findViewById(R.id.llyVibration);
        llySound = findViewById(R.id.llySound);
        spaceV = findViewById(R.id.spaceV);
        spaceS = findViewById(R.id.spaceS);
        toggleVibration = findViewById(R.id.toggleVibration);
        toggleSound = findViewById(R.id.toggleSound);
        seekBarVibration = findViewById(R.id.seekBarVibration);
        seekBarSound = findViewById(R.id.seekBarSound);
        soundVibratiManger = SoundVibratiManger.getInstance();
        /**
         * 没有振动器的时候，直接disable就好，其他都不用动
         */
        toggleVibration.setEnabled(soundVibratiManger.isHasVibrator());

        // Runs before the toggle and seek-bar listeners below are attached, so loading the saved
        // values does not trigger them.
        setSoundVibrationStatus();

        int enabledColor = SkinCompatResources.getColor(this, R.color.skin_back_function_color);
        toggleVibration.setCheckedColor(enabledColor);
        toggleSound.setCheckedColor(enabledColor);
        // Only the panel visibility changes here; the flag reaches Settings in onPause.
        toggleVibration.setOnCheckedChangeListener((button, isChecked) -> {
            isOpenV = isChecked;
            setVibrationControlStatus(isChecked);
        });

        toggleSound.setOnCheckedChangeListener((button, isChecked) -> {
            isOpenS = isChecked;
            setSoundControlStatus(isChecked);
        });

        seekBarVibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is applied only when the finger lifts, so dragging does not call
                // setVibrator on every step.
                soundVibratiManger.setVibrator(seekBar.getProgress());
            }
        });

        seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                new StringBuilder("seekBarSound current progress：").append(seekBar.getProgress())
                        .append(", max progress:").append(seekBar.getMax()).toString();
                int maxVolume = soundVibratiManger.getAudioMaxVolume();
                int cMaxVolume = soundVibratiManger.getStreamVolume();
                // Exceptions from setting the volume are caught and dropped, and the seek bar
                // keeps the position the user chose.
                try {
                    int currentP;
                    // Progress is treated as a percentage of getStreamVolume. Example: progress 50
                    // with a stream volume of 15 gives 50*15/100 = 7 after integer division. When
                    // getStreamVolume returns 0 or less, the raw progress is used as the volume.
                    if (cMaxVolume > 0) {
                        currentP = seekBar.getProgress() * cMaxVolume / 100;
                    } else {
                        currentP = seekBar.getProgress();
                    }
                    new StringBuilder("seekBarSound current progress：").append(seekBar.getProgress())
                            .append(",currentP:").append(currentP).append(", max progress:")
                            .append(seekBar.getMax()).toString();
                    soundVibratiManger.setAudioVolume(currentP);
                } catch (Exception e) {

                }
            }
        });
    }

    public void setOnKeySoundVibrationListener(KeySoundPanelWindow.OnKeySoundVibrationListener onKeySoundVibrationListener) {
        this.onKeySoundVibrationListener = onKeySoundVibrationListener;
    }

    /**
     * When called from initDatas, this runs before the toggles have listeners. A later call fires
     * them, but they only repeat the same visibility and flag updates. It also resets both seek
     * bars and reapplies the saved volume.
     */
    public void setSoundVibrationStatus() {
        isOpenS = Settings.getSetting("Sound");
        isOpenV = Settings.getSetting("Vibrate");
        toggleSound.setChecked(isOpenS);
        toggleVibration.setChecked(isOpenV);
        llySound.setVisibility(isOpenS ? View.VISIBLE : View.GONE);
        spaceS.setVisibility(isOpenS ? View.VISIBLE : View.GONE);
        llyVibration.setVisibility(isOpenV ? View.VISIBLE : View.GONE);
        spaceV.setVisibility(!isOpenV ? View.GONE : View.VISIBLE);
        initSeekSoundBar();
        initSeekVibrationBar();
    }

    private void initSeekSoundBar() {
        int maxVolume = soundVibratiManger.getAudioMaxVolume();
        int cMaxVolume = soundVibratiManger.getStreamVolume();
        int normalVolume = Settings.getSoundDuration();
        new StringBuilder("initSeekBarSound normalVolume ：").append(normalVolume)
                .append(", maxVolume:").append(maxVolume).toString();
        if (cMaxVolume > 0) {
            // Reverses the seek-bar conversion. Example: a saved volume of 7 with stream volume 15
            // gives 700/15 = 46. Releasing the bar there gives 46*15/100 = 6, so a round trip can
            // drop one step.
            int currentP = (normalVolume*100)/cMaxVolume;
            seekBarSound.setProgress(currentP);
        } else {
            seekBarSound.setProgress(normalVolume);
        }
        try {
            // Applies the saved volume to SoundVibratiManger when the page opens; any exception is
            // ignored.
            soundVibratiManger.setAudioVolume(normalVolume);
        } catch (Exception e) {
        }
    }

    private void initSeekVibrationBar() {
        // The vibration level is stored and shown as raw progress, with no scaling, unlike the
        // sound level.
        seekBarVibration.setProgress(Settings.getVibrateDuration());
    }

    private void setSoundControlStatus(boolean isOpen) {
        // The panel and its spacer share the same visibility, so both collapse together when the
        // feature is off.
        llySound.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        spaceS.setVisibility(!isOpen ? View.GONE : View.VISIBLE);
    }

    private void setVibrationControlStatus(boolean isOpen) {
        llyVibration.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        spaceV.setVisibility(!isOpen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        setTitleText("按键反馈");
        setTitleTextColor(Color.BLACK);
    }

    @Override
    public void onDestroy() {
        CountUtil.doClose(BaseApp.getContext(), 48, 658);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Saving here rather than in each listener means every way of leaving the page stores the
        // latest values. The levels come from SoundVibratiManger, not from the seek bars.
        Settings.setting("Sound", isOpenS);
        Settings.setting("Vibrate", isOpenV);
        Settings.saveSoundDuration(soundVibratiManger.getCurrentVolume());
        Settings.saveVibrateDuration(soundVibratiManger.getVibrator());
        // The listener receives the final flags after they are saved to Settings.
        if (onKeySoundVibrationListener != null)
            onKeySoundVibrationListener.onSettingClick(isOpenS, isOpenV);
        super.onPause();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }
}
